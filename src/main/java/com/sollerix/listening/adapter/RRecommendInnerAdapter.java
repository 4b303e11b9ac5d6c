/*
 * Binds the inner cards of a recommendation row, and each card takes one of three layouts
 * depending on item.getType(). "BOOK" and "RADIO" items fill the shadow card from the book or
 * radio sub-object: tag text, play counts, author nickname, title, cover and an avatar strip of
 * current listeners. Any other type hides the card and shows only the address text built from the
 * item title.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lihang.ShadowLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.RRecommendBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.widget.discussionavatarview.DiscussionAvatarView;

import java.util.List;

public class RRecommendInnerAdapter extends BaseQuickAdapter<RRecommendBean.DataBean.ListBean, BaseViewHolder> {
    public RRecommendInnerAdapter(int layoutResId, @Nullable List<RRecommendBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RRecommendBean.DataBean.ListBean item) {
        TextView tvAddress = helper.getView(R.id.tv_address);
        ShadowLayout shadowLayout = helper.getView(R.id.shadow);
        // Both views are reset on every bind because recycled rows can still carry the visibility
        // set by a card of a different type.
        tvAddress.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.VISIBLE);

        if (item.getType().equals("BOOK")) {
            helper.setText(R.id.tv_tag, "听书")
                    .setText(R.id.tv_listen_num, "" + item.getBook().getPlay_amount())
                    .setText(R.id.tv_play_num, item.getBook().getCurrent_play_num() + "人在听")
                    .setText(R.id.tv_user_name, item.getBook().getAuthor_info().getNickname())
                    .setText(R.id.tv_title, item.getBook().getBook_name());
            DiscussionAvatarView avatarView = helper.getView(R.id.daview);
            String players = item.getBook().getCurrent_players();
            // current_players is a JSON array of strings, parsed with Gson into the list that the
            // avatar view draws.
            List<String> datas = new Gson().fromJson(players, new TypeToken<List<String>>() {
            }.getType());
            // A null result (for example, from empty JSON) or an empty array hides the avatar
            // strip instead of drawing nothing.
            if (datas == null || datas.size() == 0) {

                avatarView.setVisibility(View.GONE);

            } else {
                avatarView.setVisibility(View.VISIBLE);
                avatarView.initDatas(datas);

            }

            ImageView imgPic = helper.getView(R.id.img_pic);
            GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getBook().getCover(), imgPic);
        } else if (item.getType().equals("RADIO")) {
            helper.setText(R.id.tv_tag, "发现")
                    .setText(R.id.tv_listen_num, "" + item.getRadio().getPlay_amount())
                    .setText(R.id.tv_play_num, item.getRadio().getCurrent_play_num() + "人在听")
                    .setText(R.id.tv_user_name, item.getRadio().getAuthor_info().getNickname())
                    .setText(R.id.tv_title, item.getRadio().getName());
            DiscussionAvatarView avatarView = helper.getView(R.id.daview);
            String players = item.getRadio().getCurrent_players();
            // Same parsing and hide-on-empty rule as the book branch, reading the radio's players
            // instead.
            List<String> datas = new Gson().fromJson(players, new TypeToken<List<String>>() {
            }.getType());
            if (datas == null || datas.size() == 0) {
                avatarView.setVisibility(View.GONE);
            } else {
                avatarView.setVisibility(View.VISIBLE);
                avatarView.initDatas(datas);

            }


            ImageView imgPic = helper.getView(R.id.img_pic);
            GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getRadio().getCover(), imgPic);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(item.getTitle() + "听友 \n最喜欢");
            shadowLayout.setVisibility(View.GONE);
        }
    }
}
