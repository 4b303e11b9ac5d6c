/*
 * Builds the liked-content page as rows of an outer list, and each row holds its own inner
 * RecyclerView whose adapter is rebuilt in convert from the row's MineDataListBean. The row's
 * adapter position picks the section: 0 shows liked works in a grid, 1 shows liked radio items and
 * 2 shows liked collections. Short lists are padded in place with id -1 entries before the inner
 * adapter is created. A partial refresh with a String payload skips the rebuild and only tells the
 * existing inner adapter about inserted rows. Click handlers cast mContext to BaseActivity to
 * start playback or to open BookDetailActivity.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.MineDataListBean;
import com.sollerix.listening.bean.PraiseAudioDataBean;
import com.sollerix.listening.bean.SubscribeDataBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.WrapHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MineItemLikeRvAdapter extends BaseQuickAdapter<MineDataListBean, BaseViewHolder> {
    /**
     * Optional; when it is non-null, each section passes its inner list to it together with the
     * section index 0, 1 or 2, and null simply skips that step.
     */
    private WrapHeightRecyclerView mWrapHeightRecyclerView;

    public MineItemLikeRvAdapter(int layoutResId, @Nullable List<MineDataListBean> data, WrapHeightRecyclerView mWrapHeightRecyclerView) {
        super(layoutResId, data);
        this.mWrapHeightRecyclerView = mWrapHeightRecyclerView;
    }


    //Adapter的局部刷新
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the base class does a full bind, which ends in convert and replaces the
        // inner adapter; with a payload the existing inner adapter is kept.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            try {
                // The first payload must be a String holding a start and a count separated by a
                // comma, e.g. "4,2" announces 2 rows inserted at inner index 4; only a number that
                // fails to parse is caught and printed.
                String str = (String) payloads.get(0);
                String[] split = str.split(",");
                LogUtil.e("有声书-----------------------获取测试数据-喜欢作品----通知列表添加-----------position:" + position + "----喜欢--str:" + str);
                // notifyItemRangeInserted only announces rows, so they must already be in the
                // inner adapter's data, and that adapter must come from an earlier full bind.
                BaseQuickAdapter innerAdapter = (BaseQuickAdapter) ((RecyclerView) holder.getView(R.id.rv)).getAdapter();
                innerAdapter.notifyItemRangeInserted(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MineDataListBean item) {
        RecyclerView rv = helper.getView(R.id.rv);
        // With nested scrolling off, the inner list does not pass its scroll events to a
        // nested-scrolling parent.
        rv.setNestedScrollingEnabled(false);
        // Sections follow adapter position, not the item, so the outer data has to be exactly
        // these three rows in this order; any other position only gets the nested-scrolling
        // setting.
        switch (helper.getAdapterPosition()) {
            case 0://我的喜欢
                int lineCount = item.getAudioLikeList().size();
                MineTabWorksLikeAdapter worksAdapterLike = new MineTabWorksLikeAdapter(R.layout.item_other_works_list, item.getAudioLikeList());
                // 0 items gives a one-column linear layout, and 1 or more items give a two-column
                // vertical staggered grid.
                if (lineCount == 0) {
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                } else {
                    rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                }
                // The parent of rv must give it MarginLayoutParams or this cast fails; the 4 dp
                // left margin is converted to pixels.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rv.getLayoutParams();
                layoutParams.setMargins(DisplayUtils.dip2px(4), 0, 0, 0);
                rv.setAdapter(worksAdapterLike);
                // setEmptyView with a layout id inflates that layout against the bound
                // RecyclerView, so bindToRecyclerView has to run first.
                worksAdapterLike.bindToRecyclerView(rv);
                worksAdapterLike.setEmptyView(R.layout.empty_view);
                if (mWrapHeightRecyclerView != null) {
                    mWrapHeightRecyclerView.setViewForPosition(rv, 0);
                }
                break;
            case 1://我喜欢的电台
                //判断是否够两个？
                if (item.getDJLikeList().size() == 1) {//只有一个的
                    PraiseAudioDataBean.PraiseAudioBean bean = new PraiseAudioDataBean.PraiseAudioBean();
                    LogUtil.e("填充--------------getDJList-----原始的size:" + item.getDJLikeList().size());
                    bean.setId(-1);
                    // The placeholder goes into the bean's own list and stays there; a later full
                    // bind finds size 2 and does not pad again.
                    item.getDJLikeList().add(bean);
                    LogUtil.e("填充---------------getDJList----填充后的size:" + item.getDJLikeList().size());
                }
                HomeBookMoreLikeAdapter worksAdapterMineDJ = new HomeBookMoreLikeAdapter(R.layout.item_mine_dj, item.getDJLikeList());
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(worksAdapterMineDJ);
                worksAdapterMineDJ.bindToRecyclerView(rv);
                worksAdapterMineDJ.setEmptyView(R.layout.empty_view);
                // The list is read at click time, so the click sees the same padded list the inner
                // adapter was built on.
                worksAdapterMineDJ.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        setAudioClickListener(item.getDJLikeList(), position);
                    }
                });
                if (mWrapHeightRecyclerView != null) {
                    mWrapHeightRecyclerView.setViewForPosition(rv, 1);
                }
                break;
            case 2://我喜欢的合集
                //不足3个时用占位项填充
                if (item.getLikeBookList().size() > 0 && item.getLikeBookList().size() < 3) {
                    SubscribeDataBean.SubscribeBean bean = new SubscribeDataBean.SubscribeBean();
                    LogUtil.e("填充--------------getLikeBookList-----原始的size:" + item.getLikeBookList().size());
                    bean.setId(-1);
                    for (int i = item.getLikeBookList().size(); i < 5; i++) {
                        item.getLikeBookList().add(bean);
                    }
                    LogUtil.e("填充---------------getLikeBookList----填充后的size:" + item.getLikeBookList().size());
                }
                LikeBookListenerListAdapter albumAdapter = new LikeBookListenerListAdapter(R.layout.item_mine_like_book, item.getLikeBookList());
                rv.setAdapter(albumAdapter);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                albumAdapter.bindToRecyclerView(rv);
                albumAdapter.setEmptyView(R.layout.empty_view);
                // Opens BookDetailActivity, passing the clicked entry's getAlbum_id under the key
                // album_id.
                albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("album_id", item.getLikeBookList().get(position).getAlbum_id());
                        ((BaseActivity) mContext).openActivity(BookDetailActivity.class, bundle);
                    }
                });
                if (mWrapHeightRecyclerView != null) {
                    mWrapHeightRecyclerView.setViewForPosition(rv, 2);
                }
                break;
        }
    }

    /**
     * 播放音频
     *
     * @param list
     * @param position
     */
    private void setAudioClickListener(List<PraiseAudioDataBean.PraiseAudioBean> list, int position) {
        // Each liked entry is unwrapped to its AudioBean in the same order, so the clicked
        // position points to the same audio in the new list passed to playSound.
        List<AudioDataBean.AudioBean> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            data.add(list.get(i).getAudio());
        }
        ((BaseActivity) mContext).playSound(data, position);
    }
}
