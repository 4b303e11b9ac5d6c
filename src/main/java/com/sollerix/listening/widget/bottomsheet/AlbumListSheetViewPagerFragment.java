/*
 * A bottom sheet that lists the audio items of one album, lets the user flip the list order, jump
 * to another item, and subscribe to or unsubscribe from the album. getInstance hands in the list,
 * the current item and its row index, and initData relies on the views found in initView, so
 * initView must run first. Row taps and subscription changes are passed to the
 * IAlbumSheetSwitchListener set from outside; when none is set, taps do nothing and only the sheet
 * itself changes. A subscribe tap posts the album id as JSON, and on success it flips the album's
 * flag on the shared audioBean and redraws the button.
 */
package com.sollerix.listening.widget.bottomsheet;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.AudioListSheetAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.SubscribeNewActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IAlbumSheetSwitchListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 合集列表
 */
public class AlbumListSheetViewPagerFragment extends ViewPagerBottomSheetDialogFragment implements View.OnClickListener {
    TextView tvTitle;
    TextView tvOrder;
    RelativeLayout rlTop;
    private Unbinder unbinder;

    /**
     * Row to scroll to once the list is shown; it can be changed later through
     * updateCurAlbumIndex.
     */
    private int curAlbumIndex;
    RecyclerView rv;
    TextView tvSubscribe;
    private AudioListSheetAdapter mAdapter;
    private List<AudioDataBean.AudioBean> mDataList;
    private IAlbumSheetSwitchListener mIAlbumSheetSwitchListener;
    TextView tvRemind;
    RelativeLayout consBottom;
    private AudioDataBean.AudioBean audioBean;

    /**
     * The list and bean are kept by reference, so reversing the list in onClick also reorders the
     * caller's list, and subscription updates are written into the caller's bean.
     */
    public static AlbumListSheetViewPagerFragment getInstance(List<AudioDataBean.AudioBean> dataList, AudioDataBean.AudioBean audioBean, int curAlbumIndex) {
        AlbumListSheetViewPagerFragment fragment = new AlbumListSheetViewPagerFragment();
        fragment.mDataList = dataList;
        fragment.audioBean = audioBean;
        fragment.curAlbumIndex = curAlbumIndex;
        return fragment;
    }


    protected void initView() {
        tvTitle = mRootView.findViewById(R.id.tv_title);
        tvOrder = mRootView.findViewById(R.id.tv_order);
        rlTop = mRootView.findViewById(R.id.rl_top);
        rv = mRootView.findViewById(R.id.rv);
        tvSubscribe = mRootView.findViewById(R.id.tv_focus);
        tvRemind = mRootView.findViewById(R.id.tv_remind);
        rv = mRootView.findViewById(R.id.rv);
        consBottom = mRootView.findViewById(R.id.cons_bottom);

        tvSubscribe.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        tvRemind.setOnClickListener(this);

    }

    /**
     * Fills the title and chooses whether the subscribe bar is shown, reading the album data from
     * audioBean, which getInstance must have set.
     */
    protected void initData() {
        initAdapter();
        tvTitle.setText(audioBean.getAudioAlbum().getTitle());
        LogUtil.e("合集订阅-----------------------audio_user_id:" + audioBean.getAudioAlbum().getUser_id());
        LogUtil.e("合集订阅-----------------------自己ID:" + MyConfig.getMyUserId());

        // 自己的合集不显示订阅栏
        if (audioBean.getUser_id() == MyConfig.getMyUserId()) {
            // The viewer owns this album, so the subscribe and remind controls are hidden and
            // cannot be tapped.
            consBottom.setVisibility(View.GONE);
        } else {
            consBottom.setVisibility(View.VISIBLE);
            // An isSubscribe value of 1 means already subscribed; any other value draws the
            // unsubscribed look.
            setSubscribeView(audioBean.getAudioAlbum().getIsSubscribe() == 1 ? true : false);
        }
    }


    private void initAdapter() {
        // The adapter gets the current item's id, not curAlbumIndex.
        mAdapter = new AudioListSheetAdapter(R.layout.item_audio_album_sheet, audioBean.getId(), mDataList);
        RecyclerView.LayoutManager layoutManager;
        rv.addItemDecoration(DataServer.getDivider(BaseApplication.getInstance(), 13, R.color.color_white));
        rv.setAdapter(mAdapter);
        layoutManager = new LinearLayoutManager(BaseApplication.getInstance());
        rv.setLayoutManager(layoutManager);
        // curAlbumIndex is read when the runnable runs one second later, so a value set through
        // updateCurAlbumIndex within that second is the one used.
        rv.postDelayed(() -> {
            if (rv != null) rv.scrollToPosition(curAlbumIndex);
        }, 1000);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap that comes too soon after the first is dropped, so switchAudio is
                // not sent twice.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }

                if (mIAlbumSheetSwitchListener != null) {
                    // The position and the id both come from mDataList in its current order, so
                    // after a reversal the id still matches the row that was tapped.
                    mIAlbumSheetSwitchListener.switchAudio(position, mDataList.get(position).getId());
                }
            }
        });
    }


    /**
     * Sets the button and the remind line together; tvRemind's selected state and the button text
     * both follow the subscription, and the tv_remind click reads that button text.
     */
    private void setSubscribeView(boolean subscribe) {
        if (subscribe) {
            tvSubscribe.setCompoundDrawables(null, null, null, null);
            tvSubscribe.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.shape_album_dialog_follow_button_focused_19dp));
            tvSubscribe.setText("已订阅");

            tvRemind.setSelected(true);
            tvRemind.setText(Html.fromHtml(getCommentText()));
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(),
                    R.mipmap.pic_album_focus);
            tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    tvSubscribe.getCompoundDrawables()[0],
                    tvSubscribe.getCompoundDrawables()[0],
                    tvSubscribe.getCompoundDrawables()[0]);
            tvSubscribe.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.shape_album_dialog_follow_button_un_focus_19dp));
            tvSubscribe.setText("订阅");
            tvRemind.setSelected(false);
            tvRemind.setText("订阅合集，作者更新不错过");
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_dialog_album_sheet;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order:

                // The label is read before the list is reversed; each tap reverses the list once
                // and swaps the label, e.g. A,B,C labelled "倒序" becomes C,B,A labelled "顺序".
                String curState = tvOrder.getText().toString();

                Collections.reverse(mDataList);

                mAdapter.notifyDataSetChanged();

                if (curState.equals("倒序")) {
                    tvOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_album_positive),
                            null, null, null);
                    tvOrder.setCompoundDrawablePadding((int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_2));
                    tvOrder.setText("顺序");
                    tvOrder.setSelected(true);

                } else {
                    tvOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_album_inverted),
                            null, null, null);
                    tvOrder.setCompoundDrawablePadding((int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_2));
                    tvOrder.setText("倒序");
                    tvOrder.setSelected(false);
                }
                // After a reversal the top row is the old last row, so the list jumps back to the
                // top.
                rv.scrollToPosition(0);
                break;
            case R.id.tv_focus:
                subscribeAlbum();
                break;
            case R.id.tv_remind:
                String title = tvSubscribe.getText().toString();
                // Opening the subscriptions screen depends on the text that setSubscribeView
                // wrote, so it only happens in the subscribed state.
                if (title.equals("已订阅")) {
                    openActivity(SubscribeNewActivity.class);
                }
                break;
        }

    }

    /**
     * 订阅
     */
    private void subscribeAlbum() {

        // Blocks repeat taps while the request is in flight; both onSuccess and onError turn the
        // button back on.
        tvSubscribe.setEnabled(false);
        //如果原来是已订阅，则执行取消关注逻辑。如果原来是未订阅，则执行关注逻辑。
        boolean isSubscribe = audioBean.getAudioAlbum().getIsSubscribe() == 0 ? true : false;

        // isSubscribe is true when the album's flag is 0, so the add endpoint is used; a flag of 1
        // selects the remove endpoint.
        String url = isSubscribe ? "https://api.example/api/v1/audio/addUserSubscribe" : "https://api.example/api/v1/audio/removeUserSubscribe";

        Map<String, Object> map = new HashMap<>();
        map.put("album_id", audioBean.getAlbum_id());

        // The body is a JSON object with the single key album_id.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // On success the response's data field holds the album's new subscriber
                        // count, which is stored below.
                        PraiseBean bean = JsonUtil.parse(response.body(), PraiseBean.class);

                        LogUtil.e("合集-------------订阅---更新列表----------------" + (isSubscribe ? "订阅" : "取消订阅") + "----onSuccess:" + response.body());
                        if (isSuccess(BaseApplication.getInstance(), bean)) {

                            // setSubscribeView needs a Context for its drawables, so a detached
                            // fragment skips the redraw while the bean is still updated.
                            if (getContext() != null) {
                                setSubscribeView(isSubscribe);
                            }
                            // Flipping the stored flag makes the next tap send the opposite
                            // request.
                            audioBean.getAudioAlbum().setIsSubscribe(isSubscribe ? 1 : 0);
                            audioBean.getAudioAlbum().setSubscribeCount(bean.getData());
                            if (mIAlbumSheetSwitchListener != null) {
                                mIAlbumSheetSwitchListener.upDateSubscribe(isSubscribe ? 1 : 0);
                            }

                            sendMsgToList();
                        }

                        //不管成功与否，均放开操作
                        tvSubscribe.setEnabled(true);

                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        LogUtil.e("合集----------------" + (isSubscribe ? "订阅" : "取消订阅") + "----onError:" + response.body());

                        // A failed request leaves the flag and button unchanged, so the user can
                        // try again.
                        tvSubscribe.setEnabled(true);
                    }
                });
    }

    private void sendMsgToList() {
    }


    /**
     * If this is called before initData has built the adapter, the NullPointerException is caught
     * and only printed.
     */
    public void updateCurAlbumIndex(int index) {
        try {
            this.curAlbumIndex = index;
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setIAlbumSheetSwitchListener(IAlbumSheetSwitchListener listener) {
        this.mIAlbumSheetSwitchListener = listener;
    }


    /**
     * Builds the HTML fed to Html.fromHtml in setSubscribeView: the middle segment naming the
     * subscriptions page gets the second font colour, and the text on either side gets the first.
     */
    public static String getCommentText() {

        String colorStart1 = "<font color =\"#FF666666\" >";

        String colorStart2 = "<font color =\"#FFDD5B81\">";

        String colorMiddle = "</font>";

        String colorEnd = "</font>";

        return colorStart1 + "订阅的合集在" + colorEnd
                + colorStart2 + "【我的-我的订阅】" + colorMiddle

                + colorStart1 + "中查看" + colorEnd;

    }


}
