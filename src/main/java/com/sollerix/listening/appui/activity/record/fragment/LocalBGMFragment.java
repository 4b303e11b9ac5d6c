/*
 * Lists audio files from the device media store, keeping rows whose path passes an audio type
 * check, that are flagged as music and that last at least 30 seconds. setData loads the list once
 * between showLoading and dismissLoading and shows an empty view when nothing qualifies. Row taps
 * toggle preview through PlayInfo events, using selectedIndex and isPlaying the same way as the
 * hot list but playing the local path directly. The use button posts the chosen MusicBean and
 * finishes the activity.
 */
package com.sollerix.listening.appui.activity.record.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.LocalBGMAdapter;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.MusicBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MediaFileUtil;
import com.sollerix.listening.utils.MyConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地BGM
 */
public class LocalBGMFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    private Unbinder unbinder;
    private LocalBGMAdapter mAdapter;
    /**
     * -1 means no row is selected; otherwise it is an index into musicList.
     */
    private int selectedIndex = -1;//选中的下标
    /**
     * True from a play event until this fragment sends the matching stop event.
     */
    private boolean isPlaying;//是否正在播放
    /**
     * Filled once by getMusic and wrapped by the adapter, and not reloaded afterwards.
     */
    private List<MusicBean> musicList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_local_bgm, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void setData(View rootView) {
        super.setData(rootView);
        showLoading();
        // Must run before initAdapter, which builds the adapter on this list.
        musicList = getMusic();
        // Exactly one of the empty view and the list is visible, depending on whether any track
        // qualified.
        llEmpty.setVisibility(musicList.size() == 0 ? View.VISIBLE : View.GONE);
        rv.setVisibility(musicList.size() != 0 ? View.VISIBLE : View.GONE);
        initAdapter();
        dismissLoading();
    }

    //适配器
    private void initAdapter() {
        mAdapter = new LocalBGMAdapter(R.layout.item_line_bgm, musicList);
        rv.addItemDecoration(DataServer.getDivider(BaseApplication.getInstance(), 6, R.color.color_white));
        rv.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                switch (view.getId()) {
                    case R.id.con_root:
                        // Same three cases as the hot list: switch rows, toggle the current row,
                        // or select a first row.
                        if (selectedIndex != -1) {//不等于-1，说明有选中的
                            if (selectedIndex != position) {//不等于选中的下标，则停止选中的下标，再播放点击的音乐
                                mAdapter.notifyItemChanged(selectedIndex, false);
                                selectedIndex = position;
                                playBGM(musicList.get(position).getUrl());
                                mAdapter.notifyItemChanged(selectedIndex, true);
                            } else {//为选中下标
                                mAdapter.notifyItemChanged(selectedIndex, !isPlaying);//取反的形式
                                if (!isPlaying) {
                                    playBGM(musicList.get(position).getUrl());
                                } else {
                                    MyConfig.sendEventBusBean(EventType.BGM_PLAY_TYPE, EventType.BGM_PLAY_STATUS, new PlayInfo("", false));
                                    isPlaying = false;
                                }
                            }
                        } else {
                            selectedIndex = position;
                            playBGM(musicList.get(position).getUrl());
                        }
                        break;
                    case R.id.tv_selected:
                        //点击了使用的按钮，直接使用本地的
                        MyConfig.sendEventBusBean(EventType.RECORD_AUDIO_TYPE, EventType.RECORD_AUDIO_SELECTED_LOCAL_BGM, musicList.get(position));
                        getActivity().finish();
                        break;
                }
            }
        });
    }

    /**
     * 播放bgm音频
     * @param url
     */
    private void playBGM(String url) {
        // Unlike the hot list, the url is a device path and is sent as-is, with the row updated
        // after the event.
        isPlaying = true;
        MyConfig.sendEventBusBean(EventType.BGM_PLAY_TYPE, EventType.BGM_PLAY_STATUS, new PlayInfo(url, true));
        mAdapter.notifyItemChanged(selectedIndex, true);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Sends a stop event only while playing, so repeated calls send at most one, and
        // selectedIndex is left unchanged.
        if (selectedIndex != -1) {//不等于-1，说明有选中的，需要停止
            mAdapter.notifyItemChanged(selectedIndex, false);
            if (isPlaying) {
                MyConfig.sendEventBusBean(EventType.BGM_PLAY_TYPE, EventType.BGM_PLAY_STATUS, new PlayInfo("", false));
                isPlaying = false;
            }
        }
    }

    /*查询本地音频*/
    public List<MusicBean> getMusic() {
        LogUtil.e("本地BGM-------------------开始查询本地音乐");
        // A null projection returns all columns, and the rows come back in the media store's
        // default order.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        List<MusicBean> musicList = new ArrayList<>();

        // An empty cursor skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            // The loop runs once per row, so every path through the body, including the skip
            // branch, must advance the cursor exactly once.
            for (int i = 0; i < cursor.getCount(); i++) {
                final MusicBean mp3Info = new MusicBean();
                /*歌曲id*/
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String title = cursor.getString((cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));//音乐标题
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));//艺术家
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));//时长
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));  //文件大小
                String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));              //文件路径
                // Only logs for one title and has no effect on the result.
                if (title.contains("所有人都在玩")) {
                    LogUtil.e("本地BGM-------------------所有人都在玩---url：" + url + "------- musicList.size()：" + musicList.size());
                }
                // Rows whose file path fails the audio type check are skipped.
                if (!MediaFileUtil.isAudioFileType(url)) {
                    LogUtil.e("拉取本地音频--------------------不是音频文件:" + url);
                    cursor.moveToNext();
                    continue;
                }
                String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));//专辑
                long album_Id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));//专辑ID
                int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));   //是否为音乐
                // Duration is in milliseconds, and integer division by 30000 is at least 1 only
                // from 30000 ms up. For example, 29999 gives 0 and is dropped, while 30000 gives 1
                // and is kept.
                if (isMusic != 0 && (duration / (1000 * 30) >= 1)) {     //只保留时长不少于30秒的音乐
                    mp3Info.setId(id);
                    mp3Info.setName(title);
                    mp3Info.setAuthor(artist);
                    // Stored in whole seconds, for example 185000 ms becomes 185.
                    mp3Info.setDuration(duration / 1000);
                    mp3Info.setSize(size);
                    mp3Info.setUrl(url);
                    mp3Info.setAlbum(albumName);
                    mp3Info.setAlbum_id(album_Id);
                    musicList.add(mp3Info);
                }
                cursor.moveToNext();
            }
        }
        // Closed after the loop on every path, including when the cursor is empty.
        cursor.close();
        LogUtil.e("本地BGM-------------------查询完毕：" + musicList.size());
        return musicList;
    }


}
