/*
 * Shows an album's audio items in a bottom sheet where the user can jump to another item, flip the
 * list order, and subscribe to or unsubscribe from the album. initView finds the views in
 * mRootView, and initData, which depends on those views, restores state from the arguments when
 * needed, then builds the adapter and the header. setListener wires the order, subscribe and
 * remind buttons. A subscribe tap posts the album id to an add or remove endpoint chosen from the
 * current flag, and on success updates the header, the bean and the host. The host gets item
 * choices and subscription changes through the listener passed to setIAlbumSheetSwitchListener.
 */
package com.sollerix.listening.appui.activity.audio.fragment;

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
import com.sollerix.listening.appui.activity.homepage.mine.SubscribeNewActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.PraiseBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IAlbumSheetSwitchListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.bottomsheet.ViewPagerBottomSheetDialogFragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlbumSheetFragment extends ViewPagerBottomSheetDialogFragment {


    private RecyclerView rv;
    private TextView tvOrder, tvTitle, tvSubscribe, tvRemind;
    private AudioListSheetAdapter mAdapter;
    private List<AudioDataBean.AudioBean> mDataList;
    private IAlbumSheetSwitchListener mIAlbumSheetSwitchListener;

    private AudioDataBean.AudioBean audioBean;
    private int curAlbumIndex;

    /**
     * With this constructor the fields stay empty, and initData fills them from the arguments
     * Bundle.
     */
    public AlbumSheetFragment() {
    }

    /**
     * The list is kept as given, not copied, so the order toggle reverses the caller's list in
     * place. All three are also kept in the arguments Bundle so a recreated instance can restore
     * them.
     */
    public AlbumSheetFragment(List<AudioDataBean.AudioBean> dataList, AudioDataBean.AudioBean audioBean,int curAlbumIndex) {
        mDataList = dataList;
        this.audioBean = audioBean;
        this.curAlbumIndex =curAlbumIndex;
        Bundle args = new Bundle();
        args.putString("list", JsonUtil.toJsonString(dataList));
        args.putString("audio", JsonUtil.toJsonString(audioBean));
        args.putInt("index", curAlbumIndex);
        setArguments(args);
    }

    @Override
    protected void initView() {
        tvTitle = mRootView.findViewById(R.id.tv_title);
        tvOrder = mRootView.findViewById(R.id.tv_order);
        tvSubscribe = mRootView.findViewById(R.id.tv_focus);
        tvRemind = mRootView.findViewById(R.id.tv_remind);
        rv = mRootView.findViewById(R.id.rv);
    }

    @Override
    protected void initData() {
        // A null audioBean means the instance was built without the data constructor, so the list,
        // item and index are parsed back from the JSON in the arguments. The restored list is a
        // new object, no longer shared with the caller.
        if (audioBean == null && getArguments() != null) {
            mDataList = JsonUtil.toArray(getArguments().getString("list"), AudioDataBean.AudioBean.class);
            audioBean = JsonUtil.parse(getArguments().getString("audio"), AudioDataBean.AudioBean.class);
            curAlbumIndex = getArguments().getInt("index");
        }
        initAdapter();
        tvTitle.setText(audioBean.getAudioAlbum().getTitle());
        // Only an isSubscribe value of 1 shows the subscribed state, and any other value shows the
        // unsubscribed one.
        setSubscribeView(audioBean.getAudioAlbum().getIsSubscribe() == 1);

    }

    private void initAdapter() {
        // The current item's id is passed with the list, and the adapter holds mDataList itself,
        // so later in-place reversal shows up after notifyDataSetChanged.
        mAdapter = new AudioListSheetAdapter(R.layout.item_audio_album_sheet, audioBean.getId(), mDataList);

        rv.addItemDecoration(DataServer.getDivider(BaseApplication.getInstance(), 13, R.color.color_white));
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
        // The scroll is posted with a one-second delay so it runs after the sheet has laid out its
        // list. For example, an index of 12 brings row 12 into view.
        rv.postDelayed(() -> rv.scrollToPosition(curAlbumIndex), 1000);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                if (mIAlbumSheetSwitchListener != null) {
                    // position indexes mDataList in its current order, so after one reversal
                    // position 0 is the last item of the original order. The id is read from the
                    // same list, so the host gets the id of the row that was actually tapped.
                    mIAlbumSheetSwitchListener.switchAudio(position, mDataList.get(position).getId());
                }
            }
        });


    }

    private void setSubscribeView(boolean isSubscribe) {

        // The subscribed state removes the follow icon, marks tvRemind selected and shows the
        // coloured HTML hint. The unsubscribed state restores the icon and the plain prompt.
        if (isSubscribe) {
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
    protected void setListener() {

        tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscribeAlbum();
            }

        });
        tvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subscribed state is detected by comparing tvSubscribe's text with the label
                // written by setSubscribeView(true), so both strings must change together.
                if (tvSubscribe.getText().toString().equals("已订阅")) {
                    openActivity(SubscribeNewActivity.class);
                    dismiss();
                }

            }

        });
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is read before the reversal and decides the new label, so each tap
                // flips both the list and the label. A list A, B, C becomes C, B, A, and the next
                // tap restores it.
                String text = tvOrder.getText().toString();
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
                // Jumping to the top shows the item that has just become first.
                rv.scrollToPosition(0);
            }
        });
    }

    private void subscribeAlbum() {
        // The button stays disabled until one of the callbacks re-enables it, which stops a second
        // request from being sent with the same, not yet updated flag.
        tvSubscribe.setEnabled(false);
        // not subscribed yet means this click subscribes, otherwise it unsubscribes
        boolean isSubscribe = audioBean.getAudioAlbum().getIsSubscribe() == 0;
        Map<String, Object> map = new HashMap<>();
        map.put("album_id", audioBean.getAlbum_id());
        // The body is a JSON object holding only album_id.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        PostRequest postRequest = OkGo.post(isSubscribe ? "https://api.example/api/v1/audio/addUserSubscribe" : "https://api.example/api/v1/audio/removeUserSubscribe")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                PraiseBean bean = JsonUtil.parse(response.body(), PraiseBean.class);
                LogUtil.e("合集-------------订阅---更新列表----------------" + ((isSubscribe) ? "订阅" : "取消订阅") + "----onSuccess:" + response.body());
                if (isSuccess(BaseApplication.getInstance(), bean)) {
                    if (isSubscribe) {
                        setSubscribeView(true);
                    } else {
                        setSubscribeView(false);
                    }
                    // The local flag is changed only after a successful response, so the next tap
                    // chooses the opposite endpoint. The subscribe count is replaced by the data
                    // value returned in the response.
                    audioBean.getAudioAlbum().setIsSubscribe(isSubscribe ? 1 : 0);
                    audioBean.getAudioAlbum().setSubscribeCount(bean.getData());
                    if (mIAlbumSheetSwitchListener != null)
                        mIAlbumSheetSwitchListener.upDateSubscribe(isSubscribe ? 1 : 0);
                    sendMsgToList();
                }
                tvSubscribe.setEnabled(true);
            }

            @Override
            public void onError(Response<String> response) {
                // A failure leaves the flag and the header unchanged, so a retry goes to the same
                // endpoint.
                super.onError(response);
                LogUtil.e("合集----------------" + ((isSubscribe) ? "订阅" : "取消订阅") + "----onError:" + response.body());

                tvSubscribe.setEnabled(true);
            }
        });
    }

    public void setIAlbumSheetSwitchListener(IAlbumSheetSwitchListener albumSheetSwitchListener) {
        mIAlbumSheetSwitchListener = albumSheetSwitchListener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_dialog_album_sheet;
    }


    /**
     * The three font spans give grey, pink and grey text, which setSubscribeView renders through
     * Html.fromHtml. Being static, it needs no instance.
     */
    public static String getCommentText() {
        String text = "<font color =\"#FF666666\" >订阅的合集在</font>" + "<font color =\"#FFDD5B81\">【我的-我的订阅】</font>" + "<font color =\"#FF666666\">中查看</font>";
        return text;
    }

    private void sendMsgToList() {
    }
}
