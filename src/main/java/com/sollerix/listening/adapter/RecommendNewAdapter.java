/*
 * Binds each home section row: a title, a "more" button, a horizontal strip of picture cards from
 * the section's likes, and a vertical list of entries from its books. Clicks on either inner list
 * go to RecommendNewMultipleItemQuickAdapter.setClickListener with that list and the tapped
 * position. The isShowLastImg flag given at construction decides whether every row also shows a
 * fixed banner image. Tapping that image opens StoryInfoActivity.
 */
package com.sollerix.listening.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.HomeRecommendNewListBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendNewAdapter extends BaseQuickAdapter<HomeRecommendNewListBean.RecommendNewBean, BaseViewHolder> {
    /**
     * Applies to every row of this adapter. It is set once in the constructor.
     */
    boolean isShowLastImg;

    public RecommendNewAdapter(int layoutResId, @Nullable List<HomeRecommendNewListBean.RecommendNewBean> data, boolean isshow) {
        super(layoutResId, data);
        isShowLastImg = isshow;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendNewListBean.RecommendNewBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.getView(R.id.rl_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's adapter position picks the event. The first section posts
                // "home_click_book" and every later section posts "home_click_dj", both as plain
                // strings on the default EventBus.
                if (helper.getAdapterPosition() == 0) {
                    EventBus.getDefault().post("home_click_book");
                } else {
                    EventBus.getDefault().post("home_click_dj");
                }
            }
        });
        RecyclerView picRv = helper.getView(R.id.rv_inner_recommend_pic);
        // Assumes the context is an Activity, since its window supplies the screen width in
        // pixels. The picture adapter sizes each card from that width.
        RecommendNewInnerPicAdapter picAdapter = new RecommendNewInnerPicAdapter(R.layout.item_recommend_new_inner_pic, Utils.getwidthPixels(((Activity) mContext).getWindow()), item.getLikes());
        picRv.setAdapter(picAdapter);
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRv.setLayoutManager(manager1);
        // Decorations survive row reuse, so the 8-unit gap is added only once per RecyclerView.
        if (picRv.getItemDecorationCount() == 0) {
            picRv.addItemDecoration(DataServer.getDivider(mContext, 8, R.color.color_white));
        }
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is the section bound in this call, so the listener uses that section's
                // likes list even after the row is reused.
                RecommendNewMultipleItemQuickAdapter.setClickListener(item.getLikes(), position, mContext);
            }
        });

        RecyclerView rv = helper.getView(R.id.rv_inner_recommend);
        // A new adapter is built on every bind from the section's books, each bound by
        // RecommendInnerNewAdapter.
        RecommendInnerNewAdapter innerAdapter = new RecommendInnerNewAdapter(R.layout.item_recommend_inner_new, item.getBooks());
        rv.setAdapter(innerAdapter);
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(DataServer.getDivider(mContext, 21, R.color.color_white));
        }
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        innerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendNewMultipleItemQuickAdapter.setClickListener(item.getBooks(), position, mContext);
            }
        });
        // Visibility is set on every bind in both states, so a reused row never keeps the wrong
        // state.
        helper.getView(R.id.rl_last).setVisibility(isShowLastImg ? View.VISIBLE : View.GONE);
        if (isShowLastImg) {
            // The text is filled in and then hidden at once, so "999" is never shown while this
            // branch runs.
            helper.setText(R.id.tv_num, "999");
            helper.setVisible(R.id.tv_num, false);
            ImageView imageView = helper.getView(R.id.img_pic);
            GlideUtils.loadNormalImgResWithGrayHolder(mContext, R.mipmap.pic_recommend_banner_2, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity baseActivity = (BaseActivity) mContext;
                    Bundle bundle = new Bundle();
                    // The target is a fixed book_id, not a value from the bound section.
                    bundle.putInt("book_id", 69);
                    baseActivity.openActivity(StoryInfoActivity.class, bundle);
                }
            });
        }
    }
}
