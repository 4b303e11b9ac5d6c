/*
 * Shows a paged list of background music fetched from the server, lets the user preview a track
 * and then pick one for recording. setData builds the adapter on mData and requests the first
 * page. onLoadMore sends the last item's id as the paging cursor in bgm_id, onRefresh resets it to
 * 0 and clears the list, and handleBGMResponse appends each page. Row taps toggle preview by
 * posting PlayInfo events, with selectedIndex and isPlaying tracking the playing row. The use
 * button takes a file already in the app's "down_audio" directory, or downloads it first, then
 * posts the chosen MusicBean and finishes the activity.
 */
package com.sollerix.listening.appui.activity.record.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.BGMAdapter;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.MusicBean;
import com.sollerix.listening.bean.MusicDataBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 热门BGM
 */
public class HotBGMFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    private Unbinder unbinder;
    private BGMAdapter mAdapter;
    /**
     * -1 means no row is selected; otherwise it is an index into mData and the adapter position
     * that gets play/stop payloads.
     */
    private int selectedIndex = -1;//选中的下标
    /**
     * True from a play event until this fragment sends the matching stop event.
     */
    private boolean isPlaying;//是否正在播放
    /**
     * The adapter is built on this same list instance, so addAll or clear followed by a notify
     * call updates the list shown on screen.
     */
    private List<MusicBean> mData;
    /**
     * Paging cursor sent as "id": 0 asks for the first page, otherwise it holds the id of the last
     * loaded item.
     */
    private int bgm_id = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hot_bgm, container, false);
        // Fills mFlowLayout, rv and srf from rootView through HotBGMFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void setData(View rootView) {
        super.setData(rootView);
        // Created before initAdapter because the adapter wraps this list.
        mData = new ArrayList<>();
        initAdapter();
        // bgm_id is still 0 here, so this loads the first page.
        getBGMData();
    }

    //适配器
    private void initAdapter() {
        mAdapter = new BGMAdapter(R.layout.item_line_bgm, mData);
        rv.addItemDecoration(DataServer.getDivider(BaseApplication.getInstance(), 6, R.color.color_white));
        rv.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
        rv.setAdapter(mAdapter);
        // Binding the adapter to rv lets getViewByPosition return item views later, which
        // downloadAudio relies on to reach the use button.
        mAdapter.bindToRecyclerView(rv);
    }

    //设置监听
    @Override
    protected void setListener(View rootView) {
        super.setListener(rootView);
        // Pull-to-refresh goes to onRefresh and load-more goes to onLoadMore.
        srf.setOnRefreshLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // A second tap that comes too soon after the first is dropped.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // The server base plus the item's relative path, used both for playback and to
                // derive the local file name.
                String url = Url.BASE_FILE_URL + mData.get(position).getUrl();
                switch (view.getId()) {
                    case R.id.con_root:
                        // Example: row 2 is playing and the user taps row 5, so row 2 gets false,
                        // selectedIndex becomes 5 and 5 plays. Tapping 5 again sends the stop
                        // event and sets isPlaying false. A third tap plays it again.
                        if (selectedIndex != -1) {//不等于-1，说明有选中的
                            if (selectedIndex != position) {//不等于选中的下标，则停止选中的下标，再播放点击的音乐
                                mAdapter.notifyItemChanged(selectedIndex, false);
                                selectedIndex = position;
                                playBGM(url);
                                mAdapter.notifyItemChanged(selectedIndex, true);
                            } else {//为选中下标
                                // The payload is the new state of the row: true when resuming,
                                // false when pausing.
                                mAdapter.notifyItemChanged(selectedIndex, !isPlaying);//取反的形式
                                if (!isPlaying) {
                                    playBGM(url);
                                } else {
                                    // An empty url with false tells the player to stop.
                                    MyConfig.sendEventBusBean(EventType.BGM_PLAY_TYPE, EventType.BGM_PLAY_STATUS, new PlayInfo("", false));
                                    isPlaying = false;
                                }
                            }
                        } else {
                            selectedIndex = position;
                            playBGM(url);
                        }
                        break;
                    case R.id.tv_selected:
                        //点击了使用的按钮，判断是本地是否已经下载，若没有，则下载，若有，则直接使用
                        LogUtil.e("下载bgm--------------url:" + url);
                        // The file name is the last path segment, so ".../bgm/a.mp3" gives
                        // "a.mp3", which matches the name used by downloadAudio and checkIsLocal.
                        String[] split = url.split("/");
                        String filename = split[split.length - 1];
                        File file = new File(getActivity().getExternalFilesDir("down_audio") + File.separator + filename);
                        LogUtil.e("下载bgm--------------file:" + file.getAbsolutePath());
                        if (file.isFile() && file.exists()) {
                            LogUtil.e("下载bgm-------------文件已存在");
                            // Points the bean at the local copy so the record screen uses the file
                            // without downloading it.
                            mData.get(position).setUrl(file.getAbsolutePath());
                            toRecord(mData.get(position));
                        } else {
                            downloadAudio(position, filename);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("BGM-----------HotBGMFragment--------onPause");
    }

    /**
     * 下载音频到本地-Android/data卡中(私有目录文件夹)
     *
     * @param position
     * @param filename
     */
    private void downloadAudio(int position, String filename) {
        // The bean is captured before the async call so onResponse updates the same object that is
        // later passed to toRecord.
        MusicBean musicBean = this.mData.get(position);
        LogUtil.e("下载bgm---------------fileName:" + filename);
        String path = getActivity().getExternalFilesDir("down_audio").getAbsolutePath();
        // The button is disabled while downloading so repeated taps can't start a second download.
        // It is enabled again only when the download fails.
        TextView textView = (TextView) mAdapter.getViewByPosition(position, R.id.tv_selected);
        textView.setEnabled(false);
        ToastUtils.makeToast("开始下载...");
        String url = Url.BASE_FILE_URL + musicBean.getUrl();
        // Writes to filename + ".part" in the same directory and renames it only on success, so
        // the existence checks, which look for the plain name, never take a partial download as a
        // finished file.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(path, filename + ".part") {
            @Override
            public void inProgress(float progress, long total, int id) {
                // progress runs 0 to 1 and is shown as a whole percent, for example 0.42 becomes
                // 42%.
                float i = progress * 100;
                LogUtil.e("下载bgm--------------下载进度----progress： " + progress + "----total:" + total + "----i:" + i);
                textView.setText((int) (i) + "%");
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                textView.setEnabled(true);
                LogUtil.e("下载bgm--------------下载失败1:" + e.getMessage());
            }

            @Override
            public void onResponse(File response, int id) {
                LogUtil.e("下载bgm--------------下载进度------- " + response.getAbsolutePath());
                File target = new File(path, filename);
                // If the rename fails, the button is enabled again and the bean keeps its remote
                // url.
                if (!response.renameTo(target)) {
                    textView.setEnabled(true);
                    return;
                }
                // Puts back the button label that the progress text replaced.
                textView.setText("使用");
                musicBean.setUrl(target.getAbsolutePath());
                toRecord(musicBean);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }
        });
        LogUtil.e("下载bgm---------------fileName:" + filename);
    }

    /**
     * 返回录制界面
     *
     * @param data
     */
    private void toRecord(MusicBean data) {
        MyConfig.sendEventBusBean(EventType.RECORD_AUDIO_TYPE, EventType.RECORD_AUDIO_SELECTED_LOCAL_BGM, data);
        // getActivity() can be null once the fragment is detached, for example when a download
        // finishes after the screen was left.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 获取数据
     */
    private void getBGMData() {
        // The request body is the JSON object {"id": bgm_id}.
        Map map = new HashMap();
        map.put("id", bgm_id);
        MediaType parse = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(parse, JsonUtil.toJsonString(map));
        LogUtil.e("音频录制-------------获取BGM列表----参数：" + JsonUtil.toJsonString(map));
        // On network failure the cached response stored under the same key is delivered instead.
        // The key and tag include bgm_id, so each page has its own cache entry.
        OkGo.<String>post("https://api.listening.example/api/v1/common/getAudioBGMList")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.listening.example/api/v1/common/getAudioBGMList" + bgm_id)
                .tag("https://api.listening.example/api/v1/common/getAudioBGMList" + bgm_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        LogUtil.e("音频录制-------------获取BGM列表----onSuccess：" + response.body());
                        handleBGMResponse(response.body());
                    }

                    @Override
                    public void onCacheSuccess(com.lzy.okgo.model.Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached response goes through the same handling as a network one.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        LogUtil.e("音频录制-------------获取BGM列表----onError：" + response.message());
                        // Stops the indicators on failure too, so the refresh header doesn't stay
                        // spinning.
                        finishRefreshAndLoadMore();
                    }
                });
    }

    /**
     * 处理请求的结果
     *
     * @param body
     */
    private void handleBGMResponse(String body) {
        MusicDataBean musicDataBean = JsonUtil.parse(body, MusicDataBean.class);
        // Runs before the success check, so the indicators stop whether or not the parsed bean is
        // accepted.
        finishRefreshAndLoadMore();
        if (isSuccess(getContext(), musicDataBean)) {
            // Appends only when isSuccess accepts the bean. onRefresh has already cleared the
            // list, so a refresh replaces the content and a load-more extends it.
            mData.addAll(musicDataBean.getData());
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 停止刷新和加载
     */
    private void finishRefreshAndLoadMore() {
        // Both are finished because one request path serves both refresh and load-more.
        srf.finishRefresh();
        srf.finishLoadMore();
    }

    /**
     * 播放bgm音频
     *
     * @param url
     */
    private void playBGM(String url) {
        LogUtil.e(" playBGM--------------url:" + url);
        mAdapter.notifyItemChanged(selectedIndex, true);
        // A downloaded copy takes priority over streaming the remote url.
        String playurl = checkIsLocal(url);
        isPlaying = true;
        MyConfig.sendEventBusBean(EventType.BGM_PLAY_TYPE, EventType.BGM_PLAY_STATUS, new PlayInfo(playurl, true));
    }

    /**
     * 检查该音频是否已有本地音频，则使用
     *
     * @return
     */
    private String checkIsLocal(String url) {
        // Returns the absolute path of a file with the same last segment in "down_audio" if one
        // exists, otherwise returns url unchanged.
        String[] split = url.split("/");
        String filename = split[split.length - 1];
        File file = new File(getActivity().getExternalFilesDir("down_audio") + File.separator + filename);
        LogUtil.e("播放bgm--------------file:" + file.getAbsolutePath());
        if (file.isFile() && file.exists()) {
            LogUtil.e("播放bgm-------------文件已存在");
            return file.getAbsolutePath();
        }
        return url;
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Marks the selected row idle but sends a stop event only while playing, so repeated calls
        // send at most one. selectedIndex stays as it is, and onRefresh resets it.
        if (selectedIndex != -1) {//不等于-1，说明有选中的，需要停止
            mAdapter.notifyItemChanged(selectedIndex, false);
            if (isPlaying) {
                MyConfig.sendEventBusBean(EventType.BGM_PLAY_TYPE, EventType.BGM_PLAY_STATUS, new PlayInfo("", false));
                isPlaying = false;
            }
        }
    }

    private void initTagView() {
        List<String> list = new ArrayList<>();
        list.add("热门");
        list.add("经典音效");
        list.add("经典音效大全");
        list.add("轻快");
        list.add("蒸汽波");
        list.add("轻快");
        list.add("蒸汽波");
        list.add("经典音效大全");
        TagAdapter<String> tag = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv_tag = (TextView) getLayoutInflater().inflate(R.layout.item_tag_classify_bgm, mFlowLayout, false);
                tv_tag.setText(s);
                return tv_tag;
            }
        };
        mFlowLayout.setAdapter(tag);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped tag toggles its own selected state.
                view.setSelected(!view.isSelected());
                return false;
            }
        });
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        try {
            // The last item's id becomes the cursor for the next page. With an empty list, get(-1)
            // throws, and the catch stops the indicators instead.
            bgm_id = (int) mData.get(mData.size() - 1).getId();
            getBGMData();
        } catch (Exception e) {
            e.printStackTrace();
            finishRefreshAndLoadMore();
            LogUtil.e("-------------------" + e.getMessage());
        }
    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        bgm_id = 0;
        // Stops preview while selectedIndex still names the old row, then resets it, because the
        // old indexes are invalid once the list is cleared.
        stopPlay();
        selectedIndex = -1;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        getBGMData();
    }
}
