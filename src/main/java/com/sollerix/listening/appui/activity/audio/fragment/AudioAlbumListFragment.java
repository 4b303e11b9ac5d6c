/*
 * Shows an audio album's tracks in a list, lets the user flip their order, and subscribes or
 * unsubscribes the album. State comes from getInstance or, for a recreated instance, from the
 * arguments Bundle in onCreateView. setData then builds the adapter and the subscribe bar from
 * that state. Row taps and subscription results go out through IAlbumSheetSwitchListener; they are
 * dropped if no listener was set with setIAlbumSheetSwitchListener. The album's subscribe flag on
 * audioBean is what subscribeAlbum reads to pick a request and rewrites once the request succeeds.
 */
package com.sollerix.listening.appui.activity.audio.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.AudioListSheetAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.SubscribeNewActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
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

public class AudioAlbumListFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_focus)
    TextView tvSubscribe;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.cons_bottom)
    RelativeLayout consBottom;

    /**
     * Row to scroll to after setup; updateCurAlbumIndex can replace it later.
     */
    private int curAlbumIndex;
    private Unbinder unbinder;
    /**
     * Shared with the adapter, so reordering this list in place changes what the rows show once
     * the adapter is notified.
     */
    private List<AudioDataBean.AudioBean> mDataList;
    private IAlbumSheetSwitchListener mIAlbumSheetSwitchListener;
    /**
     * Audio the sheet was opened for; its album supplies the title, the subscribe flag and the
     * album_id sent with subscribe requests.
     */
    private AudioDataBean.AudioBean audioBean;
    private AudioListSheetAdapter mAdapter;

    /**
     * Values go straight into fields, and are also kept in the arguments Bundle so a recreated
     * instance can restore them. The list is stored by reference, so reversing it reorders the
     * caller's list too; curAlbumIndex is the row scrolled to about one second after setup.
     */
    public static AudioAlbumListFragment getInstance(List<AudioDataBean.AudioBean> audioList
            , AudioDataBean.AudioBean audioBean, int curAlbumIndex) {
        AudioAlbumListFragment audioAlbumListFragment = new AudioAlbumListFragment();
        audioAlbumListFragment.mDataList = audioList;
        audioAlbumListFragment.audioBean = audioBean;
        audioAlbumListFragment.curAlbumIndex = curAlbumIndex;
        Bundle args = new Bundle();
        args.putString("list", JsonUtil.toJsonString(audioList));
        args.putString("audio", JsonUtil.toJsonString(audioBean));
        args.putInt("index", curAlbumIndex);
        audioAlbumListFragment.setArguments(args);
        return audioAlbumListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_album_sheet, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A null audioBean means the fields were not filled by getInstance, as when the system
        // recreates the fragment, so the JSON copies kept in the arguments are parsed back.
        if (audioBean == null && getArguments() != null) {
            mDataList = JsonUtil.toArray(getArguments().getString("list"), AudioDataBean.AudioBean.class);
            audioBean = JsonUtil.parse(getArguments().getString("audio"), AudioDataBean.AudioBean.class);
            curAlbumIndex = getArguments().getInt("index");
        }
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        initAdapter();
        tvTitle.setText(audioBean.getAudioAlbum().getTitle());
        LogUtil.e("合集订阅-----------------------audio_user_id:" + audioBean.getAudioAlbum().getUser_id());
        LogUtil.e("合集订阅-----------------------自己ID:" + MyConfig.getMyUserId());
        // The bottom bar is hidden when the audio's user_id equals the signed-in user's id, so the
        // subscribe controls appear only to other users; otherwise the button reflects
        // isSubscribe, where only the value 1 counts as subscribed.
        if (audioBean.getUser_id() == MyConfig.getMyUserId()) {
            consBottom.setVisibility(View.GONE);
        } else {
            consBottom.setVisibility(View.VISIBLE);
            setSubscribeView(audioBean.getAudioAlbum().getIsSubscribe() == 1);
        }
    }

    private void initAdapter() {
        // The adapter gets the same list object as mDataList, so later reversals and notifications
        // act on the rows it draws.
        mAdapter = new AudioListSheetAdapter(R.layout.item_audio_album_sheet, audioBean.getId(), mDataList);
        rv.addItemDecoration(DataServer.getDivider(BaseApplication.getInstance(), 13, R.color.color_white));
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
        // The scroll waits one second and rechecks rv because unbind sets rv to null if the view
        // is destroyed before the delay ends.
        rv.postDelayed(() -> {
            if (rv != null)
                rv.scrollToPosition(curAlbumIndex);
        }, 1000);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap arriving too soon after the previous one is dropped, so a double tap
                // cannot switch the audio twice.
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                if (null != mIAlbumSheetSwitchListener) {
                    // position is in the list's current order, so after a reversal it indexes the
                    // reversed list; the id is read from that same list, so both refer to the row
                    // that was tapped.
                    mIAlbumSheetSwitchListener.switchAudio(position, mDataList.get(position).getId());
                }
            }
        });
    }

    private void setSubscribeView(boolean isSubscribed) {
        // Subscribed: plain button, remind line selected and showing the colored hint. Not
        // subscribed: icon on the left, remind line unselected with a plain prompt.
        if (isSubscribed) {
            tvSubscribe.setCompoundDrawables(null, null, null, null);
            tvSubscribe.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_album_dialog_follow_button_focused_19dp));
            tvSubscribe.setText("已订阅");
            tvRemind.setSelected(true);
            tvRemind.setText(Html.fromHtml(getCommentText()));
        } else {
            Drawable dwNormal = ContextCompat.getDrawable(getContext(), R.mipmap.pic_album_focus);
            tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(dwNormal, tvSubscribe.getCompoundDrawables()[0],
                    tvSubscribe.getCompoundDrawables()[0], tvSubscribe.getCompoundDrawables()[0]);
            tvSubscribe.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_album_dialog_follow_button_un_focus_19dp));
            tvSubscribe.setText("订阅");
            tvRemind.setSelected(false);
            tvRemind.setText("订阅合集，作者更新不错过");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; the delayed scroll and the network callbacks check for
        // that.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_order, R.id.tv_focus, R.id.tv_remind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                // Each tap reverses the list once, so two taps restore the first order; the label
                // read here picks the new label, icon and selected state, alternating between the
                // two labels.
                String strText = tvOrder.getText().toString();
                //反转数组
                Collections.reverse(mDataList);
                //刷新adapter
                mAdapter.notifyDataSetChanged();
                if (strText.equals("倒序")) {
                    tvOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_album_positive), null, null, null);
                    tvOrder.setCompoundDrawablePadding((int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_2));
                    tvOrder.setText("顺序");
                    tvOrder.setSelected(true);
                } else {
                    tvOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_audio_album_inverted), null, null, null);
                    tvOrder.setCompoundDrawablePadding((int) BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_2));
                    tvOrder.setText("倒序");
                    tvOrder.setSelected(false);
                }
                //让列表回到第一次位置
                rv.scrollToPosition(0);
                break;
            case R.id.tv_focus:
                subscribeAlbum();
                break;
            case R.id.tv_remind:
                // The remind line opens the subscriptions screen only while the button text is the
                // subscribed label written by setSubscribeView(true).
                String content = tvSubscribe.getText().toString();
                if (content.equals("已订阅")) {
                    openActivity(SubscribeNewActivity.class);
                }
                break;
        }
    }

    /***
     * 合集操作订阅
     */
    private void subscribeAlbum() {
        // Disabled until a response arrives, so repeated taps cannot send overlapping requests;
        // both callbacks enable it again.
        tvSubscribe.setEnabled(false);
        // True when the flag is 0, meaning not yet subscribed, and the add request is sent; any
        // other value, for example 1, sends the remove request and the flag becomes 0 on success.
        boolean isSubscribe = audioBean.getAudioAlbum().getIsSubscribe() == 0;
        Map<String, Object> params = new HashMap<>();
        params.put("album_id", audioBean.getAlbum_id());
        // The body is a JSON object with the single key album_id.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        PostRequest<String> request = OkGo.<String>post(isSubscribe ? "https://api.example/api/v1/audio/addUserSubscribe"
                : "https://api.example/api/v1/audio/removeUserSubscribe")
                .headers("devices", "ANDROID")
                .upRequestBody(body);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                PraiseBean bean = JsonUtil.parse(response.body(), PraiseBean.class);
                LogUtil.e("合集-------------订阅---更新列表----------------" + (isSubscribe ? "订阅" : "取消订阅") + "----onSuccess:" + response.body());
                // Nothing in the view or the model changes unless isSuccess accepts the parsed
                // reply; the button is enabled again either way.
                if (isSuccess(BaseApplication.getInstance(), bean)) {
                    // The view may have been destroyed while the request ran, leaving the bound
                    // views null.
                    if (tvSubscribe != null) {
                        setSubscribeView(isSubscribe);
                    }
                    // Storing the new flag makes the next tap send the opposite request; the
                    // subscriber count is taken from the reply's data.
                    audioBean.getAudioAlbum().setIsSubscribe(isSubscribe ? 1 : 0);
                    audioBean.getAudioAlbum().setSubscribeCount(bean.getData());
                    if (mIAlbumSheetSwitchListener != null) {
                        // The listener receives the new flag: 1 after subscribing, 0 after
                        // unsubscribing.
                        mIAlbumSheetSwitchListener.upDateSubscribe(isSubscribe ? 1 : 0);
                    }
                    sendMsgToList();
                }
                if (tvSubscribe != null)
                    tvSubscribe.setEnabled(true);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("合集----------------" + (isSubscribe ? "订阅" : "取消订阅") + "----onError:" + response.body());
                if (tvSubscribe != null)
                    tvSubscribe.setEnabled(true);
            }
        });
    }

    private void sendMsgToList() {
    }


    /**
     * Stores the new row index and redraws every row; an exception, such as a null adapter before
     * setData has run, is caught and printed.
     */
    public void updateCurAlbumIndex(int curAlbumIndex) {
        try {
            this.curAlbumIndex = curAlbumIndex;
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row taps and subscription results are forwarded only after this is set; passing null stops
     * forwarding.
     */
    public void setIAlbumSheetSwitchListener(IAlbumSheetSwitchListener iAlbumSheetSwitchListener) {
        mIAlbumSheetSwitchListener = iAlbumSheetSwitchListener;
    }

    /**
     * HTML for Html.fromHtml in setSubscribeView: two gray segments around a middle segment in a
     * second color.
     */
    public static String getCommentText() {
        return "<font color =\"#FF666666\" >订阅的合集在</font>" +
                "<font color =\"#FFDD5B81\">【我的-我的订阅】</font>" +
                "<font color =\"#FF666666\">中查看</font>";
    }
}
