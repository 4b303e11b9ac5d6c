/*
 * Shows the current play queue in a bottom sheet, with the playing row marked and an icon that
 * flips the order of the list. initData copies the queue and the playing index from the fragment
 * arguments, and initAdapter then binds them. mPlayIndex always refers to mData in its current
 * order, while the host activity's play model is sent an index in the original order.
 */
package com.sollerix.listening.widget.bottomsheet;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlayListAdapter;
import com.sollerix.listening.appui.model.BasePlayModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放列表
 */

public class PlayListSheetFragment extends ViewPagerBottomSheetDialogFragment {
    private RecyclerView rv;
    private List<AudioDataBean.AudioBean> mData;
    private ImageView mOrderIv;
    private PlayListAdapter mAdapter;
    /**
     * Index of the playing row within mData as it is currently ordered.
     */
    private int mPlayIndex;
    private TextView mCountTv;

    @Override
    protected int setLayoutId() {
        return R.layout.layout_play_popupwind;
    }

    @Override
    protected void initView() {
        super.initView();
        rv = mRootView.findViewById(R.id.rv);
        mOrderIv = mRootView.findViewById(R.id.iv_order);
        mCountTv = mRootView.findViewById(R.id.tv_count);
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments must hold a "play_list" parcelable list and an "index". mData is used without
        // a null check. It is a copy, so reversing it leaves the play bar's list in its order.
        Bundle arguments = getArguments();
        mData = new ArrayList<>(arguments.<AudioDataBean.AudioBean>getParcelableArrayList("play_list"));
        mPlayIndex = arguments.getInt("index");

        // Shows the size of the copied queue, e.g. "（12）" for twelve items.
        mCountTv.setText("（" + mData.size() + "）");

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new PlayListAdapter(R.layout.item_play_list, mData, mPlayIndex);
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the row that is already playing does nothing; any other tap moves the
            // highlight with two row updates, using payloads false and true.
            if (mPlayIndex == position) return;
            mAdapter.notifyItemChanged(mPlayIndex, false);
            mPlayIndex = position;
            mAdapter.notifyItemChanged(mPlayIndex, true);

            // The host activity must be a BaseActivity, or this cast throws.
            BaseActivity activity = (BaseActivity) getActivity();
            BasePlayModel playModel = activity.getPlayModel();
            if (playModel != null) {
                // The play bar's list keeps the original order: a reversed row maps back to it.
                playModel.scrollTo(mOrderIv.isSelected() ? mData.size() - 1 - mPlayIndex : mPlayIndex);
            }
        });


    }

    @Override
    protected void setListener() {
        super.setListener();
        mOrderIv.setOnClickListener(v -> {
            // The playing item is taken before the reversal, so its new row can be looked up
            // afterwards, e.g. with five items, index 1 becomes 3.
            AudioDataBean.AudioBean audioBean = mData.get(mPlayIndex);

            // mOrderIv's selected state is the only record of the reversed order, and the row-tap
            // handler reads it.
            mOrderIv.setSelected(!mOrderIv.isSelected());
            Collections.reverse(mData);

            // If the same item appears twice, indexOf returns its first match.
            mPlayIndex = mData.indexOf(audioBean);

            mAdapter.setIndex(mPlayIndex);
            mAdapter.notifyDataSetChanged();
        });
    }
}
