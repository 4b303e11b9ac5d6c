/*
 * Fetches every audio of an album one page after another, adding each page to a list shown by
 * BookSelectionListAdapter. Fetching stops at the first empty or failed page. When loading ends,
 * and on each resume, the row whose id matches the player's current track is highlighted and
 * scrolled into view. Tapping a row hands the whole list and the tapped position to playSound.
 */
package com.sollerix.listening.appui.activity.book;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.BookSelectionListAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 选集：合集（extras "album_id"、"album_title"）的全部作品，点击播放，正在播放的一集高亮。
 */
public class BookSelectionsActivity extends BaseActivity {
    /**
     * The adapter is built over this same list, so adding to mData and calling
     * notifyDataSetChanged is how new pages appear.
     */
    private final List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    private BookSelectionListAdapter mAdapter;
    private RecyclerView mRv;
    private int mAlbumId;
    /**
     * Paging cursor for audio/getAlbumAudioList: 0 first, then the id of the last audio received.
     */
    private int mLastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_selections);
    }

    @Override
    protected void initData() {
        // With no extra given, the album id falls back to 0 and is sent as-is.
        mAlbumId = getIntent().getIntExtra("album_id", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("album_title"));
        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BookSelectionListAdapter(R.layout.item_book_selection_list, mData);
        mRv.setAdapter(mAdapter);
        // The loading dialog stays up through the whole page chain and is dismissed only when the
        // chain ends.
        showLoading();
        getAlbumList();
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole loaded list is passed, so the player can move past the tapped item;
                // rows from pages not yet loaded are missing from it.
                playSound(mData, position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on each return to the page, because the track may have changed elsewhere while it
        // was hidden.
        markPlaying();
    }

    /**
     * Loads the album page by page until the server returns an empty page.
     */
    private void getAlbumList() {
        Map<String, Object> map = new HashMap<>();
        // The cursor and album id are sent as a JSON body; the first request carries id 0.
        map.put("id", mLastId);
        map.put("album_id", mAlbumId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/audio/getAlbumAudioList")
                .headers("devices", "ANDROID")
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("选集--------合集作品列表----" + response.body());
                        AudioDataBean bean = JsonUtil.parse(response.body(), AudioDataBean.class);
                        // The chain ends when the response fails isSuccess, has no data, or has an
                        // empty page.
                        if (isSuccess(BookSelectionsActivity.this, bean) && bean.getData() != null && !bean.getData().isEmpty()) {
                            mData.addAll(bean.getData());
                            // Moves the cursor to the last received id; for example, a page ending
                            // with id 57 makes the next request send id 57.
                            mLastId = mData.get(mData.size() - 1).getId();
                            mAdapter.notifyDataSetChanged();
                            // Recursing from the success callback means only one page request is
                            // in flight at a time.
                            getAlbumList();
                        } else {
                            dismissLoading();
                            // Highlighting waits until the last page, so a playing audio on a
                            // later page can still be found.
                            markPlaying();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error stops the chain: rows loaded so far stay, but
                        // markPlaying is not called until the next onResume.
                        dismissLoading();
                    }
                });
    }

    /**
     * Highlights the audio the player is on; its id is in the track announcer's vdesc.
     */
    private void markPlaying() {
        MyXmPlayerManager playerManager = MyXmPlayerManager.getInstance(this);
        // Nothing is highlighted when there is no current track or it has no announcer.
        Track track = playerManager.getTrack(playerManager.getCurrentIndex());
        if (track == null || track.getAnnouncer() == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            // Compares the audio id as a string, because the track stores it as text in vdesc.
            if (String.valueOf(mData.get(i).getId()).equals(track.getAnnouncer().getVdesc())) {
                // Only the first matching row is marked; if none matches, the adapter keeps
                // whatever play index it already had.
                mAdapter.setPlayIndex(i);
                mAdapter.notifyDataSetChanged();
                mRv.scrollToPosition(i);
                return;
            }
        }
    }
}
