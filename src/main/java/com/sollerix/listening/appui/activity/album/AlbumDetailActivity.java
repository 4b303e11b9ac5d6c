/*
 * Shows one album of audio items: its header (cover, owner, title, introduction, counts) and a
 * paged list of its audio, with editing for the owner and subscribing for everyone else. initData
 * finds the album id, and getAlbumInfo then fills albumBean, userInfoBeanX and isMyAlbum before
 * setViewData and getAlbumList run, so most later handlers rely on that first response having
 * arrived. The text of tvEditAlbum also holds the screen's mode: "管理" is normal, "移除" is picking
 * items to remove, "保存" is reordering. Both click handlers read it. EventBus events of
 * DISCOVER_TYPE feed list updates and edit-menu choices (through switchBottom), and successful
 * changes are broadcast back the same way. A cover change runs permission request, photo picker,
 * compression, upload and then the modifyAlbum request.
 */
package com.sollerix.listening.appui.activity.album;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.AlbumAudioListAdapter;
import com.sollerix.listening.appui.activity.audio.AudioPlayActivity;
import com.sollerix.listening.appui.activity.homepage.mine.SubscribeNewActivity;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.search.NewSearchActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AlbumInfoDataBean;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.RecommentBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.ICompressResultListener;
import com.sollerix.listening.ilistener.IPushLeaveListener;
import com.sollerix.listening.ilistener.OnFilePushCompleteListener;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.utils.allicloud.OSSClientInstance;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.NiceImageView;
import com.sollerix.listening.widget.SpannableTextView;
import com.sollerix.listening.widget.dialog.EditAlbumDialog;
import com.sollerix.listening.widget.dialog.MakeSureDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumDetailActivity extends BaseActivity {
    @BindView(R.id.img_pic)
    NiceImageView imgPic;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_edit_album)
    RoundTextView tvEditAlbum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_change_cover)
    TextView tvChangeCover;
    @BindView(R.id.rl_num)
    RelativeLayout mRlNum;
    @BindView(R.id.tv_audio_num)
    SpannableTextView tvAudioNum;
    @BindView(R.id.tv_subscribe_num)
    SpannableTextView tvSubscribeNum;
    @BindView(R.id.tv_play_num)
    SpannableTextView tvPlayNum;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.rl_subscribe)
    RelativeLayout rlSubscribe;
    @BindView(R.id.view_line_mine)
    View viewLineMine;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R.id.status_bar)
    View mStatusBar;
    /**
     * Owner of the album, taken from the album-info response; null until that response arrives, so
     * the owner row click and setViewData depend on it.
     */
    private RecommentBean.DataBean.ListBean.UserInfoBeanX userInfoBeanX;
    /**
     * Album to show; stays 0 when neither the intent nor the stored SP album supplies one, and is
     * sent as is to the album-info request.
     */
    private int album_id;
    /**
     * Set only by a successful album-info response with non-null data; afterwards changed in place
     * by edit events, subscription toggles and cover uploads.
     */
    private AlbumDataBean.AlbumBean albumBean;
    /**
     * True when the album's user_id equals the SP "user_id"; gates cover changes and hides the
     * subscribe bar.
     */
    private boolean isMyAlbum;
    /**
     * Paging cursor for the audio list: the id of the last loaded item, with 0 meaning the first
     * page is requested next.
     */
    private int index_id;
    private AlbumAudioListAdapter mAdapter;
    /**
     * Backing list shared with the adapter; positions in it are the keys of map during removal
     * mode, so selections are only valid while the list is unchanged.
     */
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    /**
     * Operation codes that arrive as the object of an ALBUM_DETAIL_EDIT event and are dispatched
     * by switchBottom.
     */
    public static final int EDIT_INFO = 0;//编辑封面 名称 描述
    public static final int ADD_AUDIO = 1;//添加作品
    public static final int REMOVED_AUDIO = 2;//移除作品
    public static final int EDIT_ORDER = 3;//编辑顺序
    public static final int DISSOLVE_AlBUM = 4;//解散合集
    /**
     * Set true on entering reorder mode and false on saving; being static and public, it can be
     * read without a reference to this activity and keeps its value across instances until reset.
     */
    public static boolean isCanDrag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before any @BindView field is touched, since every field stays
        // null until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);
        hideBackHome(true);
        // Openers pass "album_id", or store the album under SP "album_bean" and pass no extra.
        album_id = getIntent().getIntExtra("album_id", 0);
        // With no extra, fall back to the album stored as JSON in SP; a null parse result leaves
        // album_id at 0.
        if (album_id == 0) {
            AlbumDataBean.AlbumBean stored = JsonUtil.parse(SPUtils.getInstance().getString("album_bean"), AlbumDataBean.AlbumBean.class);
            album_id = stored == null ? 0 : stored.getId();
        }
        // The adapter is built before loading starts because setListener and the list callback
        // both use mAdapter and mData.
        initAdapter();
        showLoading();
        getAlbumInfo();

        showPlayerView();
    }

    /**
     * Creates a fresh list and adapter, then attaches an ItemTouchHelper whose callback wraps the
     * adapter for drag reordering. The adapter is bound to the RecyclerView before setEmptyView,
     * because BaseQuickAdapter inflates an empty view given by layout id against its bound
     * RecyclerView.
     */
    private void initAdapter() {
        mData = new ArrayList<>();
        mAdapter = new AlbumAudioListAdapter(R.layout.item_album_detail_list_drag, mData);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRv.addItemDecoration(DataServer.getDivider(getApplicationContext(), 18));
        mRv.setLayoutManager(mLayoutManager);
        com.sollerix.listening.test.tuodong.myItemTouchHelperCallBack callback = new com.sollerix.listening.test.tuodong.myItemTouchHelperCallBack(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRv);
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_album_view);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Content is disabled while refreshing or loading so rows cannot be tapped while mData is
        // being rebuilt.
        mSrl.setEnableRefresh(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more continues from the current index_id cursor.
                getAlbumList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the cursor and empties the list so getAlbumList treats the next
                // response as a first page.
                index_id = 0;
                mData.clear();
                getAlbumList();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                // The button label picks the action: in normal mode a tap opens the player for
                // that audio, in removal mode it toggles selection, and in reorder mode a tap does
                // nothing.
                String text = tvEditAlbum.getText().toString();
                if (text.equals("管理")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("audio_id", mData.get(position).getId());
                    openActivity(AudioPlayActivity.class, bundle);
                } else if (text.equals("移除")) {
                    // map holds the selected positions; the true/false payload lets the adapter
                    // rebind only the selection state of that row. map is created when removal
                    // mode starts, which is also the only place the "移除" label is set.
                    if (map.containsKey(position)) {
                        map.remove(position);
                        mData.get(position).setSelected(false);
                        mAdapter.notifyItemChanged(position, false);
                    } else {
                        map.put(position, "" + position);
                        mData.get(position).setSelected(true);
                        mAdapter.notifyItemChanged(position, true);
                    }
                }
            }
        });

    }

    @OnClick({R.id.img_back, R.id.img_pic, R.id.ll_user, R.id.rl_subscribe, R.id.tv_edit_album})
    public void onViewClicked(View view) {
        // Ignores taps that come too close together, the same guard as the list item click.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.img_pic:
                // Only the owner may change the cover; others get no response to tapping it.
                if (!isMyAlbum)
                    return;
                choicePhotoWrapper();
                break;
            case R.id.ll_user:
                // When the owner is the current user, posts the "to_mine" string event and
                // finishes the listed screens and this one; otherwise opens that user's home page
                // with their id.
                if (userInfoBeanX.getId() == SPUtils.getInstance().getInt("user_id")) {
                    EventBus.getDefault().post("to_mine");
                    AppManager.getAppManager().finishActivity(MyAlbumActivity.class);
                    AppManager.getAppManager().finishActivity(AudioPlayActivity.class);
                    AppManager.getAppManager().finishActivity(NewSearchActivity.class);
                    AppManager.getAppManager().finishActivity(SubscribeNewActivity.class);
                    closeSelf();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", userInfoBeanX.getId());
                    openActivity(UserHomeActivity.class, bundle);
                }
                break;
            case R.id.rl_subscribe:
                subscribeAudio();
                break;

            case R.id.tv_edit_album:
                String text = tvEditAlbum.getText().toString();
                // The label again selects the action: open the edit dialog, submit the selected
                // removals, or leave reorder mode.
                if (text.equals("管理")) {
                    new EditAlbumDialog(this).show();
                } else if (text.equals("移除")) {
                    removeAudio();
                } else if (text.equals("保存")) {
                    // Leaving reorder mode clears the drag flag, returns the adapter to status 0
                    // and restores the "管理" label.
                    isCanDrag = false;
                    LogUtil.e("合集--------编辑--------排序完毕");
                    ToastUtils.makeToast("排序已调整");
                    mAdapter.setStatus(0);
                    mAdapter.notifyDataSetChanged();
                    tvEditAlbum.setText("管理");
                }
                break;
        }
    }

    @Override
    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        super.eventBus(eventBusBean);
        // Only DISCOVER_TYPE events are handled here; the target field selects the action.
        if (eventBusBean.getType() == EventType.DISCOVER_TYPE) {
            int target = eventBusBean.getTarget();
            switch (target) {
                case EventType.EDIT_ALBUM_NOTIFY://更新合集详情
                    AlbumDataBean.AlbumBean album_bean = (AlbumDataBean.AlbumBean) eventBusBean.getObject();
                    // An edit applies only when the event's album id matches this album; title,
                    // introduction and cover are copied, and then the header is redrawn.
                    if (albumBean.getId() == album_bean.getId()) {
                        albumBean.setTitle(album_bean.getTitle());
                        albumBean.setIntroduction(album_bean.getIntroduction());
                        albumBean.setCover(album_bean.getCover());
                        updateAlbumInfoView();
                    }
                    break;
                case EventType.AUDIO_JOIN_ALBUM_NOTIFY://添加作品
                    // After audio is added, the list reloads from the first page.
                    mData.clear();
                    index_id = 0;
                    getAlbumList();
                    break;
                case EventType.DELETE_AUDIO_NOTIFY://移除作品
                    int audio_id = (int) eventBusBean.getObject();
                    // Removes only the first item whose id matches, and notifies just that
                    // position so the other rows keep their state.
                    for (int i = 0; i < mData.size(); i++) {
                        if (audio_id == mData.get(i).getId()) {
                            mData.remove(i);
                            mAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                    break;
                case EventType.REFRESH_HISTORY_PLAY:
                    // Rebinds the matching row with the "refresh" payload so that row can redraw
                    // its play state without a full rebind.
                    int currAudioId = (int) eventBusBean.getObject();
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getId() == currAudioId) {
                            mAdapter.notifyItemChanged(i, "refresh");
                            break;
                        }
                    }
                    break;
                case EventType.ALBUM_DETAIL_EDIT:
                    // The object is one of the operation codes EDIT_INFO to DISSOLVE_AlBUM.
                    switchBottom((int) eventBusBean.getObject());
                    break;
            }
        }
    }

    /**
     * Posts {"album_id": id} as JSON. REQUEST_FAILED_READ_CACHE tries the network first and, on
     * failure, falls back to the response cached under the URL plus album id; onCacheSuccess
     * forwards to onSuccess so cached data renders the same way. getAlbumList starts only after
     * albumBean is set, because it sends albumBean's id, and the loading indicator is dismissed on
     * every path.
     */
    protected void getAlbumInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("album_id", album_id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("合集详情-------获取合集详情----------参数：" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.example/api/v1/audio/getAlbumInfo")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.example/api/v1/audio/getAlbumInfo" + album_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("推荐-------获取合集详情------进合集详情页----onSuccess：" + response.body());
                        AlbumInfoDataBean albumInfoDataBean = JsonUtil.parse(response.body(), AlbumInfoDataBean.class);
                        if (isSuccess(getApplicationContext(), albumInfoDataBean)) {
                            albumBean = albumInfoDataBean.getData();
                            if (albumBean != null) {
                                // Ownership is decided by comparing the album's user_id with the
                                // logged-in id in SP.
                                isMyAlbum = albumBean.getUser_id() == SPUtils.getInstance().getInt("user_id");
                                userInfoBeanX = albumBean.getUser_avatar();
                                setViewData();
                                getAlbumList();
                            }
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("推荐-------获取合集详情------进合集详情页----onError：" + response.message());
                        dismissLoading();
                    }
                });
    }

    /**
     * Redraws only cover, title and introduction after an edit event; the counts and owner row are
     * left as they were.
     */
    private void updateAlbumInfoView() {
        GlideUtils.loadNormalImgWithRedHolder(getApplicationContext(), Url.BASE_FILE_URL + albumBean.getCover(), imgPic);
        tvName.setText(albumBean.getTitle());
        tvDes.setText(albumBean.getIntroduction());
    }

    /**
     * Runs the edit-menu choice. Info edit and add-audio open other screens with the album id;
     * remove and reorder switch this screen's mode; dissolve asks for confirmation first.
     */
    private void switchBottom(int operationBar) {
        switch (operationBar) {
            case EDIT_INFO:
                Bundle editAlbumInfoBundle = new Bundle();
                editAlbumInfoBundle.putInt("album_id", albumBean.getId());
                editAlbumInfoBundle.putString("album_cover", albumBean.getCover());
                editAlbumInfoBundle.putString("album_title", albumBean.getTitle());
                editAlbumInfoBundle.putString("album_introduction", albumBean.getIntroduction());
                openActivity(EditAlbumInfoActivity.class, editAlbumInfoBundle);
                break;
            case ADD_AUDIO:
                Bundle bundle = new Bundle();
                bundle.putInt("album_id", albumBean.getId());
                openActivity(AudioJoinAlbumActivity.class, bundle);
                break;
            case REMOVED_AUDIO:
                // Removal mode needs at least one item; a new map discards any earlier selection,
                // and adapter status 1 shows the selection state.
                if (mData.size() > 0) {
                    tvEditAlbum.setText("移除");
                    map = new HashMap<>();
                    mAdapter.setStatus(1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.makeToast("合集内没有声波可供移除");
                }
                break;
            case EDIT_ORDER:
                // Reordering needs at least two items; status 2 and the "保存" label mark drag mode.
                if (mData.size() > 1) {
                    ToastUtils.makeToast("按住后上下拖动");
                    isCanDrag = true;
                    tvEditAlbum.setText("保存");
                    mAdapter.setStatus(2);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.makeToast("请再上传一些");
                }
                break;
            case DISSOLVE_AlBUM:
                // The confirmation quotes the current title; only sure() leads to dissolveAlbum,
                // and cancel leaves everything as it was.
                MakeSureDialog makeSureDialog = new MakeSureDialog(this, "确定解散合集【" + tvName.getText().toString() + "】？解散后合集中的声波仍在个人主页中保留", new IPushLeaveListener() {
                    @Override
                    public void sure() {
                        dissolveAlbum();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                makeSureDialog.show();
                break;

        }
    }

    /**
     * Positions selected in removal mode; only the keys are read, the value being the same
     * position as text.
     */
    private Map<Integer, String> map;

    /**
     * Returns the screen to normal mode first, then turns the selected positions into audio ids
     * and posts them. On success it broadcasts REMOVED_AUDIO_NOTIFY with the id list plus
     * "DISCOVER_REFRESH", and removes each item by looking up its id rather than its old position.
     * For example, with ids 7 and 9 selected at positions 0 and 2, removing 7 shifts 9 to position
     * 1, and getIndex(9) returns 1.
     */
    private void removeAudio() {
        tvEditAlbum.setText("管理");
        mAdapter.setStatus(0);
        mAdapter.notifyDataSetChanged();
        showLoading();

        final List<Long> list = new ArrayList<>();
        String removeIds = "";
        for (Integer integer : map.keySet()) {
            list.add((long) mData.get(integer).getId());
            // removeIds is built only for the log, with each new id placed in front: ids 7 then 9
            // give "9,7".
            removeIds = mData.get(integer).getId() + (removeIds.equals("") ? "" : "," + removeIds);
        }
        // The ids travel in the request as a primitive long array under "ids".
        long[] ids = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ids[i] = list.get(i);
        }
        LogUtil.e("合集-----------------已选择被移除的index----------------removeIds:" + removeIds);

        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("合集--------将声波移出合辑-----------------------参数:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.example/api/v1/audio/removeAudioFromAlbum")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoading();
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        LogUtil.e("合集--------将声波移出合辑---------------onSuccess:" + response.body());
                        if (isSuccess(AlbumDetailActivity.this, resultVo)) {
                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.REMOVED_AUDIO_NOTIFY, list);
                            EventBus.getDefault().post("DISCOVER_REFRESH");
                            ToastUtils.makeToast("移除成功");
                            for (int i = 0; i < list.size(); i++) {
                                int index = getIndex(list.get(i));
                                if (index != -1) {
                                    mData.remove(index);
                                    mAdapter.notifyItemRemoved(index);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("合集--------将声波移出合辑---onError:" + response.body());
                        dismissLoading();
                    }
                });
    }

    /**
     * Linear scan that compares the unboxed id with each item's id and returns that item's
     * position via indexOf, or -1 when no item matches.
     */
    private int getIndex(Long aLong) {
        for (AudioDataBean.AudioBean audioBean : mData) {
            if (audioBean.getId() == aLong) {
                return mData.indexOf(audioBean);
            }
        }
        return -1;
    }

    /**
     * Posts the album id for deletion; on success it broadcasts ALBUM_DEL with the id plus
     * "DISCOVER_REFRESH" and closes, and on error the screen stays open.
     */
    private void dissolveAlbum() {
        Map<String, Object> params = new HashMap<>();
        params.put("album_id", albumBean.getId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        showLoading();
        LogUtil.e("合集--------解散合集-----------------------参数:" + JsonUtil.toJsonString(params));

        OkGo.<String>post("https://api.example/api/v1/audio/deleteAlbum")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoading();
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        LogUtil.e("合集--------解散合集---------------onSuccess:" + response.body());
                        if (isSuccess(AlbumDetailActivity.this, resultVo)) {
                            MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.ALBUM_DEL, albumBean.getId());
                            EventBus.getDefault().post("DISCOVER_REFRESH");
                            closeSelf();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("合集--------解散合集---onError:" + response.body());
                        dismissLoading();
                    }
                });
    }

    /**
     * The direction comes from the current flag: isSubscribe 0 calls addUserSubscribe, anything
     * else calls removeUserSubscribe. The bar stays disabled until either callback re-enables it,
     * which blocks repeated taps. On success the response data becomes the new count: for example,
     * flag 0 and count 12 with response 13 gives flag 1 and "订阅  13".
     */
    private void subscribeAudio() {
        rlSubscribe.setEnabled(false);
        boolean subscribe = albumBean.getIsSubscribe() == 0;
        Map<String, Object> params = new HashMap<>();
        params.put("album_id", albumBean.getId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        showLoading();
        String url = subscribe ? "https://api.example/api/v1/audio/addUserSubscribe" : "https://api.example/api/v1/audio/removeUserSubscribe";
        LogUtil.e("合集------------订阅操作---------------" + (subscribe ? "订阅" : "取消订阅") + "------------url:" + url);
        LogUtil.e("合集------------订阅操作---------------" + (subscribe ? "订阅" : "取消订阅") + "------------参数:" + JsonUtil.toJsonString(params));
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        PraiseBean praiseBean = JsonUtil.parse(response.body(), PraiseBean.class);
                        LogUtil.e("合集-------------订阅---更新列表----------------" + (subscribe ? "订阅" : "取消订阅") + "----onSuccess:" + response.body());
                        if (isSuccess(AlbumDetailActivity.this, praiseBean)) {
                            if (subscribe) {
                                tvSubscribe.setText("已订阅");
                            } else {
                                tvSubscribe.setText("订阅");
                            }
                            albumBean.setIsSubscribe(subscribe ? 1 : 0);
                            albumBean.setSubscribeCount(praiseBean.getData());
                            upDateFocusTv();
                            setNumView();
                            sendMsgToList();
                        }
                        rlSubscribe.setEnabled(true);
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("合集----------------" + (subscribe ? "订阅" : "取消订阅") + "----onError:" + response.body());
                        dismissLoading();
                        rlSubscribe.setEnabled(true);

                    }
                });

    }

    /**
     * Packs "isSubscribe,id,count" into one string, for example "1,42,13", as the object of a
     * NOTIFY_SUBSCRIBE_STATUS event for other screens.
     */
    private void sendMsgToList() {
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setType(EventType.DISCOVER_TYPE);
        eventBusBean.setTarget(EventType.NOTIFY_SUBSCRIBE_STATUS);
        eventBusBean.setObject(albumBean.getIsSubscribe() + "," + albumBean.getId() + "," + albumBean.getSubscribeCount());
        EventBus.getDefault().post(eventBusBean);
    }

    /**
     * 获取当前合集作品列表
     */
    private void getAlbumList() {
        // Sends the cursor as "id" together with the album id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", index_id);
        params.put("album_id", albumBean.getId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("合集-----------------获取当前合集里的作品列表:---参数=" + JsonUtil.toJsonString(params));

        OkGo.<String>post("https://api.example/api/v1/audio/getAlbumAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("合集-----------------获取当前合集里的作品列表:---onSuccess：" + response.body());
                        // Refresh and load-more animations end before parsing, so they also end
                        // when the body fails the success check.
                        finishRefreshAndLoadMore();
                        AudioDataBean audioDataBean = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (isSuccess(getApplicationContext(), audioDataBean)) {
                            // A null page is treated as empty, so addAll always gets a list; the
                            // load-more flag is then left unchanged.
                            List<AudioDataBean.AudioBean> audioBeans = audioDataBean.getData() != null ? audioDataBean.getData() : new ArrayList<>();
                            mData.addAll(audioBeans);
                            if (mData.size() != 0) {
                                // After the first page the whole list is redrawn, the cursor moves
                                // to the last id, and the next page is requested at once. The
                                // early return means the load-more flag is decided by that second
                                // response, not the first.
                                if (index_id == 0) {
                                    mAdapter.notifyDataSetChanged();
                                    index_id = mData.get(mData.size() - 1).getId();
                                    getAlbumList();
                                    return;
                                } else {
                                    // Later pages are announced item by item at their positions
                                    // after the append, and the cursor moves to the new last id.
                                    for (AudioDataBean.AudioBean data : audioBeans) {
                                        mAdapter.notifyItemInserted(mData.indexOf(data));
                                    }
                                    index_id = mData.get(mData.size() - 1).getId();
                                }
                            }
                            if (audioDataBean.getData() != null) {
                                // A page with fewer than 5 items is taken as the end, so load more
                                // is turned off; 5 or more keeps it on.
                                if (audioDataBean.getData().size() < 5) {
                                    mSrl.setEnableLoadMore(false);
                                } else {
                                    mSrl.setEnableLoadMore(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        finishRefreshAndLoadMore();
                        LogUtil.e("合集-----------------获取当前合集里的作品列表----onError：" + response.body());
                    }
                });
    }

    /**
     * Dismisses loading on every call; the null check covers a callback that arrives while the
     * refresh layout is not bound.
     */
    private void finishRefreshAndLoadMore() {
        dismissLoading();
        if (mSrl == null) {
            return;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    /**
     * Needs albumBean and userInfoBeanX to be set. The edit button appears when the user object's
     * id matches SP "user_id"; the change-cover hint and divider appear only for the owner, and
     * the subscribe bar only for others.
     */
    private void setViewData() {
        GlideUtils.loadNormalImgWithRedHolder(getApplicationContext(), Url.BASE_FILE_URL + albumBean.getCover(), imgPic);
        GlideUtils.loadNormalImgWithRedHolderHead(getApplicationContext(), Url.BASE_FILE_URL + userInfoBeanX.getAvatar(), ivUser);
        tvEditAlbum.setVisibility(albumBean.getUser_avatar().getId() == SPUtils.getInstance().getInt("user_id") ? View.VISIBLE : View.GONE);
        // The creation time is shortened by TimeUtils and shown followed by "创建".
        String dateStr = TimeUtils.YYYYMMDDHHMMSSToMMDD(albumBean.getCreated_at());
        tvUserName.setText(userInfoBeanX.getNickname());
        tvUpdateTime.setText(dateStr + "创建");
        tvName.setText(albumBean.getTitle());
        tvDes.setText(albumBean.getIntroduction());
        tvChangeCover.setVisibility(isMyAlbum ? View.VISIBLE : View.GONE);
        viewLineMine.setVisibility(isMyAlbum ? View.VISIBLE : View.GONE);
        rlSubscribe.setVisibility(isMyAlbum ? View.GONE : View.VISIBLE);
        upDateFocusTv();
        setNumView();
    }

    /**
     * Counts start at 0 and are read in order audio, subscribe, play; if a getter throws
     * NullPointerException, the counts not yet read stay 0. For example, a throw from
     * getSubscribeCount keeps the audio count and shows 0 for subscribes and plays.
     */
    private void setNumView() {
        int subscribeCount = 0;
        int audioCount = 0;
        int totalPlayAmount = 0;
        try {
            audioCount = albumBean.getAudioCount();
            subscribeCount = albumBean.getSubscribeCount();
            totalPlayAmount = albumBean.getTotalPlayAmount();
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtil.e("用户信息-------------" + e.getMessage());
        }

        String numTextAudio = "声波  " + audioCount;
        // Each label is followed by two spaces and the number; the number is also passed on its
        // own with the color and size 18 so that part can be styled.
        tvAudioNum.setSpecifiedTextsColor(numTextAudio, audioCount + "", ContextCompat.getColor(getApplicationContext(), R.color.color_333333), 18);
        String numTextSubscribe = "订阅  " + subscribeCount;
        tvSubscribeNum.setSpecifiedTextsColor(numTextSubscribe, subscribeCount + "", ContextCompat.getColor(getApplicationContext(), R.color.color_333333), 18);
        String numTextPlay = "播放量  " + totalPlayAmount;
        tvPlayNum.setSpecifiedTextsColor(numTextPlay, totalPlayAmount + "", ContextCompat.getColor(getApplicationContext(), R.color.color_333333), 18);
        Utils.setML(getWindow(), tvAudioNum, tvSubscribeNum, tvPlayNum);
    }

    private void upDateFocusTv() {
        // isSubscribe 1 shows the grey subscribed style with no icon; any other value shows the
        // subscribe style with the icon on the left.
        if (albumBean.getIsSubscribe() == 1) {
            rlSubscribe.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_rectancle_raius_20_f8f8f8));
            tvSubscribe.setCompoundDrawables(null, null, null, null);
            tvSubscribe.setText("已订阅");
            tvSubscribe.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_81859f));
        } else {
            Drawable addDrawable = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.pic_album_subscription_dark);
            rlSubscribe.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_rectancle_raius_20_fff1f1));
            // setCompoundDrawablesWithIntrinsicBounds sizes the icon from its own intrinsic size,
            // which the plain setCompoundDrawables call above does not do.
            tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(addDrawable, null, null, null);
            tvSubscribe.setCompoundDrawablePadding((int) getApplicationContext().getResources().getDimension(R.dimen.dp_3));
            tvSubscribe.setText("订阅");
            tvSubscribe.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ff1059));
        }
    }

    /*
     *
     * 更换封面
     *
     * */
    private static final int RC_CHOOSE_PHOTO = 14; //选择图片

    /**
     * Asks for camera and storage permission and opens the picker only when all are granted; a
     * partial grant or a denial just shows a toast. The picker takes at most one photo and stores
     * camera shots in a "BGAPhotoPickerTakePhoto" folder on external storage.
     */
    private void choicePhotoWrapper() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                            Intent photoPickerIntent = new com.sollerix.listening.appui.activity.system.MyBGAPhotoPickerActivity.IntentBuilder(AlbumDetailActivity.this)
                                    .cameraFileDir(takePhotoDir) // 拍照存放路径
                                    .maxChooseCount(1) // 图片选择张数的最大值
                                    .selectedPhotos(null) // 当前已选中的图片路径集合
                                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                                    .build();
                            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
                        } else {
                            ToastUtils.makeToast("您拒绝了「拍照/相册」所需相关权限!");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtils.makeToast("您拒绝了「拍照/相册」所需相关权限!");

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result from the picker's request code; only the first path is
        // used, and an empty list does nothing.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            List<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            for (String imgPath : photos) {
                // The local photo is previewed at once, before compression and upload finish.
                GlideUtils.loadRoundImgWithGrayHolder(getApplicationContext(), 8, imgPath, imgPic);
                changBg(imgPath);
                break;
            }
        }


    }

    /**
     * An empty path is ignored. Otherwise the image is compressed (with 100 passed as the quality
     * argument), the result is uploaded through the OSSClientInstance singleton, and the returned
     * URL goes to updateAlbum. If there is no client instance, the flow stops with a toast. The
     * loading indicator shown here is dismissed by the upload error path or by updateAlbum's
     * callbacks.
     */
    private void changBg(String mParameter) {
        if (!TextUtils.isEmpty(mParameter)) {
            showLoading();
            ICompressResultListener compressResultListener = new ICompressResultListener() {
                @Override
                public void onResult(String resultPath) {
                    OSSClientInstance ossClientInstance = OSSClientInstance.getInstance();
                    if (ossClientInstance == null) {
                        ToastUtils.makeToast("创建失败");
                        dismissLoading();
                        return;
                    }
                    OnFilePushCompleteListener listener = new OnFilePushCompleteListener() {
                        @Override
                        public void progress(int percent) {

                        }

                        @Override
                        public void onComplete(String fileUrl) {
                            //上传成功，再上传数据
                            AlbumDetailActivity.this.runOnUiThread(() -> {
                                updateAlbum(fileUrl);
                            });
                        }

                        @Override
                        public void onError(String errorMessage) {
                            AlbumDetailActivity.this.runOnUiThread(() -> {
                                ToastUtils.makeToast(errorMessage);
                                dismissLoading();
                            });
                        }
                    };
                    // Progress is ignored; only completion and error change the screen.
                    ossClientInstance.pushFile(resultPath, true, listener);
                }
            };
            FileUtil.compressImg(getApplicationContext(), mParameter, 100, compressResultListener);
        }

    }

    /**
     * Resends the current title and introduction unchanged along with the new cover, so only the
     * cover changes. On success the uploaded URL is stored in albumBean; the picture itself was
     * already shown in the preview.
     */
    public void updateAlbum(final String imgUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("album_id", albumBean.getId());
        params.put("title", albumBean.getTitle());
        params.put("introduction", albumBean.getIntroduction());
        params.put("cover", imgUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("编辑合集 封面 标题 简介---------------参数：" + JsonUtil.toJsonString(params));

        OkGo.<String>post("https://api.example/api/v1/audio/modifyAlbum")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("编辑合集 封面 标题 简介---------------onSuccess：" + response.body());

                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(BaseApplication.getInstance(), resultVo)) {
                            albumBean.setCover(imgUrl);
                            ToastUtils.makeToast("更换成功");
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("编辑合集 封面 标题 简介---------------onError：" + response.body());
                        dismissLoading();
                    }
                });
    }
}
