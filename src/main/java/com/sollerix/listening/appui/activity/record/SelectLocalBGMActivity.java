/*
 * Lists the device's music tracks of at least 30 seconds from MediaStore, or an empty view when
 * none qualify. Tapping a row starts, pauses or switches a preview by posting play and stop events
 * over EventBus. Tapping the select button sends the chosen track, the incoming "cover" extra and
 * the track's duration to PushLocalBGMSoundActivity. It then closes RecordAudioActivity and this
 * screen. selectedIndex and isPlaying hold the preview state across taps, and onDestroy sends a
 * stop event if a preview is still on.
 */
package com.sollerix.listening.appui.activity.record;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.LocalBGMAdapter;
import com.sollerix.listening.appui.activity.push.PushLocalBGMSoundActivity;
import com.sollerix.listening.appui.activity.record.fragment.PlayInfo;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.MusicBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MediaFileUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectLocalBGMActivity extends BaseActivity {
    private List<MusicBean> musicList;
    /**
     * Tracks only which event was last sent, play or stop, not feedback from the player.
     */
    private boolean isPlaying;


    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv)
    RecyclerView rv;
    private LocalBGMAdapter mAdapter;
    /**
     * -1 means no row has been tapped yet.
     */
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecte_local_b_g_m);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {

        StatusBarUtils.StatusBarLightMode(this, 1);
        // getMusic runs on this same thread, so the loading view covers only the synchronous query
        // and the adapter setup.
        showLoading();

        musicList = getMusic();
        llEmpty.setVisibility(musicList.size() == 0 ? View.VISIBLE : View.GONE);
        rv.setVisibility(musicList.size() == 0 ? View.GONE : View.VISIBLE);

        initAdapter();
        dismissLoading();
    }


    private void initAdapter() {

        mAdapter = new LocalBGMAdapter(R.layout.item_line_select_local_bgm, musicList);
        rv.addItemDecoration(DataServer.getDivider(BaseApplication.getInstance(), 6, R.color.color_white));
        rv.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                switch (view.getId()) {
                    case R.id.con_root://音频播放
                        // When another row was selected, that row is redrawn with payload false
                        // and the new row plays. For example, if row 2 is playing and row 5 is
                        // tapped, row 2 gets false, selectedIndex becomes 5 and row 5 gets true. A
                        // tap on the same row toggles play and pause.
                        if (selectedIndex != -1) {
                            if (selectedIndex != position) {
                                mAdapter.notifyItemChanged(selectedIndex, false);
                                selectedIndex = position;//当前点击，变为选中的
                                playBGM(musicList.get(position).getUrl());
                                mAdapter.notifyItemChanged(selectedIndex, true);
                            } else {
                                // The payload is computed before isPlaying changes. If the track
                                // was playing, this sends false and then a stop event. If it was
                                // paused, this sends true and then the track restarts.
                                mAdapter.notifyItemChanged(selectedIndex, !isPlaying);
                                if (!isPlaying) {
                                    playBGM(musicList.get(position).getUrl());
                                } else {//暂停
                                    MyConfig.sendEventBusBean(EventType.BGM_PLAY_TYPE, EventType.BGM_PLAY_STATUS, new PlayInfo("", false));
                                    isPlaying = false;
                                }
                            }
                        } else {
                            // First tap: there is no earlier row to clear.
                            selectedIndex = position;
                            playBGM(musicList.get(position).getUrl());
                        }

                        break;
                    case R.id.tv_selected:
                        // Nothing happens unless MyConfig.checkAudio accepts the track's path.
                        if (MyConfig.checkAudio(musicList.get(position).getUrl())) {

                            Bundle bundle = new Bundle();
                            bundle.putString("voice_path", musicList.get(position).getUrl());

                            String cover = getIntent().getStringExtra("cover");
                            LogUtil.e("上传------传递封面-----cover:" + cover);
                            bundle.putString("chose_img_path", cover);
                            // getMusic already stores duration in seconds, so this passes whole
                            // seconds.
                            bundle.putInt("duration", (int) musicList.get(position).getDuration());
                            AppManager.getAppManager().finishActivity(RecordAudioActivity.class);
                            openActivity(PushLocalBGMSoundActivity.class, bundle);
                            finish();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the preview when leaving, so audio does not keep playing after this screen is
        // gone.
        if (isPlaying) {//退出，音频停止播放
            MyConfig.sendEventBusBean(EventType.BGM_PLAY_TYPE, EventType.BGM_PLAY_STATUS, new PlayInfo("", false));
            isPlaying = false;
        }
    }

    /**
     * Marks playing, posts a play event with the URL and redraws the selected row. Callers must
     * set selectedIndex first, because that is the row redrawn.
     */
    private void playBGM(String url) {
        isPlaying = true;
        MyConfig.sendEventBusBean(EventType.BGM_PLAY_TYPE, EventType.BGM_PLAY_STATUS, new PlayInfo(url, true));
        mAdapter.notifyItemChanged(selectedIndex, true);
    }

    /**
     * Redraws the selected row as not playing and sends a stop event only if a preview is on.
     * selectedIndex is left unchanged.
     */
    public void stopPlay() {
        if (selectedIndex != -1) {
            mAdapter.notifyItemChanged(selectedIndex, false);
            if (isPlaying) {//暂停
                MyConfig.sendEventBusBean(EventType.BGM_PLAY_TYPE, EventType.BGM_PLAY_STATUS, new PlayInfo("", false));
                isPlaying = false;
            }
        }
    }

    public List<MusicBean> getMusic() {
        LogUtil.e("本地BGM-------------------开始查询本地音乐");
        ContentResolver resolver = getContentResolver();
        // A null projection returns all columns, and rows are ordered by TITLE_KEY.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
        List<MusicBean> musics = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            // The loop runs getCount times and moves the cursor by hand on every path, including
            // skipped rows, so the counter and the cursor position stay in step.
            for (int i = 0; i < cursor.getCount(); i++) {
                MusicBean bean = new MusicBean();
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                // Paths not recognised as audio types are skipped before the album columns are
                // read.
                if (!MediaFileUtil.isAudioFileType(url)) {//文件类型不支持
                    LogUtil.e("拉取本地音频--------------------不是音频文件:" + url);
                    cursor.moveToNext();
                    continue;
                }
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
                // Integer division keeps tracks of 30000 ms or longer. For example, 29999/30000
                // gives 0, which is rejected, and 45000/30000 gives 1, which is kept. Rows with
                // IS_MUSIC 0 are also rejected.
                if (isMusic != 0 && (duration / (1000 * 30)) >= 1) {//时长不少于30s
                    bean.setId(id);
                    bean.setName(title);
                    bean.setAuthor(artist);
                    // Milliseconds are truncated to whole seconds, so 45900 is stored as 45.
                    bean.setDuration(duration / 1000);
                    bean.setSize(size);
                    bean.setUrl(url);
                    bean.setAlbum(album);
                    bean.setAlbum_id(albumId);
                    musics.add(bean);
                }
                cursor.moveToNext();
            }
        }
        // The cursor is closed even when the query returned no rows.
        if (cursor != null) {
            cursor.close();
        }
        LogUtil.e("本地BGM-------------------查询完毕：" + musics.size());
        return musics;
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {

        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                closeSelf();
                break;

        }
    }
}
