/*
 * Shows a grid of cover photo candidates. Each String item is passed unchanged as the image source
 * to GlideUtils' rounded loader with a gray placeholder.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.utils.GlideUtils;

import java.util.ArrayList;

public class SelectCoverPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectCoverPhotoAdapter(int p, @Nullable ArrayList<String> data) {
        super(p, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item is used as given, with no base URL prefix. The application context is used
        // instead of the adapter's context.
        GlideUtils.loadRoundImgWithGrayHolder(BaseApplication.getInstance(), item, (ImageView) helper.getView(R.id.iv_item_photo_picker_photo));
    }


}
