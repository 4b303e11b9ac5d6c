/*
 * Builds the user's own content page as rows of an outer list, and each row holds an inner
 * RecyclerView rebuilt in convert from the row's MineDataListBean. Adapter position 0 shows all
 * works in a grid, 1 shows radio items and 2 shows collections. Short lists are padded in place
 * with id -1 placeholders first. A String payload skips the rebuild and only notifies the inner
 * adapter of inserted rows. Click handlers start playback through BaseActivity.playSound or open
 * BookDetailActivity, so mContext must be a BaseActivity.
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
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.MineDataListBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.WrapHeightRecyclerView;

import java.util.List;

public class MineItemRvAdapter extends BaseQuickAdapter<MineDataListBean, BaseViewHolder> {
    /**
     * Optional; when it is non-null, each section passes its inner list to it with the section
     * index, and null skips that step.
     */
    private WrapHeightRecyclerView mWrapHeightRecyclerView;

    public MineItemRvAdapter(int layoutResId, @Nullable List<MineDataListBean> data, WrapHeightRecyclerView mWrapHeightRecyclerView) {
        super(layoutResId, data);
        this.mWrapHeightRecyclerView = mWrapHeightRecyclerView;
    }

    //Adapter的局部刷新
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind through the base class, which calls convert and
        // builds a new inner adapter.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            try {
                // The payload must be a String of start and count separated by a comma, e.g. "0,3"
                // announces 3 rows at the top of the inner list; only a NumberFormatException is
                // caught.
                String str = (String) payloads.get(0);
                String[] split = str.split(",");
                LogUtil.e("通知列表添加-----------position:" + position + "--str:" + str);
                // The rows must already be in the inner adapter's data, because this call
                // announces an insert and adds nothing.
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
        // Unlike the liked page, nested scrolling stays on here, so the inner list takes part in a
        // nested-scrolling parent.
        rv.setNestedScrollingEnabled(true);
        // The section comes from adapter position, so the outer list is expected to hold these
        // three rows in order; other positions bind nothing more.
        switch (helper.getAdapterPosition()) {
            case 0://全部作品
                MineTabWorksAdapter worksAdapter = new MineTabWorksAdapter(R.layout.item_mine_works_list, item.getAudioList());
                // An empty list gets a linear layout, and any non-empty one gets a two-column
                // vertical staggered grid.
                if (item.getAudioList().size() == 0) {
                    rv.setLayoutManager(new LinearLayoutManager(mContext));
                } else {
                    rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                }
                // This cast needs a parent that gives MarginLayoutParams; the 4 dp left margin is
                // converted to pixels.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rv.getLayoutParams();
                layoutParams.setMargins(DisplayUtils.dip2px(4), 0, 0, 0);
                rv.setAdapter(worksAdapter);
                // Binding first lets setEmptyView inflate its layout against this RecyclerView.
                worksAdapter.bindToRecyclerView(rv);
                worksAdapter.setEmptyView(R.layout.empty_view);
                // Plays the whole works list, starting at the tapped index.
                worksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        LogUtil.e("进播放页--------playSound-----onItemClick：");
                        setAudioClickListener(item.getAudioList(), position);
                    }
                });
                if (mWrapHeightRecyclerView != null) {
                    mWrapHeightRecyclerView.setViewForPosition(rv, 0);
                }
                break;
            case 1://我的电台
                //判断是否够两个？
                if (item.getDJList().size() == 1) {//只有一个的
                    AudioDataBean.AudioBean bean = new AudioDataBean.AudioBean();
                    LogUtil.e("填充--------------getDJList-----原始的size:" + item.getDJList().size());
                    bean.setId(-1);
                    item.getDJList().add(bean);
                    LogUtil.e("填充---------------getDJList----填充后的size:" + item.getDJList().size());
                }
                HomeBookMoreAdapter worksAdapterMineDJ = new HomeBookMoreAdapter(R.layout.item_mine_dj, item.getDJList(), -1);
                LogUtil.e("有声书-----------------------获取测试数据-getDJList---MineItemRvAdapter---data.size()：" + item.getDJList().size());

                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(worksAdapterMineDJ);
                worksAdapterMineDJ.bindToRecyclerView(rv);
                worksAdapterMineDJ.setEmptyView(R.layout.empty_view);
                worksAdapterMineDJ.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        LogUtil.e("进播放页--------playSound-----onItemClick：");
                        // The list passed on is the padded one the inner adapter shows, so
                        // positions match.
                        setAudioClickListener(item.getDJList(), position);
                    }
                });
                if (mWrapHeightRecyclerView != null) {
                    mWrapHeightRecyclerView.setViewForPosition(rv, 1);
                }
                break;
            case 2://我的合集
                //判断是否够5个？
                if (item.getBookList().size() > 0 && item.getBookList().size() < 5) {//没有5个的
                    AlbumDataBean.AlbumBean bean = new AlbumDataBean.AlbumBean();
                    LogUtil.e("填充-------------------原始的size:" + item.getBookList().size());
                    bean.setId(-1);
                    // Padding always brings the list to 6 entries with one shared placeholder
                    // instance, e.g. 3 real entries give fillCount 3 and 1 entry gives 5; at size
                    // 6 a rebind does not pad again.
                    int fillCount = 6 - item.getBookList().size();
                    for (int i = 0; i < fillCount; i++) {//用占位项填充
                        item.getBookList().add(bean);
                    }
                    LogUtil.e("填充-------------------填充后的size:" + item.getBookList().size());
                }
                AlbumClassifyListAdapter albumAdapter = new AlbumClassifyListAdapter(R.layout.item_mine_album_classify, item.getBookList());
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(albumAdapter);
                albumAdapter.bindToRecyclerView(rv);
                albumAdapter.setEmptyView(R.layout.empty_view);
                albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        // The album id sent under album_id is the clicked entry's getId.
                        bundle.putInt("album_id", item.getBookList().get(position).getId());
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
    private void setAudioClickListener(List<AudioDataBean.AudioBean> list, int position) {
        LogUtil.e("进播放页--------playSound-----setAudioClickListener：");
        ((BaseActivity) mContext).playSound(list, position);
    }
}
