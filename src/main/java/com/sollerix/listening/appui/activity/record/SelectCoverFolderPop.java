/*
 * Shows photo folders as a full-width list dropped below an anchor view. setData copies the
 * folders into the adapter's list and show opens the popup. A tap records the position, tells the
 * delegate and closes the popup, and every dismissal, whether by tap, outside touch or otherwise,
 * calls the delegate's executeDismissAnim. The recorded position decides which row is drawn in the
 * darker color.
 */
package com.sollerix.listening.appui.activity.record;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.photopicker.model.BGAPhotoFolderModel;

/**
 * 选择封面时的相册文件夹弹框：列出文件夹，点中一项回调 onSelectedFolder，关闭时回调 executeDismissAnim。
 */
public class SelectCoverFolderPop extends PopupWindow {
    private final View mAnchorView;
    private final Delegate mDelegate;
    private final List<BGAPhotoFolderModel> mData = new ArrayList<>();
    private final FolderAdapter mAdapter;
    /**
     * Starts at 0, so the first folder is emphasized before any tap; setData does not reset it.
     */
    private int mCurrentPosition;

    public SelectCoverFolderPop(Activity activity, View anchorView, Delegate delegate) {
        super(activity);
        mAnchorView = anchorView;
        mDelegate = delegate;
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        mAdapter = new FolderAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the delegate call, so getCurrentPosition already returns the new
                // position inside onSelectedFolder.
                mCurrentPosition = position;
                if (mDelegate != null) {
                    mDelegate.onSelectedFolder(position);
                }
                // Dismissing here also fires the dismiss listener, so a tap ends with
                // onSelectedFolder followed by executeDismissAnim.
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is set so outside touches and back can close the popup as enabled above;
        // being transparent, it leaves only the list's white showing.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDelegate != null) {
                    mDelegate.executeDismissAnim();
                }
            }
        });
    }

    public void setData(List<BGAPhotoFolderModel> data) {
        // The list is replaced, not appended to; null leaves it empty.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void show() {
        showAsDropDown(mAnchorView);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public interface Delegate {
        void onSelectedFolder(int position);

        void executeDismissAnim();
    }

    private class FolderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, so a recycled view of that class is reused and any other
            // is replaced.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            tv.setPadding(padding, padding, padding, padding);
            tv.setTextColor(position == mCurrentPosition ? Color.BLACK : Color.DKGRAY);
            BGAPhotoFolderModel model = mData.get(position);
            // The label is the folder name followed by its photo count in full-width parentheses,
            // e.g. a folder with 12 photos ends in （12）.
            tv.setText(model.name + "（" + model.getPhotos().size() + "）");
            return tv;
        }
    }
}
