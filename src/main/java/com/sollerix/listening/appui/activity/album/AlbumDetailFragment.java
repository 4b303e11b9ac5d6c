/*
 * Shows a book's detail as a list. After ButterKnife binds the layout, setData fills a
 * BookInfoMultipleItemQuickAdapter with DataServer.getBookInfoData for the bean given to
 * getInstance. Pull-to-refresh is switched off, and the refresh, load-more and request callbacks
 * do no loading of their own.
 */
package com.sollerix.listening.appui.activity.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.BookInfoMultipleItemQuickAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BookBean;
import com.sollerix.listening.bean.multiple.BookInfoMultipleEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IRequestListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailFragment extends BaseFragment implements OnRefreshLoadMoreListener, IRequestListener {


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srf)
    SmartRefreshLayout mSrl;
    private BookInfoMultipleItemQuickAdapter mAdapter;
    private BookBean.DataBean mBookBean;
    private List<BookInfoMultipleEntity> mData = new ArrayList<>();
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Assigns the bean straight to the new instance. setData reads it later, so it must be set
     * before the view is created.
     */
    public static AlbumDetailFragment getInstance(BookBean.DataBean bookBean) {

        AlbumDetailFragment albumDetailFragment = new AlbumDetailFragment();
        albumDetailFragment.mBookBean = bookBean;
        return albumDetailFragment;
    }

    @Override
    protected void setData(View rootView) {
        super.setData(rootView);
        initAdapter();
    }

    /**
     * Clearing before addAll keeps a repeated call from doubling the rows. bindToRecyclerView
     * comes before setEmptyView because the layout-id overload inflates the empty view into the
     * bound RecyclerView; that view is shown when DataServer returns no rows.
     */
    private void initAdapter() {
        mData.clear();
        mData.addAll(DataServer.getBookInfoData(mBookBean));
        mAdapter = new BookInfoMultipleItemQuickAdapter(mData);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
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
     * Each callback ends its loading state at once; nothing is fetched.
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
