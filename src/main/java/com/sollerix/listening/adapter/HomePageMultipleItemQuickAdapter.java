/*
 * Builds the home page as one list of four section types, chosen by the type each
 * HomePageMultiItemEntity reports: 0 a banner, 1 a horizontal row of CV cards, 2 a three-column
 * album grid with a refresh control, and 3 a horizontal row of test items. The constructor
 * registers each type with its layout, and convert switches on the holder's view type to wire that
 * section's views. Each bind builds a fresh nested adapter from the entity's lists, so rebinding a
 * recycled holder replaces its child content. The refresh control reports clicks through the
 * default EventBus rather than a callback on this adapter.
 */
package com.sollerix.listening.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.multiple.HomePageMultiItemEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.banner.MyBanner;
import com.sollerix.listening.widget.banner.RikkaViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomePageMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<HomePageMultiItemEntity, BaseViewHolder> {
    public HomePageMultipleItemQuickAdapter(List<HomePageMultiItemEntity> data) {
        super(data);
        /*
         * 第一步：注册item类型
         */
        addItemType(0, R.layout.layout_home_page_banner);
        // These type numbers are the same values the switch in convert matches on, so adding a
        // section needs both a layout here and a case there.
        addItemType(1, R.layout.layout_home_album_like);
        addItemType(2, R.layout.layout_home_page_album_hot);
        addItemType(3, R.layout.layout_home_page_group_item);
    }

    private MyBanner banner;

    public MyBanner getBanner() {
        return banner;
    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomePageMultiItemEntity item) {
        // The base class takes the holder's view type from the entity's type, so each case reads
        // only the views in its own layout.
        switch (helper.getItemViewType()) {
            case 0:
                LogUtil.e("推荐页改版----RecommendNewMultipleItemQuickAdapter---BANNER");
                List list = new ArrayList<>();
                list.addAll(item.getBannerList());
                list.addAll(item.getBannerList());
                list.addAll(item.getBannerList());
                ImageView red;
                ImageView blue;
                ImageView green;
                red = helper.getView(R.id.iv_red);
                blue = helper.getView(R.id.iv_blue);
                green = helper.getView(R.id.iv_green);
                // The three indicator images' layout params must be
                // RikkaViewPager.RikkaLayoutParams, or the cast throws. Each image is given from
                // and to equal to its own index: red 0, green 1, blue 2.
                RikkaViewPager.RikkaLayoutParams redLP = (RikkaViewPager.RikkaLayoutParams) red.getLayoutParams();
                redLP.setFrom(0);
                redLP.setTo(0);
                RikkaViewPager.RikkaLayoutParams greenLP = (RikkaViewPager.RikkaLayoutParams) green.getLayoutParams();
                greenLP.setFrom(1);
                greenLP.setTo(1);
                RikkaViewPager.RikkaLayoutParams blueLP = (RikkaViewPager.RikkaLayoutParams) blue.getLayoutParams();
                blueLP.setFrom(2);
                blueLP.setTo(2);
                if (banner != null) {
                    banner = banner;
                }

                break;
            case 1:
                ImageView iv_left_popularity = helper.getView(R.id.iv_left);
                iv_left_popularity.setImageResource(R.mipmap.pic_home_page_popularity_cv);
                helper.setText(R.id.tv_title,"人气CV");
                RecyclerView popularityRV = helper.getView(R.id.rv);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                popularityRV.setLayoutManager(linearLayoutManager);
                HomePageCVAdapter homePageCVAdapter = new HomePageCVAdapter
                        (R.layout.item_hoem_page_cv, item.getCvList());

                popularityRV.setNestedScrollingEnabled(false);
                // convert runs on every rebind of a recycled holder, so the divider is added only
                // when none is present; without the check each bind would stack another divider.
                if (popularityRV.getItemDecorationCount() == 0) {
                    popularityRV.addItemDecoration(DataServer.getDivider(mContext, 8, R.color.color_transparent));
                }
                popularityRV.setAdapter(homePageCVAdapter);
                break;

            case 2:
                ImageView iv_left_hot_album = helper.getView(R.id.iv_left);
                iv_left_hot_album.setImageResource(R.mipmap.pic_home_page_album);
                helper.setText(R.id.tv_title,"火爆合集");
                RecyclerView recyclerView = helper.getView(R.id.rv);
                HomePageAlbumAdapter
                        homePageAlbumAdapter = new HomePageAlbumAdapter
                        (R.layout.item_home_page_hot_album, item.getAlbumList());
                // The grid has three columns per row, and with nested scrolling off, the outer
                // list handles scrolling.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(homePageAlbumAdapter);
                ImageView ivRefresh = helper.getView(R.id.iv_refresh);
                View refreshView = helper.getView(R.id.ll_refresh);
                // setOnClickListener replaces the previous listener, so a rebound holder keeps one
                // listener tied to its current ivRefresh.
                refreshView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.e("推荐页改版---------------换一批----EventBus----post");
                        // Posts the plain string "home_click_refresh"; a String subscriber on the
                        // default bus must compare against this exact text to react.
                        EventBus.getDefault().post("home_click_refresh");
                        //刷新旋转动画
                        AnimatorSet animatorSet = new AnimatorSet();//组合动画
                        // Spins the refresh icon one full turn, 0 to 360 degrees over 1000 ms;
                        // each click starts a new animation from 0.
                        ObjectAnimator rotation = ObjectAnimator.ofFloat(ivRefresh, "rotation", 0f, 360f);
                        rotation.setDuration(1000);
                        animatorSet.playTogether(rotation);//设置动画
                        animatorSet.start();//启动
                    }
                });
                break;

            case 3:
                RecyclerView recyclerView5 = helper.getView(R.id.rv);
                // This row always gets six strings from DataServer.getTestStringListData, not data
                // from the entity.
                RecyclerItemAdapter mNormalAdapter5 = new RecyclerItemAdapter(R.layout.item_rv, DataServer.getTestStringListData(6));
                recyclerView5.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView5.setNestedScrollingEnabled(false);
                // Same guard as the CV row, here for the divider built with 14.
                if (recyclerView5.getItemDecorationCount() == 0) {
                    recyclerView5.addItemDecoration(DataServer.getDivider(mContext, 14, R.color.color_transparent));
                }
                recyclerView5.setAdapter(mNormalAdapter5);
                break;
        }
    }




    /**
     * 设置RecyclerView
     */
    private void setRecyclerView(RecyclerView recyclerView, List<String> list, int layoutId) {
        TagAdapter mTagAdapter = new TagAdapter(layoutId, list);
        recyclerView.addItemDecoration(DataServer.getDivider(mContext, 8, R.color.color_white));
        recyclerView.setAdapter(mTagAdapter);
    }

}
