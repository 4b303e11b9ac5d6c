/*
 * Connects CodeNewActivity's annotated fields and click handler to its views. The constructor
 * looks up each id under the source view, casts it to the field's type and stores it in the
 * activity. It also wires ll_back and tv_get_code to onViewClicked through debouncing listeners.
 * unbind reverses all of this and may run only once.
 */
package com.sollerix.listening.appui.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollerix.listening.R;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.VerifyCodeView;

public class CodeNewActivity_ViewBinding implements Unbinder {
    private CodeNewActivity target;

    /**
     * Clicked views are kept so that unbind can remove their listeners.
     */
    private View view7f09020c;

    private View view7f090437;

    @UiThread
    public CodeNewActivity_ViewBinding(CodeNewActivity target) {
        // This form uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CodeNewActivity_ViewBinding(final CodeNewActivity target, View source) {
        this.target = target;

        View view;
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        // findRequiredView throws when the id is missing from the layout, naming the field and
        // method in the message.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
        target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", ImageView.class);
        view7f09020c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
        target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", SpannableTextView.class);
        view7f090437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CodeNewActivity target = this.target;
        // target is cleared by the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mLlBack = null;
        target.mPhone = null;
        target.mVerifyCodeView = null;
        target.mTvGetCode = null;

        // Listeners are removed as well as the fields nulled, so the views no longer refer back to
        // the activity.
        view7f09020c.setOnClickListener(null);
        view7f09020c = null;
        view7f090437.setOnClickListener(null);
        view7f090437 = null;
    }
}
