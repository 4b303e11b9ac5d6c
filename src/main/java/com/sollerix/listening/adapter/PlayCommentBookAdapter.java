/*
 * Binds recommendation cards, each either a book (type "BOOK") or a radio item. Both branches fill
 * the same views: tag, play amount, "人在听" listener count, author nickname, title, cover, and the
 * avatars of current listeners. The listener avatars come from a JSON string list parsed with
 * Gson. onBindViewHolder then sets each card's width to a third of the screen width, less 20dp.
 */
package com.sollerix.listening.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lihang.ShadowLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.PlayRecommendBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.widget.discussionavatarview.DiscussionAvatarView;

import java.util.List;

public class PlayCommentBookAdapter extends BaseQuickAdapter<PlayRecommendBean.DataBean, BaseViewHolder> {
    public PlayCommentBookAdapter(int layoutResId, @Nullable List<PlayRecommendBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayRecommendBean.DataBean item) {
        TextView tvAddress = helper.getView(R.id.tv_address);
        ShadowLayout shadowLayout = helper.getView(R.id.shadow);
        // These are reset on every bind, so a recycled card always has the address hidden and the
        // shadow shown.
        tvAddress.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.VISIBLE);
        // getType must not be null. Any value other than "BOOK" goes to the radio branch, which
        // then needs getRadio to be non-null.
        if (item.getType().equals("BOOK")) {
            helper.setText(R.id.tv_tag, "听书")
                    .setText(R.id.tv_listen_num, "" + item.getBook().getPlay_amount())
                    .setText(R.id.tv_play_num, item.getBook().getCurrent_play_num() + "人在听")
                    .setText(R.id.tv_user_name, item.getBook().getAuthor_info().getNickname())
                    .setText(R.id.tv_title, item.getBook().getBook_name());
            DiscussionAvatarView daView = helper.getView(R.id.daview);
            Gson gson = new Gson();
            // current_players holds a JSON array of strings. Gson returns null for a null string,
            // and that case hides the avatar strip below just like an empty list does.
            List<String> players = gson.fromJson(item.getBook().getCurrent_players(), new TypeToken<List<String>>() {
            }.getType());
            if (players==null||players.size() == 0) {
                daView.setVisibility(View.GONE);
            }else {
                daView.setVisibility(View.VISIBLE);
                daView.initDatas(players);
            }
            GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getBook().getCover(), (ImageView) helper.getView(R.id.img_pic));
        } else {
            // "发现" tags the radio card. The fields come from getRadio instead of getBook, but
            // follow the same steps as the book branch.
            helper.setText(R.id.tv_tag, "发现")
                    .setText(R.id.tv_listen_num, "" + item.getRadio().getPlay_amount())
                    .setText(R.id.tv_play_num, item.getRadio().getCurrent_play_num() + "人在听")
                    .setText(R.id.tv_user_name, item.getRadio().getAuthor_info().getNickname())
                    .setText(R.id.tv_title, item.getRadio().getName());
            DiscussionAvatarView daView = helper.getView(R.id.daview);
            Gson gson = new Gson();
            List<String> players = gson.fromJson(item.getRadio().getCurrent_players(), new TypeToken<List<String>>() {
            }.getType());
            if (players==null||players.size() == 0) {
                daView.setVisibility(View.GONE);
            }else {
                daView.setVisibility(View.VISIBLE);
                daView.initDatas(players);
            }
            GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getRadio().getCover(), (ImageView) helper.getView(R.id.img_pic));

        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        //获取holder里面的view
        View root = holder.itemView;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels2 = DisplayUtils.getWidthPx();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // At 1080px wide and density 3 this gives (1080 - 60) / 3 = 340px per card.
        int width =(int) ((widthPixels2-density*20)/3);
        layoutParams.width=width;
    }
}
