/*
 * Watches the album list's scrolling and acts each time it comes to rest. It works out which page
 * the snap helper settled on and has the cache model download the next item in advance. When that
 * page differs from the activity's current one, it stops the old page, then after half a second
 * records the new index, broadcasts the switch and starts playback. It reads and writes the
 * activity's package-visible fields directly, so the snap helper, layout manager and adapter must
 * already exist.
 */
package com.sollerix.listening.appui.activity.audio;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;

class AlbumScrollListener extends RecyclerView.OnScrollListener {
    final AudioPlayAlbumActivity activity;

    AlbumScrollListener(AudioPlayAlbumActivity audioPlayAlbumActivity) {
        activity = audioPlayAlbumActivity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {

            case RecyclerView.SCROLL_STATE_IDLE://当前处于静止状态
                // The snap view is the page PagerSnapHelper centred, so its adapter position is
                // the page now on screen.
                int position = recyclerView.getChildAdapterPosition(activity.snapHelper.findSnapView(activity.manager));
                // Pre-caching only happens when a following item exists: with 5 items, resting on
                // position 3 caches item 4, while resting on position 4 caches nothing.
                if (position < activity.mData.size() - 1) {
                    LogUtil.e("缓存音频---------------当前position:" + position);
                    activity.cacheModel.downloadCache(activity.mData.get(position + 1), position + 1);
                }

                // A rest on the same page, such as a small drag that snaps back, neither stops nor
                // restarts playback.
                if (activity.firstVisible != position) {
                    LogUtil.e("本地声音播放进度---------------pauseAndRelease------停止播放:" + activity.firstVisible);
                    activity.mAdapter.stopPlay(activity.firstVisible);
                    if (activity.mRv != null) {

                        // The new index is stored only after the delay, so until then notifyPlay
                        // and other readers still see the old position.
                        activity.mRv.postDelayed(() -> {
                            MyConfig.sendEventBusBean(EventType.BOTTOM_PLAY_TYPE, EventType.AUDIO_LIST_SWITCHOVER, position);
                            activity.firstVisible = position;
                            LogUtil.e("滚动---------firstVisible---开停-----开始播放：" + activity.firstVisible);

                            activity.notifyPlay(true);
                        }, 500);
                    }
                }

                break;
        }
    }
}
