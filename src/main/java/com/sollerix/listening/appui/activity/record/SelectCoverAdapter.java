/*
 * RecyclerView adapter whose items are image path strings. Each row loads its string into a
 * rounded image view with a gray placeholder. It also holds a separate list of selected paths.
 * setPhotoFolderModel replaces the displayed items with a folder's photos and records that
 * folder's take-photo flag.
 */
package com.sollerix.listening.appui.activity.record;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;
import cn.bingoogolapple.photopicker.model.BGAPhotoFolderModel;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.utils.GlideUtils;

import java.util.ArrayList;

public class SelectCoverAdapter extends BGARecyclerViewAdapter<String> {
    private ArrayList<String> mSelectedPhotos = new ArrayList<>();
    private int mPhotoSize;

    private boolean mTakePhotoEnabled;

    public SelectCoverAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_select_cover);

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, String model) {
        GlideUtils.loadRoundImgWithGrayHolder(BaseApplication.getInstance(), model, helper.getImageView(R.id.iv_item_photo_picker_photo));

    }


    /**
     * A null argument keeps the current selection, but the list is redrawn in either case.
     */
    public void setSelectedPhotos(ArrayList<String> selectedPhotos) {
        if (selectedPhotos != null) {
            mSelectedPhotos = selectedPhotos;
        }

        notifyDataSetChanged();
    }

    /**
     * 获取已选中的图片路径集合
     */
    public ArrayList<String> getSelectedPhotos() {
        // Returns the stored list itself, so changes made by the caller also change the adapter's
        // selection.
        return mSelectedPhotos;
    }

    /**
     * 获取已选中的图片数量
     */
    public int getSelectedCount() {
        return mSelectedPhotos.size();
    }

    public void setPhotoFolderModel(BGAPhotoFolderModel photoFolderModel) {
        mTakePhotoEnabled = photoFolderModel.isTakePhotoEnabled();
        setData(photoFolderModel.getPhotos());
    }
}
