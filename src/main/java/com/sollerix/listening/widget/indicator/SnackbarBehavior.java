/*
 * Moves a BaseCircleIndicator up so a Snackbar in the same CoordinatorLayout does not cover it.
 * layoutDependsOn tells CoordinatorLayout which siblings to watch, and whenever one moves,
 * onDependentViewChanged sets the indicator's translationY from getTranslationYForSnackbar.
 */
package com.sollerix.listening.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class SnackbarBehavior extends CoordinatorLayout.Behavior<BaseCircleIndicator> {
    public SnackbarBehavior() {

    }
    /**
     * CoordinatorLayout uses this two-argument form when the behavior is named in XML.
     */
    public SnackbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull BaseCircleIndicator child, @NonNull View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }
    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull BaseCircleIndicator child, @NonNull View dependency) {
        float translationY = getTranslationYForSnackbar(parent, child);
        child.setTranslationY(translationY);
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }
    private float getTranslationYForSnackbar(CoordinatorLayout parent, BaseCircleIndicator indicator) {
        float minOffset = 0;
        final List<View> dependencies = parent.getDependencies(indicator);
        for (int i = 0, size = dependencies.size(); i < size; i++) {
            final View view = dependencies.get(i);
            if (view instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(indicator, view)) {
                // Keeps the most negative offset among overlapping snackbars. A fully shown 144 px
                // snackbar (translationY 0) gives -144, and one still sliding in at translationY
                // 144 gives 0. If none overlaps, the result stays 0 and the indicator returns to
                // place.
                minOffset = Math.min(minOffset, view.getTranslationY() - view.getHeight());
            }
        }

        return minOffset;
    }
}
