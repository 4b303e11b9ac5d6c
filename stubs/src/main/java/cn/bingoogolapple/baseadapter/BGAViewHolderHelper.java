/*
 * Replacement for the BGABaseAdapter library: finds (and remembers) the views inside one item
 * view of a BGARecyclerViewAdapter.
 */
package cn.bingoogolapple.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

public class BGAViewHolderHelper {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public BGAViewHolderHelper(View convertView) {
        mConvertView = convertView;
    }

    public ImageView getImageView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (ImageView) view;
    }
}
