/*
 * Lists works with a title, description and rounded cover, each with a recommend toggle whose
 * state is stored in the WorkBean itself, so the choices can be read back from the data list.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.ilistener.IMineRecommendClickLister;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

/**
 * Binds works that can be recommended. The tv_recommend toggle flips its selected state and text,
 * which are kept in the item's selected flag.
 */
public class MineRecommendAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    private IMineRecommendClickLister mIMineRecommendClickLister;

    public MineRecommendAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // Only types dj and book set a cover and description: dj uses desc, book uses
        // introduction. For any other type the URL stays empty and tv_des is not set.
        String url = "";
        switch (item.getType()) {
            case "dj":
                url = item.getCover();
                helper.setText(R.id.tv_des, item.getDesc());
                break;
            case "book":
                url = item.getCover();
                helper.setText(R.id.tv_des, item.getIntroduction());
                break;
            default:
                break;
        }

        ImageView imgPic = helper.getView(R.id.img_pic);
        // Corner radius 8; the cover is used as given, without the Url.BASE_FILE_URL prefix the
        // other adapters add.
        GlideUtils.loadRoundImgWithGrayHolder(mContext, 8, url, imgPic);
        TextView tv_recommend = helper.getView(R.id.tv_recommend);
        // State comes from the item on every bind, so a recycled view shows this item's choice.
        tv_recommend.setSelected(item.isSelected());
        tv_recommend.setText(  tv_recommend.isSelected()?"取消":"推荐");
        tv_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_recommend.setSelected(!tv_recommend.isSelected());
                tv_recommend.setText(  tv_recommend.isSelected()?"取消":"推荐");
                // Writes the new state back so it survives rebinding.
                item.setSelected(tv_recommend.isSelected());
            }
        });
    }

    public void setIMineRecommendClickLister(IMineRecommendClickLister mIMineRecommendClickLister) {
        this.mIMineRecommendClickLister = mIMineRecommendClickLister;
    }
}
