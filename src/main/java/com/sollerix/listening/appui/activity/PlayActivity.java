/*
 * Runs a playback screen for one section of a book, picked from a section list that arrives over
 * EventBus. It does not play audio itself. Transport buttons, seeking, list selection and the
 * sleep timer are posted as EventBusBean messages tagged with type and target codes. Progress and
 * play status come back the same way through the eventBus handlers. The sticky onRecievedData
 * event fills mItems and mIndex, which every getCurrentItem call reads, so most handlers depend on
 * that event having arrived. Comments for the current section load page by page into mData, which
 * backs the adapter, while mPage tracks the page and is rolled back when a load fails.
 */
package com.sollerix.listening.appui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SectionCommendAdapter;
import com.sollerix.listening.api.BookNetModel;
import com.sollerix.listening.base.BaseMusicActivity;
import com.sollerix.listening.bean.CommonBooleanBean;
import com.sollerix.listening.bean.CommonStringBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.SectionCommendBean;
import com.sollerix.listening.bean.SeekBean;
import com.sollerix.listening.bean.TimeBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.ilistener.IClockListener;
import com.sollerix.listening.ilistener.IPlayListener;
import com.sollerix.listening.utils.FastBlurUtil;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtil;
import com.sollerix.listening.widget.MusicPlayer;
import com.sollerix.listening.widget.MyTextWatcher;
import com.sollerix.listening.widget.dialog.ClockDialog;
import com.sollerix.listening.widget.dialog.GlodNFullDialog;
import com.sollerix.listening.widget.dialog.InputTextMsgDialog;
import com.sollerix.listening.widget.dialog.PaySectionDialog;
import com.sollerix.listening.widget.dialog.PlayListDialog;
import com.sollerix.listening.widget.dialog.SectionSuccessDialog;
import com.ywl5320.wlmedia.util.WlTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class implements View.OnScrollChangeListener, which the platform only provides from API 23,
 * and that matches this requirement.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class PlayActivity extends BaseMusicActivity implements View.OnScrollChangeListener, SeekBar.OnSeekBarChangeListener,
        IPlayListener,IClockListener {
    private BookNetModel mNetModel;
    /**
     * Scroll offset from the previous callback. onScrollChange stops recoloring the toolbar once
     * this offset is past mMarginH.
     */
    private int mLastScrollY = 0;
    private int mScrollY = 0;
    /**
     * Scroll distance, in pixels, over which the toolbar background goes from fully transparent to
     * fully opaque.
     */
    private int mMarginH = SmartUtil.dp2px(170);
    /**
     * RGB of color_solid with the alpha byte cleared, so that onScrollChange can OR in a computed
     * alpha.
     */
    private int mColor;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.img_last)
    ImageView mImgLast;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_time_total)
    TextView mTvTimeTotal;
    @BindView(R.id.img_next)
    ImageView mImgNext;
    /**
     * One bean is reused for every transport command. Its target (and index for play) is
     * overwritten before each post.
     */
    private EventBusBean mEventBean;
    /**
     * Seek target in seconds, recomputed by onProgressChanged and sent when the user releases the
     * seek bar.
     */
    private int mPosition = 0;
    /**
     * Stays null until the first seek release. onStopTrackingTouch uses that null state to tell
     * the first release from later ones.
     */
    private EventBusBean mEventSeekBean;
    private SeekBean mSeekBean;
    private PlayListDialog mPlayDialog;
    @BindView(R.id.img_play)
    ImageView mImgPlay;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_title_total)
    TextView mTvTitleTotal;
    @BindView(R.id.img_icon)
    ImageView mImgIcon;
    @BindView(R.id.tv_subscribe_num)
    TextView mTvSubscribeNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.img_thumb)
    ImageView mImgThumb;
    @BindView(R.id.tv_des_total)
    TextView mTvDesTotal;
    @BindView(R.id.tv_subscribe)
    RoundTextView mTvSubscribe;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.title)
    TextView mTvTitleCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    private SectionCommendAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        // onRecievedData is a sticky subscriber, so registering also delivers the last posted
        // sticky EventBusBean right away. The views must therefore already be bound by ButterKnife
        // at this point.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post("close_dj_info");
    }

    /**
     * Position of the current section in mItems. getCurrentItem and the play and list commands
     * read it.
     */
    private int mIndex;
    /**
     * Comment rows shared with the adapter. They are cleared whenever page 1 is reloaded and
     * appended to on each successful page.
     */
    private List<SectionCommendBean.DataBean.ListBean> mData = new ArrayList<>();

    @Override
    protected void initData() {
        // Masking with 0x00ffffff keeps only RGB. For example, 0xFF336699 becomes 0x00336699, and
        // onScrollChange then sets the top byte.
        mColor = ContextCompat.getColor(getApplicationContext(), R.color.color_solid) & 0x00ffffff;
        mNetModel = new BookNetModel(this);
        mAdapter = new SectionCommendAdapter(R.layout.item_commend, mData);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        // BaseQuickAdapter needs the RecyclerView attached before an empty view can be set from a
        // layout id.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_bg);
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, mToolbar);
        StatusBarUtil.setMargin(this, findViewById(R.id.header));
    }

    /**
     * An empty image URL shows the local placeholder directly. Otherwise the bitmap is fetched on
     * a worker thread and handed to the UI thread.
     */
    private void setBlurBg() {
        final String url = getCurrentItem().getImg_url();
        Log.e("devsetBlurBg","setBlurBg: "+url);
        if (TextUtils.isEmpty(url)) {
            mImgBg.setScaleType(ImageView.ScaleType.FIT_XY);
            mImgBg.setImageResource(R.mipmap.zwfbg);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // blur is the fixed string "0", so the value passed to GetUrlBitmap is 0.
                    String blur="0";
                    final int blur_id = TextUtils.isEmpty(blur) ? 0 : Integer.parseInt(blur);
                    // The bitmap is loaded off the main thread, and the ImageView is only touched
                    // inside runOnUiThread.
                    final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(url, blur_id);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mImgBg.setScaleType(ImageView.ScaleType.FIT_XY);
                            mImgBg.setImageBitmap(blurBitmap);
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mToolbar.setNavigationOnClickListener(view -> closeSelf());
        // The toolbar starts with color 0 (fully transparent). onScrollChange fades it in later.
        mToolbar.setBackgroundColor(0);
        // Pull-to-refresh is disabled, so the user drives paging only through load-more.
        mSrl.setEnableRefresh(false);
        mSrl.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // The toolbar fades as the header is pulled. percent 0.4 gives alpha 0.6, and
                // anything at or above 1 gives 0.
                mToolbar.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. failLoadMore steps it back if the load
                // fails.
                mPage++;
                getbooksectioncommentslist();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                mData.clear();
                getbooksectioncommentslist();
            }
        });
        mScrollView.setOnScrollChangeListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_icon:
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_id", mData.get(position).getUser().getId());
                        // The commenter's profile counts as the user's own when the comment author
                        // id equals the stored user id.
                        bundle.putBoolean("is_self", mData.get(position).getUser().getId() == SPUtils.getInstance().getInt("user_id"));
                        openActivity(SelfMessageActivity.class, bundle);
                        break;
                    case R.id.tv_dianzan:
                        // The current like state picks the action: a liked comment sends
                        // "cancelSupport", an unliked one sends "support".
                        supportbooksectioncomments(position, mData.get(position).getId(), mData.get(position).isHasSupport() ? "cancelSupport" : "support");
                        break;
                }
            }
        });
    }

    /**
     * Returns elapsed time as a whole percentage. For example, 45 of 180 seconds gives 4500 / 180
     * = 25. It returns 0 when there is no time data or the total is not positive, which also
     * prevents division by zero.
     */
    public int getCurrentProgress() {
        if (mTimeBean == null || mTimeBean.getTotalSecs() <= 0) {
            return 0;
        }
        return mTimeBean.getCurrSecs() * 100 / mTimeBean.getTotalSecs();
    }

    /**
     * Dispatcher for all the clickable views. Each branch reads the current section through
     * getCurrentItem.
     */
    @OnClick({R.id.tv_right, R.id.tv_subscribe, R.id.img_clock, R.id.ll_play, R.id.img_last, R.id.img_next, R.id.ll_bottom, R.id.tv_send, R.id.tv_status, R.id.img_list})
    public void onCollect(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", getCurrentItem().getAuthor_info().getId());
                // The author's profile opens in self mode when the author id matches the stored
                // user id.
                bundle.putBoolean("is_self", SPUtils.getInstance().getInt("user_id") == getCurrentItem().getAuthor_info().getId() ? true : false);
                openActivity(SelfMessageActivity.class, bundle);
                break;
            case R.id.tv_subscribe:
                // The label text decides the request. The not-collected label (the one shown when
                // isHasCollect is false) sends "collect", and any other text sends
                // "cancelCollect". The label view and mItems are passed to the model along with
                // the request.
                mNetModel.collectBookSection(getCurrentItem().getBook_id(), getCurrentItem().getId(), mTvSubscribe.getText().toString().equals("收藏本节") ? "collect" : "cancelCollect", getCurrentItem().getSection_position(), mTvSubscribe, mItems);
                break;
            case R.id.img_clock:
                new ClockDialog(this,this).show();
                break;
            case R.id.img_list:
                // A fresh list dialog is built on each tap and highlights the current section
                // before it is shown.
                mPlayDialog = new PlayListDialog(this, mItems, this);
                mPlayDialog.selected(mIndex);
                mPlayDialog.show();
                break;
            case R.id.img_last:
                if (mEventBean == null)
                    mEventBean = new EventBusBean();
                // Previous and next share type 1002 and differ only in target (1004 versus 1005).
                // Those are handed to whatever subscriber handles playback.
                mEventBean.setType(1002);
                mEventBean.setTarget(1004);
                EventBus.getDefault().post(mEventBean);
                break;
            case R.id.img_next:
                if (mEventBean == null)
                    mEventBean = new EventBusBean();
                mEventBean.setType(1002);
                mEventBean.setTarget(1005);
                EventBus.getDefault().post(mEventBean);
                break;
            case R.id.tv_status:
                // The status label text picks between subscribing and cancelling. The view, list
                // and index go to the model with the request.
                if (mTvStatus.getText().toString().equals("订阅本书"))
                    mNetModel.subscribebook("subscribe", mTvStatus, mItems, mIndex);
                else
                    mNetModel.subscribebook("cancelSubscribe", mTvStatus, mItems, mIndex);
                break;
            case R.id.ll_bottom:
                // The dialog starts with the current draft. Edits made in it are mirrored back
                // into mTvContent, and the send button is enabled only while the text is
                // non-empty.
                InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center,mTvContent.getText().toString());
                // Sending from the dialog submits the typed text straight away instead of going
                // through the inline send button.
                inputTextMsgDialog.setmOnTextSendListener(s -> mNetModel.submitbooksectioncomments(getCurrentItem().getBook_id(), getCurrentItem().getId(), s));
                inputTextMsgDialog.messageTextView.addTextChangedListener(new MyTextWatcher(){
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        mTvContent.setText(s);
                        if(s.length()==0) {
                            mTvSend.setSelected(false);
                            mTvSend.setEnabled(false);
                        }else{
                            mTvSend.setSelected(true);
                            mTvSend.setEnabled(true);
                        }
                    }
                });
                inputTextMsgDialog.show();
                break;
            case R.id.tv_send:
                // Submits the inline draft. A reload happens when the string event equal to the
                // submit endpoint reaches eventBus(String).
                mNetModel.submitbooksectioncomments(getCurrentItem().getBook_id(), getCurrentItem().getId(), mTvContent.getText().toString());
                break;
            case R.id.ll_play:
                if (mEventBean == null)
                    mEventBean = new EventBusBean();
                mEventBean.setType(1002);
                // Playback is only requested when getCanListen allows it. Otherwise the pay dialog
                // is shown with the section price from getNum, and buysection is its confirm
                // action.
                if (getCanListen()) {
                    // While playing, the icon's selected state is toggled and target 1006 is
                    // posted. While paused, target 4104 is posted with mIndex so that the current
                    // section is the one resumed.
                    if (MusicPlayer.getInstance().isPlaying()) {
                        mImgPlay.setSelected(!mImgPlay.isSelected());
                        //播放器处于播放状态
                        mEventBean.setTarget(1006);
                        EventBus.getDefault().post(mEventBean);
                    } else {
                        mImgPlay.setSelected(false);
                        //播放器处于暂停状态
                        mEventBean.setTarget(4104);
                        mEventBean.setIndex(mIndex);
                        EventBus.getDefault().post(mEventBean);
                    }
                } else {
                    new PaySectionDialog(this, getCurrentItem().getNum() + "",() -> buysection()).show();
                }
                break;
        }
    }

    /**
     * Buys the current section for its getNum amount. Response codes 1000 and 2000 both count as
     * success. Code 1007 opens a dialog with the server message, and any other code shows the
     * message as a toast.
     */
    private void buysection() {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> m = new HashMap<>();
        m.put("bookId", getCurrentItem().getBook_id());
        m.put("sectionId", getCurrentItem().getId());
        m.put("totalAmount", getCurrentItem().getNum());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(m));
        OkGo.<String>post("https://api.example/api/v1/book/buySection").headers("token", SPUtils.getInstance().getString("token")).headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                CommonStringBean commonStringBean = JsonUtil.parse(response.body(), CommonStringBean.class);
                if (commonStringBean.getCode() == 1000 || commonStringBean.getCode() == 2000) {
                    // On success, a "pay" string event is broadcast, the local item is marked
                    // bought, and the list dialog row is refreshed, so a later getCanListen check
                    // passes without a reload.
                    EventBus.getDefault().post("pay");
                    mItems.get(mIndex).setHasBuy(true);
                    mPlayDialog.update(mIndex);
                    new SectionSuccessDialog(PlayActivity.this).show();
                } else if (commonStringBean.getCode() == 1007) {
                    new GlodNFullDialog(PlayActivity.this, commonStringBean.getMsg()).show();
                } else {
                    Toast.makeText(PlayActivity.this, commonStringBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(PlayActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by PlayListDialog, which receives this activity as its listener. It moves mIndex,
     * asks the player with target 65553 to switch to that index, and refreshes the title, author
     * and collect label.
     */
    @Override
    public void onPlay(int position) {
        mIndex = position;
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setType(1002);
        eventBusBean.setTarget(65553);
        eventBusBean.setIndex(mIndex);
        EventBus.getDefault().post(eventBusBean);
        mTvTitle.setText(getCurrentItem().getTitle());
        mTvDes.setText(getCurrentItem().getAuthor_info().getNickname());
        mTvSubscribe.setText(getCurrentItem().isHasCollect() ? "取消收藏" : "收藏本节");
    }

    // Fades the toolbar background in while the header scrolls out of view
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Recoloring runs only while the previous offset is below mMarginH. Once the view has
        // scrolled past the header, the toolbar keeps its last color until a callback starts from
        // below that line again.
        if (mLastScrollY < mMarginH) {
            scrollY = Math.min(mMarginH, scrollY);
            mScrollY = scrollY > mMarginH ? mMarginH : scrollY;
            // Alpha grows linearly with scroll. With mMarginH at 510 px and scrollY at 255, alpha
            // is 255 * 255 / 510 = 127, which is shifted into the top byte and ORed with the RGB.
            mToolbar.setBackgroundColor(((255 * mScrollY / mMarginH) << 24) | mColor);
        }
        // The unclamped offset is stored, so the check above sees when the scroll really is past
        // the header.
        mLastScrollY = scrollY;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mTimeBean == null) {
            return;
        }
        mPosition = mTimeBean.getTotalSecs() * progress / 100;
        mTvTime.setText(WlTimeUtil.secdsToDateFormat(mPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The first release posts a SeekBean with seeking-finished and show-time both false. Every
        // later release reuses the same bean and event and posts them with both flags true.
        if (mEventSeekBean == null) {
            if (mSeekBean == null)
                mSeekBean = new SeekBean();
            mSeekBean.setPosition(mPosition);
            mSeekBean.setSeekingfinished(false);
            mSeekBean.setShowTime(false);
            mEventSeekBean = new EventBusBean();
            mEventSeekBean.setType(1002);
            mEventSeekBean.setTarget(65552);
            mEventSeekBean.setObject(mSeekBean);
        } else {
            if (mSeekBean == null)
                mSeekBean = new SeekBean();
            mSeekBean.setPosition(mPosition);
            mSeekBean.setSeekingfinished(true);
            mSeekBean.setShowTime(true);
            mEventSeekBean.setType(1002);
            mEventSeekBean.setTarget(65552);
            mEventSeekBean.setObject(mSeekBean);
        }
        // Target 65552 carries the seek position in seconds to the player side.
        EventBus.getDefault().post(mEventSeekBean);
    }

    /**
     * One-based page number for the comment list. It is reset to 1 whenever the list is rebuilt
     * from scratch.
     */
    private int mPage = 1;

    /**
     * Likes or unlikes one comment. On success the cached row flips its flag, moves its count by
     * one in the direction given by type, and is pushed to the adapter through setData.
     */
    private void supportbooksectioncomments(int position, int id, String type) {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> m = new HashMap<>();
        m.put("bookId", getCurrentItem().getBook_id());
        m.put("sectionId", getCurrentItem().getId());
        m.put("commentsId", id);
        m.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(m));
        OkGo.<String>post("https://api.example/api/v1/userAction/supportBookSectionComments").headers("token", SPUtils.getInstance().getString("token")).headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultVo res = JsonUtil.parse(response.body(), ResultVo.class);
                if (isSuccess(PlayActivity.this, res)) {
                    mData.get(position).setHasSupport(!mData.get(position).isHasSupport());
                    if (type.equals("support"))
                        mData.get(position).setSupport_num(mData.get(position).getSupport_num() + 1);
                    else
                        mData.get(position).setSupport_num(mData.get(position).getSupport_num() - 1);
                    mAdapter.setData(position, mData.get(position));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(PlayActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads one page of ten comments for the current section. With no network it shows a toast and
     * rolls the page back through failLoadMore before returning.
     */
    public void getbooksectioncommentslist() {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            failLoadMore();
            return;
        }
        showLoading();
        Map<String, Object> m = new HashMap<>();
        m.put("bookId", getCurrentItem().getBook_id());
        m.put("currentPage", mPage);
        m.put("pageSize", 10);
        m.put("sectionId", getCurrentItem().getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(m));
        OkGo.<String>post("https://api.example/api/v1/book/getBookSectionCommentsList").headers("token", SPUtils.getInstance().getString("token")).headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                SectionCommendBean res = JsonUtil.parse(response.body(), SectionCommendBean.class);
                if (isSuccess(PlayActivity.this, res)) {
                    // A total of 0 ends paging. Otherwise, a page with fewer than 10 rows is
                    // treated as the last one. For example, 7 rows stops load-more, while 10 rows
                    // leaves it enabled.
                    if (res.getData().getPagination().getTotal() == 0) {
                        mSrl.finishLoadMoreWithNoMoreData();
                    } else {
                        if (res.getData().getList().size() < 10)
                            mSrl.finishLoadMoreWithNoMoreData();
                        else
                            mSrl.finishLoadMore();
                        mData.addAll(res.getData().getList());
                    }
                    // setNewData is given the same mData list, so the adapter shows the
                    // accumulated pages.
                    mAdapter.setNewData(mData);
                } else {
                    failLoadMore();
                }
                // Refresh is finished on every successful response, whether or not the result code
                // passed.
                mSrl.finishRefresh();
                dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                failLoadMore();
                dismissLoading();
            }
        });
    }

    /**
     * Ends the load-more animation and undoes the page increment, without going below 1. For
     * example, a failed load of page 3 leaves mPage at 2, so the next load-more asks for page 3
     * again.
     */
    private void failLoadMore() {
        mSrl.finishLoadMore();
        if (mPage > 1)
            mPage--;
    }

    /**
     * Replaced wholesale by the list carried in the sticky event. Until that event arrives it is
     * empty.
     */
    private List<WorkBean> mItems = new ArrayList<>();

    /**
     * Only the type 1002, target 1003 event is accepted. It sets mItems and mIndex first, because
     * every later step reads the current item.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRecievedData(EventBusBean bean) {
        if (bean.getType() == 1002 && bean.getTarget() == 1003) {
            mItems = (List<WorkBean>) bean.getObject();
            mIndex = bean.getIndex();
            checkhasradio();
            // The list dialog is built here, and initInfo and buysection rely on it existing
            // afterwards.
            mPlayDialog = new PlayListDialog(this, mItems, this);
            mPlayDialog.selected(mIndex);
            // The play icon is selected when the section cannot be played, and unselected when it
            // can.
            if (getCanListen())
                mImgPlay.setSelected(false);
            else
                mImgPlay.setSelected(true);
            setBlurBg();
            GlideUtils.loadRoundImgWithGrayHolder(this,6,getCurrentItem().getImg_url(),mImgIcon);
            GlideUtils.loadRoundImgWithGrayHolder(this,6,getCurrentItem().getImg_url(),mImgThumb);
            mTvTitleCenter.setText(getCurrentItem().getBook_title());
            mTvTitleTotal.setText(getCurrentItem().getBook_title());
            mTvDesTotal.setText(getCurrentItem().getDescription());
            mTvTitle.setText(getCurrentItem().getTitle());
            mTvDes.setText(getCurrentItem().getAuthor_info().getNickname());
            mTvSubscribe.setText(getCurrentItem().isHasCollect() ? "取消收藏" : "收藏本节");
            mTvSubscribeNum.setText(getCurrentItem().getNum() + "");
            mTvStatus.setText(getCurrentItem().isHasSubscribe()?"取消订阅":"订阅本书");
            mTvStatus.setSelected(!getCurrentItem().isHasSubscribe());
            // Comments load using the current mPage, which is not reset in this handler.
            getbooksectioncommentslist();
        }
    }

    /**
     * Asks whether the section author has a radio. tv_right is shown for true and hidden for
     * false. An unsuccessful result or an error leaves it as it was.
     */
    private void checkhasradio() {
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> m = new HashMap<>();
        m.put("userId", getCurrentItem().getAuthor_info().getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(m));
        OkGo.<String>post("https://api.example/api/v1/radio/checkHasRadio").headers("token", SPUtils.getInstance().getString("token")).headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                CommonBooleanBean commonBooleanBean = JsonUtil.parse(response.body(), CommonBooleanBean.class);
                if (isSuccess(PlayActivity.this, commonBooleanBean)) {
                    if (commonBooleanBean.isData())
                        mTvRight.setVisibility(View.VISIBLE);
                    else
                        mTvRight.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Subscribe
    public void eventBus(EventBusBean event) {
        // Target 4097 carries a TimeBean with elapsed and total seconds, and also sets
        // mMusicStatus to 3.
        if (event.getTarget() == 4097) {
            mTimeBean = (TimeBean) event.getObject();
            mMusicStatus = 3;
            if (mTimeBean != null) {
                // A non-positive total hides the seek bar and total label and shows only elapsed
                // time. Visibility is changed only when it differs, so repeated ticks do nothing
                // extra.
                if (mTimeBean.getTotalSecs() <= 0) {
                    if (mSeekBar.getVisibility() == View.VISIBLE) {
                        mSeekBar.setVisibility(View.GONE);
                        mTvTimeTotal.setVisibility(View.GONE);
                    }
                    mTvTime.setText(WlTimeUtil.secdsToDateFormat(mTimeBean.getCurrSecs()));
                } else {
                    if (mSeekBar.getVisibility() == View.GONE) {
                        mSeekBar.setVisibility(View.VISIBLE);
                        mTvTimeTotal.setVisibility(View.VISIBLE);
                    }
                    mTvTimeTotal.setText(WlTimeUtil.secdsToDateFormat(mTimeBean.getTotalSecs()));
                    mTvTime.setText(WlTimeUtil.secdsToDateFormat(mTimeBean.getCurrSecs()));
                    mSeekBar.setProgress(getCurrentProgress());
                    // Elapsed seconds are stored as a string on the current item, keeping its last
                    // play progress in step with each tick.
                    mItems.get(mIndex).setLastPlayProgress(mTimeBean.getCurrSecs() + "");
                    // When elapsed equals total, the labels and seek bar go back to zero.
                    if (mTimeBean.getCurrSecs() == mTimeBean.getTotalSecs()) {
                        mTvTime.setText("00:00");
                        mTvTimeTotal.setText("00:00");
                        mSeekBar.setProgress(0);
                    }
                }
            }
        } else if (event.getTarget() == 4105) {
            // Target 4105 carries a boolean. The play icon's selected state follows it, and
            // mMusicStatus becomes 4 for true and 5 for false.
            boolean isPlaySuccess = (boolean) event.getObject();
            mImgPlay.setSelected(isPlaySuccess);
            if ((boolean) event.getObject()) {
                mMusicStatus = 4;
            } else {
                mMusicStatus = 5;
            }
        } else if (event.getTarget() == 1007) {
            // For targets 1007 and 1008, tag 1 switches the screen to the index in the event. For
            // 1008, tag 3 shows a toast and sets the play icon's selected state. Any other tag
            // shows a toast.
            if (event.getTag() == 1) {
                int position = event.getIndex();
                initInfo(position);
            } else {
                Toast.makeText(this, "已经是第一首了", Toast.LENGTH_SHORT).show();
            }
        } else if (event.getTarget() == 1008) {
            if (event.getTag() == 1) {
                int position = event.getIndex();
                initInfo(position);
            } else if (event.getTag() == 3) {
                Toast.makeText(this, "当前播放列表已播放完毕", Toast.LENGTH_SHORT).show();
                mImgPlay.setSelected(true);
            } else {
                Toast.makeText(this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Moves the screen to another section. It highlights the section in the dialog, resets the
     * comment page and list, zeroes the time labels and seek bar, refreshes the texts, and reloads
     * comments for the new section.
     */
    private void initInfo(int position) {
        mPlayDialog.selected(position);
        mIndex = position;
        mPage = 1;
        mData.clear();
        mTvTime.setText("00:00");
        mTvTimeTotal.setText("00:00");
        mSeekBar.setProgress(0);
        mTvTitle.setText(getCurrentItem().getTitle());
        mTvDes.setText(getCurrentItem().getAuthor_info().getNickname());
        mTvSubscribeNum.setText(getCurrentItem().getNum() + "");
        mTvSubscribe.setText(getCurrentItem().isHasCollect() ? "取消收藏" : "收藏本节");
        if (getCanListen())
            mImgPlay.setSelected(false);
        else
            mImgPlay.setSelected(true);
        getbooksectioncommentslist();
    }

    /**
     * A message equal to the submit endpoint string reloads page 1 of comments and clears and
     * disables the draft. "close_play_info" closes the screen, and other strings are ignored.
     */
    @Subscribe
    public void eventBus(String msg) {
        if (msg.equals("https://api.example/api/v1/userAction/submitBookSectionComments")) {
            mPage = 1;
            mData.clear();
            getbooksectioncommentslist();
            mTvContent.setText("");
            mTvSend.setSelected(false);
            mTvSend.setEnabled(false);
        } else if (msg.equals("stop")) {
        }
        if (msg.equals("close_play_info")) {
            closeSelf();
        }
    }

    /**
     * A section can be played when its free flag is "Y", when trial listening is allowed, or when
     * it has been bought.
     */
    private boolean getCanListen() {
        if (getCurrentItem().getIs_free().equals("Y")) {
            return true;
        } else {
            if (getCurrentItem().isCanListenTest() || getCurrentItem().isHasBuy()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Requires mIndex to be within mItems. With the initial empty list, any call made before the
     * sticky event arrives throws IndexOutOfBoundsException.
     */
    private WorkBean getCurrentItem() {
        return mItems.get(mIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling the handlers after the activity is gone.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Called from ClockDialog, which receives this activity as its IClockListener. Target 65556 is
     * posted with no payload.
     */
    @Override
    public void close() {
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setTarget(65556);
        EventBus.getDefault().post(eventBusBean);
    }

    @Override
    public void open(long millis) {
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setTarget(65555);
        eventBusBean.setObject(millis);
        EventBus.getDefault().post(eventBusBean);
        Toast.makeText(this, "已开启定时关闭，将在"+millis/60/1000+"分钟后关闭",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cur() {
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setTarget(65557);
        EventBus.getDefault().post(eventBusBean);
        Toast.makeText(this, "已开启定时关闭，本首歌曲播放完将会关闭",Toast.LENGTH_SHORT).show();
    }
}
