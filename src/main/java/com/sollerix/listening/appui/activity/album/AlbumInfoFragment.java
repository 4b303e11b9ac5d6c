/*
 * Shows a book's introduction and counts above a chapter list. After ButterKnife binds the layout,
 * setData writes the description and the play and subscription counts from the bean given to
 * getInstance. It then fills the list with a TagAdapter of placeholder chapter names. The list
 * cannot scroll by itself, pull-to-refresh is off, and the refresh, load-more and request
 * callbacks load nothing.
 */
package com.sollerix.listening.appui.activity.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.BookInfoMultipleItemQuickAdapter;
import com.sollerix.listening.adapter.TagAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BookBean;
import com.sollerix.listening.bean.multiple.BookInfoMultipleEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.SpannableTextView;

import java.util.ArrayList;
import java.util.List;

public class AlbumInfoFragment extends BaseFragment implements OnRefreshLoadMoreListener, IRequestListener {


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srf)
    SmartRefreshLayout mSrl;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_play_num)
    SpannableTextView tvPlayNum;
    @BindView(R.id.tv_subscription_num)
    SpannableTextView tvSubscriptionNum;
    @BindView(R.id.tv_push_plaza)
    RoundTextView tvPushPlaza;
    @BindView(R.id.iv_group_3)
    CircleImageView ivGroup3;
    @BindView(R.id.iv_group_2)
    CircleImageView ivGroup2;
    @BindView(R.id.iv_group_1)
    CircleImageView ivGroup1;
    private BookInfoMultipleItemQuickAdapter mAdapter;
    private BookBean.DataBean mBookBean;
    private List<BookInfoMultipleEntity> mData = new ArrayList<>();
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_detail_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The bean goes straight onto the new instance and setData reads it later, so it must be
     * supplied here before the fragment's view is created.
     */
    public static AlbumInfoFragment getInstance(BookBean.DataBean bookBean) {

        AlbumInfoFragment AlbumDetailFragment = new AlbumInfoFragment();
        AlbumDetailFragment.mBookBean = bookBean;
        return AlbumDetailFragment;
    }

    @Override
    protected void setData(View rootView) {
        super.setData(rootView);
        // setBookView runs first and dereferences mBookBean.getBookInfo(). Null book info throws
        // here, before the list is built. Without a bean nothing is filled in.
        if (mBookBean == null) {
            return;
        }
        setBookView();
        initAdapter();
    }

    private void setBookView() {
        BookBean.DataBean.BookInfoBean bookInfo = mBookBean.getBookInfo();
        tvIntroduction.setText(bookInfo.getDescription()); //简介

        // For a play amount of 1200, the text becomes the label, two spaces and "1200". That
        // string goes to setSpecifiedTextsColor together with "1200", color_333333 and 14.
        int play_amount = bookInfo.getPlay_amount(); //播放量
        String playNum = "播放量  " + play_amount;
        tvPlayNum.setSpecifiedTextsColor(playNum,play_amount+"",ContextCompat.getColor(getContext(), R.color.color_333333),14);
        int subscribe_amount = bookInfo.getSubscribe_amount(); //订阅量
        // The subscription text starts with a separator so it reads after the play count. For 35
        // it is the separator, the label and "35", passed the same way.
        String subNum = " | 订阅量 " + subscribe_amount;
        tvSubscriptionNum.setSpecifiedTextsColor(subNum,subscribe_amount+"",ContextCompat.getColor(getContext(), R.color.color_333333),14);
    }

    private void initAdapter() {
        mData.clear();
        mData.addAll(DataServer.getBookInfoData(mBookBean));
        List<String> data = new ArrayList<>();
        // i runs from 1 to 58, so the list gets 58 names: the label with 1 through 58 appended.
        for (int i = 1; i < 59; i++) {
            data.add("章节"+i);
        }
        TagAdapter adapter = new TagAdapter(R.layout.item_sound_ray_tag, data);
        mRv.setAdapter(adapter);
        // Refusing vertical scrolling means drags are not consumed by this list and are left to
        // the surrounding layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Each call adds another divider decoration, so running initAdapter twice on the same
        // RecyclerView would stack dividers.
        mRv.addItemDecoration(DataServer.getDivider(getContext(), 18));
        mRv.setLayoutManager(layoutManager);
        // Binding first lets setEmptyView(int) inflate its layout into this RecyclerView.
        adapter.bindToRecyclerView(mRv);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void setListener(View rootView) {
        super.setListener(rootView);
        mSrl.setEnableRefresh(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Both callbacks end the loading state immediately without fetching anything.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mSrl.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mSrl.finishRefresh();
    }

    /**
     * The only case is empty, so every success result is ignored.
     */
    @Override
    public void onRequestSuccess(String url, String result) {
        switch (url) {
            case "https://audio-api.example/api/v1/audio/getNextAudio":
                break;
        }
    }

    @Override
    public void onRequestError() {
    }
}
