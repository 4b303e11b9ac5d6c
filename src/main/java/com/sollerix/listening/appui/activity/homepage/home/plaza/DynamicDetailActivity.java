/*
 * Shows the detail page for one plaza message, identified by the "message_id" intent extra.
 * initData builds the voice-playback model and calls getPlazaDetail, which posts the id as JSON
 * and handles a network or cached reply the same way. A book section in the reply goes through
 * getbookinfo toward playback, an audio item is handed to playSound and this screen finishes, and
 * a post is drawn by setViewData. The fields item and dialogFragment are shared by the reply
 * handler and the click listeners that setViewData installs, so those listeners depend on item
 * having been filled first. Like taps go through giveALikeComment, which updates item and the like
 * views from the server's count, and an EventBus UPDATE_COMMENT_NUM event adds one to the comment
 * counter on screen.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.user.PhotoPreviewActivity;
import com.sollerix.listening.appui.model.PlazaVoiceModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MyWorkBean;
import com.sollerix.listening.bean.PlazaBean;
import com.sollerix.listening.bean.PlazaCommentBean;
import com.sollerix.listening.bean.PlazaDetailBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.IWavesLoopListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.NiceImageView;
import com.sollerix.listening.widget.bottomsheet.CommentSheetViewPagerFragment;
import com.sollerix.listening.widget.plaza.NineGridTestLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicDetailActivity extends BaseActivity {
    /**
     * Read once in initData and used twice in the detail request: as the body's "message_id" and
     * as the suffix of the cache key, so each message gets its own cache entry.
     */
    private String message_id;
    @BindView(R.id.iv)
    CircleImageView iv;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_gif)
    NiceImageView ivGif;
    @BindView(R.id.grid_pic)
    NineGridTestLayout mGrid;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_waves_root)
    LinearLayout llWavesRoots;
    @BindView(R.id.iv_waves)
    ImageView ivWaves;
    @BindView(R.id.tv_waves)
    TextView tvWaves;
    @BindView(R.id.ll_waves)
    LinearLayout llWaves;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.iv_jubao)
    ImageView jubao;
    @BindView(R.id.ll_comment_num)
    LinearLayout llCommentNum;
    @BindView(R.id.rl_post)
    RelativeLayout mPostRl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.status_bar)
    View mStatusBar;//状态栏占位View
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;

    /**
     * Holds the post from the latest reply and stays null when the reply carried no post; every
     * listener set in setViewData reads it when clicked rather than when it is set up.
     */
    private PlazaBean.PlazaDataBean item;

    /**
     * 评论者及内容
     */
    private PlazaCommentBean.CommentData postComment;
    /**
     * Built with the length of PlazaAdapter.loopImg so the frame positions it reports to
     * iWavesLoopListener can index that array directly.
     */
    private PlazaVoiceModel plazaVoiceModel;
    /**
     * Kept between taps so a second tap on the comment counter can remove the previous sheet
     * before a new one is shown.
     */
    private CommentSheetViewPagerFragment dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        // Binding looks the annotated ids up in the inflated layout, so it has to come after
        // setContentView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);

        // Created before the detail request because the voice button installed by setViewData
        // calls into this model.
        plazaVoiceModel = new PlazaVoiceModel(getApplicationContext(), PlazaAdapter.loopImg.length, 50, iWavesLoopListener);
        // If the extra is missing this is null; the request then sends a null id and the cache key
        // ends in "null".
        message_id = getIntent().getStringExtra("message_id");//消息ID
        getPlazaDetail();
        showPlayerView();
    }

    @OnClick(R.id.iv_back)
    public void onViewClick(View view) {
        closeSelf();
    }

    /**
     * 获取广场动态详情接口
     */
    public void getPlazaDetail() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("message_id", this.message_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(maps));
        LogUtil.e("获取动态详情-------------------" + "参数：" + JsonUtil.toJsonString(maps));
        OkGo.<String>post("https://api.example/api/v1/message/getMessageDetail").headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/message/getMessageDetail" + message_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("获取动态详情-------------------" + "onSuccess：" + response.body());
                        PlazaDetailBean plazaDetailBean = JsonUtil.parse(response.body(), PlazaDetailBean.class);
                        // Nothing below runs unless the parsed bean passes the shared isSuccess
                        // check, so a rejected reply leaves the page empty.
                        if (isSuccess(getApplicationContext(), plazaDetailBean)) {
                            MyWorkBean.MyWorkDataBean sound = plazaDetailBean.getData().getUserSound();
                            getSound(sound);
                            item = plazaDetailBean.getData().getPost();
                            postComment = plazaDetailBean.getData().getComment();
                            AudioDataBean.AudioBean audioBean = plazaDetailBean.getData().getAudio();
                            PlazaCommentBean.CommentData replyComment = plazaDetailBean.getData().getReply();//回复内容
                            WorkBean workBean = plazaDetailBean.getData().getBookSection();//电台
                            // Runs before the deleted check below; getbookinfo returns at once for
                            // a null section, so ordinary posts pass through untouched.
                            getbookinfo(workBean);
                            //如果后台已删除
                            if (sound == null && item == null && postComment == null && replyComment == null && workBean == null && audioBean == null) {
                                ToastUtils.makeToast("消息已删除");
                                closeSelf();
                                return;
                            }
                            //判断是否是有声数据
                            toAudioDetail(audioBean);
                            // setViewData calls nested getters such as getUser_avatar() without
                            // null checks; a null there closes the page instead of crashing it.
                            try {
                                setViewData();
                                initComment(replyComment);//初始化个人评论页面
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                                closeSelf();//异常后把此页面关闭
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Sends the cached body through the same parsing and routing as a live
                        // reply, so offline viewing shows the same layout.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures are only logged; if no cache entry exists the page keeps its
                        // unfilled layout.
                        LogUtil.e("获取动态详情-----------------------------onError---" + "获取动态详情:" + response.message());
                    }
                });
    }

    /**
     * 跳转到有声详情
     *
     * @param audioBean
     */
    private void toAudioDetail(AudioDataBean.AudioBean audioBean) {
        // A null audio item leaves this page showing the post.
        if (audioBean != null) {
            // Defaults to false when the opener did not set the flag, and is passed on unchanged
            // to playSound.
            boolean isAutoShowComment = getIntent().getBooleanExtra("is_auto_show_comment", false);
            LogUtil.e("进播放详情页-------------------" + "is_auto_show_comment:" + isAutoShowComment);
            playSound(audioBean, false, isAutoShowComment);
            // Finishing here means going back from the audio screen skips this page.
            finish();
        }
    }

    /**
     * 设置数据
     */
    private void setViewData() {
        // A missing post hides only the post block; the rest of the reply is still handled by the
        // caller.
        if (item == null) {
            mPostRl.setVisibility(View.GONE);//没有Post内容就隐藏
            return;
        }
        //时间
        if (!TextUtils.isEmpty(item.getCreated_at())) {
            // The relative time text from TimeUtils.DateDistance is shown with "发布" appended; an
            // empty timestamp hides the row.
            String time = TimeUtils.DateDistance(item.getCreated_at());
            timeTv.setText(time + "发布");
            timeTv.setVisibility(View.VISIBLE);
        } else {
            timeTv.setVisibility(View.GONE);
        }
        //用户名
        tvUserName.setText(item.getUser_avatar().getNickname());
        GlideUtils.loadNormalImgWithGrayHolder(this, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), iv);
        //头像点击事件
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Reads item at click time, so if a later reply replaces item the tap opens the
                // newer post's author.
                bundle.putInt("user_id", item.getUser_avatar().getId());
                openActivity(UserHomeActivity.class, bundle);
            }
        });

        //地址
        if (!TextUtils.isEmpty(item.getAddress()) && !item.getAddress().equals("不显示位置")) {
            tvAddress.setText(item.getAddress());
            llAddress.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.GONE);
        }

        //点赞
        ivLike.setSelected(item.getIsPraised() == 1);
        // A count of zero shows the word "喜欢" instead of "0"; giveALikeComment repeats this rule
        // after each toggle.
        if (item.getPraise() == 0) {
            tvLikeNum.setText("喜欢");
        } else {
            tvLikeNum.setText(item.getPraise() + "");
        }
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 marks a post rather than a comment. The last argument flips the current
                // state: a liked post (1) sends 0 and so calls removePraise, an unliked one sends
                // 1 and calls addPraise.
                giveALikeComment(item.getId(), 2, false, 0, (item.getIsPraised() == 1) ? 0 : 1);
            }
        });

        //关注
        tvFollow.setVisibility(View.GONE);//不用显示关注

        //图片或GIF
        if (!TextUtils.isEmpty(item.getImage())) {
            final List<String> urlList = new ArrayList<>();
            //判断是否有逗号，有就是图片:
            if (item.getImage().contains(",")) {
                ivGif.setVisibility(View.GONE);
                mGrid.setVisibility(View.VISIBLE);
                // String.split drops trailing empty pieces, so "a.jpg,b.jpg," still gives two
                // entries.
                String[] splitImages = item.getImage().split(",");
                for (String splitImage : splitImages) {
                    urlList.add(splitImage);
                }
                mGrid.setIsShowAll(false);
                mGrid.setSpacing(10);
                mGrid.setUrlList(urlList);
            } else {
                //没有逗号就是GIF
                ivGif.setVisibility(View.VISIBLE);
                mGrid.setVisibility(View.GONE);
                showGif(item.getImage(), ivGif, mGrid);
            }
        } else {
            mGrid.setVisibility(View.GONE);
            ivGif.setVisibility(View.GONE);
        }

        //内容
        if (!TextUtils.isEmpty(item.getPost_text())) {
            tvContent.setText(UnicodeUtil.UnicodeToString(item.getPost_text()));
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        //显示评论数目
        tvCommentNum.setText((item.getCommentReplyCount() == 0) ? "评论" : item.getCommentReplyCount() + "");
        //评论view点击事件
        llCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the old sheet first keeps at most one "comment" fragment attached when
                // the counter is tapped repeatedly.
                if (dialogFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(dialogFragment).commit();
                    dialogFragment = null;
                }

                dialogFragment = new CommentSheetViewPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("body_id", item.getId());
                bundle.putInt("commend_count", item.getCommentReplyCount());//评论的总数量
                bundle.putInt("position", 0);///当前操作的评论Item位置
                bundle.putInt("type", 1);///当前是听单还是广场
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "comment");
                // Runs the show transaction now instead of on a later pass, so the fragment is
                // already attached when setCancelable is applied.
                getSupportFragmentManager().executePendingTransactions();
                dialogFragment.setCancelable(true);
            }
        });

        //举报按钮
        jubao.setVisibility(View.GONE);
        // A non-empty sound path marks a voice post; its duration gets an "s" suffix, for example
        // 12 becomes "12s".
        if (!TextUtils.isEmpty(item.getSound())) {
            tvWaves.setText(item.getSound_duration() + "s");
            llWavesRoots.setVisibility(View.VISIBLE);
            llWaves.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //播放语音贴
                    if (plazaVoiceModel.isPlaying()) {
                        //有声电台的播放状态改变
                        plazaVoiceModel.getPlayerManager().pause();
                        EventBusBean bean = new EventBusBean();
                        bean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
                        bean.setObject(true);
                        EventBus.getDefault().post(bean);
                    }
                    plazaVoiceModel.playVoice(item.getSound());
                }
            });
        } else {
            llWavesRoots.setVisibility(View.GONE);
        }
    }

    //显示gif动态图
    private void showGif(final String url, final NiceImageView ivGif, NineGridTestLayout mGrid) {
        //下载gif的名称
        String imgName = url.substring(url.lastIndexOf("/") + 1);
        final String gifPath = getExternalFilesDir("pic_cache") + File.separator + imgName;
        File gifFile = new File(gifPath);
        ivGif.setVisibility(View.VISIBLE);
        mGrid.setVisibility(View.GONE);

        //设置gif图点击事件
        ivGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new PhotoPreviewActivity.IntentBuilder(getApplicationContext())
                        .previewPhotoSignal(url)  //设置传入单张图片
                        .build();
                startActivity(intent);
            }
        });
        //判断是否在本地存在
        if (gifFile.exists()) {
            LogUtil.e("加载GIF-----------：" + gifPath);
            Glide.with(getApplicationContext()).load(gifPath).into(ivGif);
        } else {
            OkGo.<File>get(url).execute(new FileCallback(getApplication().getExternalFilesDir("pic_cache").getAbsolutePath(), imgName) {
                @Override
                public void onSuccess(Response<File> response) {
                    LogUtil.e("下载gif-----------" + "path：" + gifPath);
                    LogUtil.e("下载gif-----------" + response.body());
                    // Loads from gifPath, the same location FileCallback wrote to, with one
                    // drawable used as both placeholder and error image.
                    Glide.with(getApplicationContext()).load(gifPath).
                            placeholder(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.zwfbg)).
                            error(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.zwfbg)).into(ivGif).
                            onLoadFailed(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.zwfbg));
                }
            });
        }
    }

    /**
     * 给个人动态 点赞
     * type  1、评论、2、动态根据type判断，是给评论点赞还是动态点赞
     * isPraise  1、点赞、0取消点赞
     * isComments  是否是点赞评论 是 否
     */
    public void giveALikeComment(int itemID, int type, final boolean isComments, final int position, final int isPraise) {
        // Only type and id go into the body; whether the like is added or removed is chosen by the
        // endpoint, which depends on isPraise.
        Map<String, Object> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("id", itemID);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(maps));
        LogUtil.e("广场fragment------------------------------------------------------------onSuccess---" + "点赞评论或 回复:" + JsonUtil.toJsonString(maps));
        OkGo.<String>post((isPraise == 1) ? "https://api.example/api/v1/praise/addPraise" : "https://api.example/api/v1/praise/removePraise").headers("devices", "ANDROID")
                .upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------------------------onSuccess---" + "点赞评论或 回复:" + response.body());
                PraiseBean praiseBean = JsonUtil.parse(response.body(), PraiseBean.class);
                if (isSuccess(getApplicationContext(), praiseBean)) {
                    // The local flag is set to the state that was requested, while the count comes
                    // from the server's data field. Liking a post at 4 likes shows whatever count
                    // the server returns, normally 5.
                    item.setIsPraised(isPraise);//1为已点赞
                    item.setPraise(praiseBean.getData());
                    // Repeats the display rule from setViewData, so a count that falls back to 0
                    // shows the word "喜欢" again.
                    ivLike.setSelected(item.getIsPraised() == 1);
                    if (item.getPraise() == 0) {
                        tvLikeNum.setText("喜欢");
                    } else {
                        tvLikeNum.setText(item.getPraise() + "");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed toggle is only logged; the icon and count keep their previous state.
                LogUtil.e("广场fragment------------------------------------------------------------onError---" + "点赞评论或 回复:" + response.message());
            }
        });
    }

    /**
     * 评论自加
     *
     * @param bus
     */
    @Subscribe
    @Override
    public void eventBus(EventBusBean bus) {
        // The base class handles the event first; this override only reacts to UPDATE_COMMENT_NUM.
        super.eventBus(bus);
        switch (bus.getTarget()) {
            case EventType.UPDATE_COMMENT_NUM:
                // The counter holds either a number or the label "评论". "3" becomes "4"; the label
                // fails to parse and the catch sets "1", since it stood for zero.
                String count = tvCommentNum.getText().toString();
                try {
                    int num = Integer.parseInt(count) + 1;
                    tvCommentNum.setText(num + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    tvCommentNum.setText("1");
                }

                break;
        }
    }

    /**
     * 获取电台信息
     *
     * @param bookinfoBean
     */
    private void getbookinfo(WorkBean bookinfoBean) {
        // A null section means the reply is not a radio item. Offline, a toast is shown and
        // nothing else happens.
        if (bookinfoBean == null) return;
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;

        }
        // Copies the cover, title, price and description from the nested book_info onto the
        // section bean. It also fixes position 0, ascending order, free "Y" and selected before
        // handing the bean on.
        bookinfoBean.setSection_price(bookinfoBean.getBook_info().getSection_price());
        bookinfoBean.setImg_url(bookinfoBean.getBook_info().getCover());
        bookinfoBean.setBook_title(bookinfoBean.getBook_info().getBook_name());
        bookinfoBean.setSection_position(0);
        bookinfoBean.setSort_type("asc");
        bookinfoBean.setDescription(bookinfoBean.getBook_info().getDescription());
        bookinfoBean.setIs_free("Y");
        bookinfoBean.setSelected(true);
        gotoPlayActivity(bookinfoBean);
    }

    private void gotoPlayActivity(WorkBean bookinfoBean) {
        // If the player is already playing, the network is not checked. Otherwise the confirm
        // dialog appears only on a connected non-Wi-Fi network with the "isOpenHint" setting on,
        // which defaults to true; every other case goes straight to gotoClass.
        if (MyXmPlayerManager.getInstance(getApplication()).isPlaying()) {
            gotoClass(bookinfoBean);
        } else {
            if (!isWifi(getApplication())) {
                //获取网络状态
                if (NetUtils.isNetworkConnected(getApplication())) {
                    //是否开启流量提示
                    boolean isOpen = SPUtils.getInstance().getBoolean("isOpenHint", true);
                    if (isOpen) {
                        if (NetUtils.isNetworkConnected(getApplication())) {
                            // Turns off AutoSize's screen adaptation for this activity before the
                            // dialog is built.
                            AutoSize.cancelAdapt(this);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("当前非WI-FI状态，继续播放将消耗手机流量");
                            // Only the positive button continues to gotoClass; cancelling just
                            // dismisses the dialog, so nothing starts.
                            builder.setPositiveButton("确定", (dialog, which) -> gotoClass(bookinfoBean));
                            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                            AlertDialog dialog = builder.create();
                            dialog.show();
                            // getButton returns the buttons only after show(), which is why the
                            // colours are set after it.
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_solid));
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_999999));
                        } else {
                            gotoClass(bookinfoBean);
                        }
                    } else {
                        gotoClass(bookinfoBean);
                    }
                } else {
                    gotoClass(bookinfoBean);
                }
            } else {
                gotoClass(bookinfoBean);
            }
        }
    }

    private void gotoClass(WorkBean bookinfoBean) {
    }

    private void getSound(MyWorkBean.MyWorkDataBean sound) {
    }

    private IWavesLoopListener iWavesLoopListener = new IWavesLoopListener() {
        @Override
        public void loopWaves(int position) {
            // position must be within the bounds of PlazaAdapter.loopImg, which is the frame count
            // passed to PlazaVoiceModel in initData.
            ivWaves.setImageResource(PlazaAdapter.loopImg[position]);
        }

        @Override
        public void stopLoop() {
            LogUtil.e("播放-------PlazaVoiceModel-------" + "stopLoop：");
            // Stopping resets the icon to the first resting wave frame, whatever frame the loop
            // had reached.
            ivWaves.setImageResource(R.mipmap.pic_plaza_loop_waves_1);
        }
    };

    private void initComment(PlazaCommentBean.CommentData post) {
    }

}
