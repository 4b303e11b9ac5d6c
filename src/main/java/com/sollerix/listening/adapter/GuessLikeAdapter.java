/*
 * Binds a book row with its title, play count through numFormatK, description, a horizontal strip
 * of tags and a rounded cover. Each bind also logs the description.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.GuessLikeBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;

import java.util.List;

public class GuessLikeAdapter extends BaseQuickAdapter<GuessLikeBean.DataBean, BaseViewHolder> {

    public GuessLikeAdapter(int layoutResId, @Nullable List<GuessLikeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuessLikeBean.DataBean item) {
        String description = item.getDescription();
        LogUtil.e("收藏：" + "------------" + description);
        helper.setText(R.id.tv_item_title, item.getBook_name()).
                setText(R.id.tv_listen_num, MyConfig.numFormatK(item.getPlay_amount())).
                setText(R.id.tv_des, description);

        RecyclerView recyclerView = helper.getView(R.id.rv_tag);
        // A new adapter and LinearLayoutManager are set on every bind, so a recycled row shows
        // only the current item's tags, laid out horizontally in one line.
        TagAdapter tagAdapter1 = new TagAdapter(R.layout.item_tag, item.getTags());
        recyclerView.setAdapter(tagAdapter1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ImageView imageView = helper.getView(R.id.img_pic);
        // The cover is loaded with a rounding value of 6 and a gray placeholder.
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), imageView);

    }
}
