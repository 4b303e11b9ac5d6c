/*
 * Renders the album home screen as a vertical list of sections, each holding a nested RecyclerView
 * chosen by item type. Type 0 shows recommended albums in a three-column grid, type 1 a private
 * list with a refresh control, and type 2 a liked list. Each section entity supplies its own album
 * list, and convert builds a new inner adapter from it on every bind. All three inner adapters
 * share one click rule from setAdapterClickListener, which turns a tapped album into an EventBus
 * message carrying its id.
 */
package com.sollerix.listening.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.multiple.HomeRecommendAlbumMultiItemEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAlbumMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<HomeRecommendAlbumMultiItemEntity, BaseViewHolder> {
    public HomeAlbumMultipleItemQuickAdapter(List<HomeRecommendAlbumMultiItemEntity> data) {
        // These type numbers must match what each entity reports as its item type; 0, 1 and 2 are
        // the only types given layouts.
        super(data);
        addItemType(0, R.layout.layout_home_page_album_hot);
        addItemType(1, R.layout.layout_home_album_private);
        addItemType(2, R.layout.layout_home_album_like);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeRecommendAlbumMultiItemEntity data) {
        // The view type is the entity's item type, so it picks both the layout and which of the
        // entity's lists is read.
        switch (holder.getItemViewType()) {
            case 0:
                ImageView mIvLeftRecommend = holder.getView(R.id.iv_left_recommend);
                mIvLeftRecommend.setImageResource(R.mipmap.pic_home_page_hot);
                holder.setText(R.id.tv_title_recommend, "为你推荐");
                RecyclerView rvTopRecommend = holder.getView(R.id.rv_recommend);

                // A fresh inner adapter is created on every bind, so a recycled row always shows
                // the current entity's list.
                HomeAlbumRecommendAdapter mAdapter = new HomeAlbumRecommendAdapter(R.layout.item_home_album, data.getRecommendAlbumList());

                rvTopRecommend.setLayoutManager(new GridLayoutManager(mContext, 3));
                // Nested scrolling is off so the inner list moves with the outer page instead of
                // scrolling on its own.
                rvTopRecommend.setNestedScrollingEnabled(false);
                rvTopRecommend.setAdapter(mAdapter);
                setAdapterClickListener(mAdapter, data.getRecommendAlbumList());

                break;
            case 1:
                ImageView mIvLeftPrivate = holder.getView(R.id.iv_left_private);
                mIvLeftPrivate.setImageResource(R.mipmap.pic_home_page_album);
                holder.setText(R.id.tv_title_private, "私人订制");
                RecyclerView rvPrivateRecommend = holder.getView(R.id.rv_private);
                rvPrivateRecommend.setLayoutManager(new LinearLayoutManager(mContext));
                HomeAlbumPrivateAdapter privateAdapter = new HomeAlbumPrivateAdapter(R.layout.item_home_album_private, data.getPrivateAlbumList());
                rvPrivateRecommend.setNestedScrollingEnabled(false);
                //添加分割线
                if (rvPrivateRecommend.getItemDecorationCount() == 0) {
                    rvPrivateRecommend.addItemDecoration(DataServer.getDivider(mContext, 20, R.color.color_transparent));
                }
                rvPrivateRecommend.setAdapter(privateAdapter);
                setAdapterClickListener(privateAdapter, data.getPrivateAlbumList());
                //刷新icon
                ImageView ivRefresh = holder.getView(R.id.iv_refresh);

                // Tapping refresh posts "home_album_recommend_refresh" and spins the icon from 0
                // to 360 degrees over 1000 ms. The animation runs whether or not new data arrives.
                holder.getView(R.id.ll_refresh).setOnClickListener(v -> {
                    LogUtil.e("推荐页改版---------------换一批----EventBus----post");
                    EventBus.getDefault().post("home_album_recommend_refresh");

                    AnimatorSet set = new AnimatorSet();
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(ivRefresh, "rotation", 0, 360);
                    rotate.setDuration(1000);
                    set.playTogether(rotate);
                    set.start();
                });

                break;
            case 2:
                ImageView mIvLeftLike = holder.getView(R.id.iv_left_like);
                mIvLeftLike.setImageResource(R.mipmap.pic_home_page_popularity_cv);
                holder.setText(R.id.tv_title_like, "猜你喜欢");
                RecyclerView rvLikeRecommend = holder.getView(R.id.rv_like);

                HomeAlbumLikeAdapter likeAdapter = new HomeAlbumLikeAdapter(R.layout.item_home_album_like, data.getLikeAudioList());
                rvLikeRecommend.setLayoutManager(new LinearLayoutManager(mContext));
                rvLikeRecommend.setNestedScrollingEnabled(false);
                rvLikeRecommend.setAdapter(likeAdapter);
                setAdapterClickListener(likeAdapter, data.getLikeAudioList());
                break;
        }
    }

    /**
     * list must be the same list the adapter was built with, because the click position indexes it
     * directly.
     */
    private void setAdapterClickListener(BaseQuickAdapter adapter, List<AlbumDataBean.AlbumBean> list) {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AlbumDataBean.AlbumBean albumBean = list.get(position);
            // An entry that is null or has an id of 0 or less shows a toast instead; e.g. id 57
            // sends CLICK_TO_ALBUM_DETAIL under DISCOVER_TYPE with 57.
            if (albumBean != null && albumBean.getId() > 0) {
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.CLICK_TO_ALBUM_DETAIL, albumBean.getId());
            } else {
                ToastUtils.makeToast("作品不存在");
            }
        });
    }
}
