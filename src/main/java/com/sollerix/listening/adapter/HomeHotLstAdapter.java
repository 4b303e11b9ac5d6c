/*
 * Binds each hot-list section as a title over its own vertical list of audio items, and a new
 * HomeListInnerAdapter is built on every bind. A tap on an inner item opens either the album
 * player or the single-audio detail page for that audio.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.audio.AudioPlayAlbumActivity;
import com.sollerix.listening.appui.activity.audio.NewAudioDetailActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioHotBean;

import java.util.List;

public class HomeHotLstAdapter extends BaseQuickAdapter<AudioHotBean, BaseViewHolder> {


    public HomeHotLstAdapter(int layoutResId, @Nullable List<AudioHotBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioHotBean audioHotBean) {
        helper.setText(R.id.tv_title, audioHotBean.getTitle());
        RecyclerView mRecyclerView = helper.getView(R.id.rv);
        HomeListInnerAdapter homeListInnerAdapter;
        // The first section uses the item_hot_list layout and every later section uses
        // item_hot_list_des, so only position 0 gets the other look.
        if (helper.getAdapterPosition() == 0) {
            homeListInnerAdapter = new HomeListInnerAdapter(R.layout.item_hot_list, audioHotBean.getAudioBeanList());
        } else {
            homeListInnerAdapter = new HomeListInnerAdapter(R.layout.item_hot_list_des, audioHotBean.getAudioBeanList());
        }
        // A new layout manager and adapter are set on every bind, which replaces whatever a
        // recycled row held before.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(homeListInnerAdapter);

        homeListInnerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                BaseActivity activity = (BaseActivity) mContext;
                Bundle bundle = new Bundle();
                bundle.putInt("audio_id", audioHotBean.getAudioBeanList().get(position).getId());
                // Audio with an album object also passes its album_id and opens the album player.
                // Audio without one opens the detail page with only audio_id.
                if (audioHotBean.getAudioBeanList().get(position).getAudioAlbum() != null) {
                    bundle.putInt("album_id", audioHotBean.getAudioBeanList().get(position).getAlbum_id());
                    activity.openActivity(AudioPlayAlbumActivity.class,bundle);
                } else {
                    activity.openActivity(NewAudioDetailActivity.class, bundle);
                }


            }
        });

    }
}
