/*
 * Shows category entries, each with its name and an icon loaded through Glide with a gray
 * placeholder. It also resizes every bound item to a quarter of the screen width, so four items
 * fit across.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.ClassifyBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean.DataBean, BaseViewHolder> {


    public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean.DataBean item) {
        helper.setText(R.id.tv, item.getName());
        ImageView imageView = helper.getView(R.id.img);
        GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getIcon(), imageView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This runs after the base bind and uses integer division, so 1080 px gives 270 px. It
        // changes the existing LayoutParams object in place.
        holder.itemView.getLayoutParams().width = DisplayUtils.getWidthPx() / 4;
    }
}
