/*
 * Shows template images from MusicBean items. Each image is loaded from the file base URL plus the
 * item's url path, straight through Glide.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.MusicBean;
import com.sollerix.listening.constants.Url;

import java.util.List;

public class SelectModelPhotoAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    public SelectModelPhotoAdapter(int p, @Nullable List<MusicBean> data) {
        super(p, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean item) {
        // Only an error drawable is set, so a failed load shows zwfbg and no placeholder appears
        // while loading. The application context keeps the request outside any Activity lifecycle.
        Glide.with(BaseApplication.getInstance())
                .load(Url.BASE_FILE_URL + item.getUrl())
                .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg))
                .into((ImageView) helper.getView(R.id.iv_item_photo_picker_photo));
    }
}
