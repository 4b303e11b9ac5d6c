/*
 * Shows an album's audio list in a dismissible sheet. The list, the current item and a starting
 * index come in through the constructor, and also through the arguments Bundle so a recreated
 * instance can restore them. initData builds the adapter and the subscribe views, and initEvent
 * wires the three clickable controls. A tapped row sends its position and id to the
 * IAlbumSheetSwitchListener, the order control reverses the shared list, and the subscribe control
 * posts an add or remove request. initFindView must run before initData and initEvent, because
 * both read the views it sets.
 */
package com.sollerix.listening.appui.activity.audio;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.AudioListSheetAdapter;
import com.sollerix.listening.appui.activity.homepage.home.plaza.BaseAlbumSheetFragment;
import com.sollerix.listening.appui.activity.homepage.mine.SubscribeNewActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IAlbumSheetSwitchListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 合集
 */
public class AlbumSheetFragment extends BaseAlbumSheetFragment {
    /**
     * This is the caller's list, not a copy (a recreated instance reads its own from the
     * arguments). The order toggle reverses it in place, so the caller sees the new order, and
     * positions refer to the current order.
     */
    private List<AudioDataBean.AudioBean> mDataList;
    private int curAlbumIndex;
    private AudioListSheetAdapter mAdapter;
    private TextView tvSubscribe;
    private TextView tvRemind;
    private AudioDataBean.AudioBean audioBean;
    /**
     * Optional: every use checks for null, so row taps and subscription changes go unreported if
     * it is never set.
     */
    private IAlbumSheetSwitchListener mIAlbumSheetSwitchListener;
    private RecyclerView rv;
    private TextView tvTitle;
    private TextView tvOrder;

    /**
     * Used on recreation; it leaves every field null, and initData detects this through audioBean
     * and reads the values back from the arguments.
     */
    public AlbumSheetFragment() {
    }

    /**
     * curAlbumIndex indexes audioBeanList and is used only for the initial scroll. All three are
     * also kept in the arguments Bundle so a recreated instance can restore them.
     */
    public AlbumSheetFragment(List<AudioDataBean.AudioBean> audioBeanList, AudioDataBean.AudioBean audioBean, int curAlbumIndex) {
        this.mDataList = audioBeanList;
        this.audioBean = audioBean;
        this.curAlbumIndex = curAlbumIndex;
        Bundle args = new Bundle();
        // The list and the bean are stored as JSON strings and parsed back in initData, so the
        // restored objects are new instances.
        args.putString("list", JsonUtil.toJsonString(audioBeanList));
        args.putString("audio", JsonUtil.toJsonString(audioBean));
        args.putInt("index", curAlbumIndex);
        setArguments(args);
    }

    @Override
    protected void initFindView(View v) {
        tvTitle = v.findViewById(R.id.tv_title);
        tvOrder = v.findViewById(R.id.tv_order);
        tvSubscribe = v.findViewById(R.id.tv_focus);
        tvRemind = v.findViewById(R.id.tv_remind);
        rv = v.findViewById(R.id.rv);
    }

    @Override
    protected void initData() {
        // A null audioBean means the no-argument constructor was used, and only then are the three
        // fields reloaded from the Bundle.
        if (audioBean == null && getArguments() != null) {
            mDataList = JsonUtil.toArray(getArguments().getString("list"), AudioDataBean.AudioBean.class);
            audioBean = JsonUtil.parse(getArguments().getString("audio"), AudioDataBean.AudioBean.class);
            curAlbumIndex = getArguments().getInt("index");
        }
        initAdapter();
        tvTitle.setText(audioBean.getIntroduction());
        // An isSubscribe value of 1 shows the subscribed state; any other value shows the
        // unsubscribed state.
        setSubscribeView(audioBean.getAudioAlbum().getIsSubscribe() == 1);
    }

    private void initAdapter() {
        // The adapter receives mDataList itself, so the in-place reverse in initEvent needs only
        // notifyDataSetChanged to redraw.
        mAdapter = new AudioListSheetAdapter(R.layout.item_audio_album_sheet, audioBean.getId(), mDataList);
        rv.addItemDecoration(DataServer.getDivider(BaseApplication.getInstance(), 13, R.color.color_white));
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
        // Scrolls to the starting item one second after the adapter and layout manager are
        // attached.
        rv.postDelayed(() -> rv.scrollToPosition(curAlbumIndex), 1000);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mIAlbumSheetSwitchListener != null) {
                    // position counts in the list's current order, so after a reverse, position 0
                    // is the last item of the original order; the id is read from the same
                    // reordered list.
                    mIAlbumSheetSwitchListener.switchAudio(position, mDataList.get(position).getId());
                }
            }
        });
    }

    /**
     * Switches the button and the hint under it together. Subscribed shows the focused background,
     * the subscribed label, a selected tvRemind and the HTML hint. Unsubscribed restores the icon,
     * the other background and a plain-text hint.
     */
    private void setSubscribeView(boolean subscribe) {
        if (subscribe) {
            tvSubscribe.setCompoundDrawables(null, null, null, null);
            tvSubscribe.setBackground(ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.shape_album_dialog_follow_button_focused_19dp));
            tvSubscribe.setText("已订阅");
            tvRemind.setSelected(true);
            tvRemind.setText(Html.fromHtml(getCommentText()));
        } else {
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_album_focus);
            tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(drawable, tvSubscribe.getCompoundDrawables()[0], tvSubscribe.getCompoundDrawables()[0], tvSubscribe.getCompoundDrawables()[0]);
            tvSubscribe.setBackground(ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.shape_album_dialog_follow_button_un_focus_19dp));
            tvSubscribe.setText("订阅");
            tvRemind.setSelected(false);
            tvRemind.setText("订阅合集，作者更新不错过");

        }
    }

    @Override
    protected void initEvent() {
        tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribeAlbum();
            }
        });
        tvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the button's label stands for the subscription state: the hint opens the
                // subscription page and closes the sheet only while the subscribed label is
                // showing.
                if (tvSubscribe.getText().toString().equals("已订阅")) {
                    openActivity(SubscribeNewActivity.class);
                    dismiss();
                }
            }
        });
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = tvOrder.getText().toString();

                // text holds the label from before this click. The list is reversed either way,
                // and the label, icon and selected state then flip to the opposite order.
                Collections.reverse(mDataList);
                mAdapter.notifyDataSetChanged();

                if (text.equals("倒序")) {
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
            }
        });
    }

    private void subscribeAlbum() {
        // Stays disabled until the request ends, on success or on error, so a second tap cannot
        // send another request while one is pending.
        tvSubscribe.setEnabled(false);
        boolean subscribe = true;
        // The direction comes from the model, not from the button. An isSubscribe of 0 sends an
        // add request; any other value, such as 1, sends a remove request.
        if (audioBean.getAudioAlbum().getIsSubscribe() != 0) {
            subscribe = false;
        }
        final boolean isSubscribe = subscribe;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("album_id", audioBean.getAlbum_id());

        // The body is a JSON object with the single key album_id.
        RequestBody postBodyUpdate = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        PostRequest request = OkGo.post(isSubscribe ? "https://api.example/api/v1/audio/addUserSubscribe" : "https://api.example/api/v1/audio/removeUserSubscribe")
                .headers("devices", "ANDROID");
        request.upRequestBody(postBodyUpdate).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                PraiseBean bean = JsonUtil.parse(response.body(), PraiseBean.class);
                LogUtil.e("合集" + "-------------" + "订阅" + "---更新列表" + "----------------" + (isSubscribe ? "订阅" : "取消订阅") + "----onSuccess:" + response.body());
                // State changes only for a response that isSuccess accepts. The model's flag is
                // then set to match the button, the subscribe count is taken from the response's
                // data, and the listener is told the new flag.
                if (isSuccess(BaseApplication.getInstance(), bean)) {
                    if (isSubscribe) {
                        setSubscribeView(true);
                    } else {
                        setSubscribeView(false);
                    }
                    audioBean.getAudioAlbum().setIsSubscribe(isSubscribe ? 1 : 0);
                    audioBean.getAudioAlbum().setSubscribeCount(bean.getData());
                    if (mIAlbumSheetSwitchListener != null) {
                        mIAlbumSheetSwitchListener.upDateSubscribe(isSubscribe ? 1 : 0);
                    }
                    sendMsgToList();
                }
                // Re-enabled even when the server reports failure, which leaves the previous state
                // showing.
                tvSubscribe.setEnabled(true);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("合集" + "----------------" + (isSubscribe ? "订阅" : "取消订阅") + "----onError:" + response.body());
                tvSubscribe.setEnabled(true);
            }
        });
    }

    public void setIAlbumSheetSwitchListener(IAlbumSheetSwitchListener iAlbumSheetSwitchListener) {
        this.mIAlbumSheetSwitchListener = iAlbumSheetSwitchListener;
    }


    /**
     * Returns HTML made of three colored font spans; setSubscribeView passes it through
     * Html.fromHtml so the middle span shows in its own color.
     */
    public static String getCommentText() {
        return "<font color =\"#FF666666\" >订阅的合集在</font>" +
                "<font color =\"#FFDD5B81\">【我的-我的订阅】</font>" +
                "<font color =\"#FF666666\">中查看</font>";
    }


    private void sendMsgToList() {
    }
}
