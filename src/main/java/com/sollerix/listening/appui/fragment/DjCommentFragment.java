/*
 * Shows a bottom sheet listing the comments for one radio id, with a box for posting a new comment
 * and a like toggle on each comment. onViewCreated builds the list and input, then
 * getradiocommentslist fills mData, which the adapter displays. The input dialog mirrors its text
 * into mTvContent, and submitradiocomments reads the comment from there. After a successful post,
 * the method announces the comment over EventBus, clears the list and fetches it again.
 * supportradiocomments updates one row in place after the server accepts a like or unlike. Every
 * request posts JSON with a devices header, and the methods that show or dismiss loading use the
 * host as a BaseActivity.
 */
package com.sollerix.listening.appui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.DjCommentAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.play.CommentDjActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.DjCommentBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.utils.UnicodeUtil;
import com.sollerix.listening.widget.MyTextWatcher;
import com.sollerix.listening.widget.dialog.DjSoftDialog;
import com.sollerix.listening.widget.dialog.InputTextMsgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * fm 评论
 */
@SuppressLint("ValidFragment")
public class DjCommentFragment extends BottomSheetDialogFragment {


    /**
     * mData is the same list the adapter displays, so changes to it show after an adapter notify
     * or setData call.
     */
    private List<DjCommentBean.DataBean> mData = new ArrayList<>();
    private DjCommentAdapter mAdapter;
    private int mRadioId;
    private TextView mTvNum;
    private TextView mTvContent;
    private TextView mTvSend;
    /**
     * The input dialog is kept on a field so onPause can close it.
     */
    private DjSoftDialog mCommnentDialog;

    /**
     * The radio id goes both onto the field and into the arguments. onViewCreated reads it back
     * from the arguments, which survive the fragment being recreated.
     */
    public static DjCommentFragment getInstance(int radioId) {
        DjCommentFragment fragment = new DjCommentFragment();
        fragment.mRadioId = radioId;
        Bundle args = new Bundle();
        args.putInt("radio_id", radioId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast only confirms that the dialog is the bottom sheet type created by the
        // superclass.
        return (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The sheet is sized to 70% of the screen height. For example, on a 2000 px screen this is
        // (int)(2000 * 0.7) = 1400 px.
        int height = getResources().getDisplayMetrics().heightPixels;
        View view = inflater.inflate(R.layout.fragment_dj_comment, container, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (height * 0.7)));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The field value is the default in case the arguments lack radio_id.
            mRadioId = getArguments().getInt("radio_id", mRadioId);
        }
        RecyclerView rv = view.findViewById(R.id.rv);
        mTvNum = view.findViewById(R.id.tv_comment_num);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvSend = view.findViewById(R.id.tv_send);
        mTvSend.setEnabled(false);
        LinearLayout tvCommend = view.findViewById(R.id.tv_commend);
        tvCommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap opens a new dialog prefilled with the current draft, so text survives
                // closing and reopening it.
                mCommnentDialog = new DjSoftDialog(getContext(), mTvContent.getText().toString());
                //输入监听
                mCommnentDialog.edContent.addTextChangedListener(new MyTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        super.afterTextChanged(editable);
                        // Send is enabled only when the text has a non-whitespace character. For
                        // example, "   " leaves it disabled, and " a" enables it.
                        if (TextUtils.isEmpty(editable.toString().trim())) {
                            mTvSend.setEnabled(false);
                            mTvSend.setSelected(false);
                        } else if (editable.length() == 0) {
                            mTvSend.setEnabled(false);
                            mTvSend.setSelected(false);
                        } else {
                            mTvSend.setEnabled(true);
                            mTvSend.setSelected(true);
                        }

                        // The draft is copied into mTvContent on every change because
                        // submitradiocomments reads the comment from mTvContent, not from the
                        // dialog.
                        mTvContent.setText(editable.toString());

                    }
                });
                mCommnentDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(String msg) {
                        // Sending from the dialog and tapping tv_send both go through
                        // submitradiocomments.
                        submitradiocomments();
                    }
                });
                mCommnentDialog.show();
            }
        });
        initComment(rv);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height is set again on whatever layout params the view holds after creation, so the
        // 70% height holds on those params.
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        view.setLayoutParams(params);
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitradiocomments();
            }
        });
        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DjCommentFragment.this.dismiss();
            }
        });
        // The list is fetched once each time the view is created.
        getradiocommentslist();

    }

    /**
     * 初始化评论
     */
    private void initComment(RecyclerView rv) {
        // The adapter wraps mData itself rather than a copy.
        mAdapter = new DjCommentAdapter(R.layout.item_dj_comment, mData);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
        // BaseQuickAdapter needs to be bound to the RecyclerView before setEmptyView can inflate a
        // layout id, so this call has to come first.
        mAdapter.bindToRecyclerView(rv);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // The host context is cast to BaseActivity to use its openActivity helper.
                BaseActivity activity = (BaseActivity) getContext();
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.img_icon:
                        bundle.putInt("user_id", mData.get(position).getUser_info().getId());
                        activity.openActivity(UserHomeActivity.class, bundle);
                        break;
                    case R.id.ll_comment:
                        // The sheet closes first, and the chosen comment is passed to
                        // CommentDjActivity as JSON under the key json.
                        dismiss();
                        bundle.putString("json", JsonUtil.toJsonString(mData.get(position)));
                        activity.openActivity(CommentDjActivity.class, bundle);
                        break;
                    case R.id.ll_like:
                        // The current has_support flag picks the action: a liked comment sends
                        // cancelSupport, and any other comment sends support.
                        if (mData.get(position).isHas_support()) {
                            supportradiocomments(position, "cancelSupport", mData.get(position).getId(), mData.get(position).getRadio_id());
                        } else {
                            supportradiocomments(position, "support", mData.get(position).getId(), mData.get(position).getRadio_id());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * fm评论列表
     */
    private void getradiocommentslist() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("radioId", mRadioId);
        // The body is JSON with the key radioId.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(bodyMap));
        OkGo.<String>post("https://api.example/api/v1/radio/getRadioCommentsList")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/radio/getRadioCommentsList" + mRadioId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        DjCommentBean vo = JsonUtil.parse(response.body(), DjCommentBean.class);
                        if (vo.getData().size() != 0) {
                            // New items are appended to mData, not swapped in, which is why
                            // submitradiocomments clears the list before fetching again. Twelve
                            // items give the text 12条评论.
                            mData.addAll(vo.getData());
                            mAdapter.setNewData(mData);
                            mTvNum.setText(mData.size() + "条评论");
                        } else {
                            // An empty result only changes the counter. Items already in mData
                            // stay.
                            mTvNum.setText("暂无评论");

                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached response is handled exactly like a fresh one.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed fetch with no cache leaves the list and counter unchanged.
                        super.onError(response);
                    }
                });
    }


    /**
     * fm评论
     */
    public void submitradiocomments() {
        // With no network, or with an empty draft, the method returns before showing loading.
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = mTvContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.makeToast("请输入内容");
            return;
        }
        final BaseActivity activity = (BaseActivity) getContext();
        activity.showLoading();
        // Only the copy sent to the server is converted by UnicodeUtil. mTvContent still holds the
        // raw text.
        content = UnicodeUtil.stringToUnicode(content);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("content", content);
        bodyMap.put("radioId", mRadioId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(bodyMap));
        OkGo.<String>post("https://api.example/api/v1/radio/submitRadioComments")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo vo = JsonUtil.parse(response.body(), ResultVo.class);
                        // isSuccess on the host decides whether the server accepted the comment.
                        if (activity.isSuccess(getContext(), vo)) {
                            EventBusBean bean = new EventBusBean();
                            bean.setTarget(EventType.MUSIC_ADD_DANMU);
                            // The raw text is read from mTvContent before that view is cleared
                            // below, so the event carries what the user typed.
                            bean.setObject(mTvContent.getText().toString());
                            EventBus.getDefault().post(bean);
                            // The list is emptied and the adapter notified before the refetch,
                            // because getradiocommentslist appends to mData. Skipping this step
                            // would show existing comments twice.
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                            mTvContent.setText("");
                            mTvSend.setEnabled(false);
                            mTvSend.setSelected(false);
                            // A plain string event tells other subscribers that the comment list
                            // changed.
                            EventBus.getDefault().post("refresh_comment");
                            getradiocommentslist();
                        }
                        // Loading is dismissed whether the submit succeeded or not.
                        activity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.dismissLoading();
                    }
                });
    }


    /**
     * 点赞
     */
    public void supportradiocomments(final int position, String action, int commentsId, int radioId) {
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The host is captured as a final local so the callback can reach it.
        final BaseActivity activity = (BaseActivity) getContext();

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("action", action);
        bodyMap.put("commentsId", commentsId);
        // The body is JSON with the keys action, commentsId and radioId.
        bodyMap.put("radioId", radioId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(bodyMap));
        OkGo.<String>post("https://api.example/api/v1/radio/supportRadioComments")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo vo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (activity.isSuccess(getContext(), vo)) {
                            DjCommentBean.DataBean bean = mData.get(position);
                            // The flag and count change only after the server accepts the action.
                            // For example, an unliked comment with 5 likes becomes liked with 6,
                            // and unliking it again gives 5.
                            bean.setHas_support(!bean.isHas_support());
                            if (bean.isHas_support()) {
                                bean.setSupport_num(bean.getSupport_num() + 1);
                            } else {
                                bean.setSupport_num(bean.getSupport_num() - 1);
                            }
                            // setData refreshes just this position with the changed bean.
                            mAdapter.setData(position, mData.get(position));
                        }
                        activity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.dismissLoading();
                    }
                });
    }


    @Override
    public void onPause() {
        // Pausing closes the input dialog, for example when a list item opens another activity, so
        // the dialog does not stay open over the next screen.
        super.onPause();
        if (mCommnentDialog != null) {
            mCommnentDialog.dismiss();
        }
    }
}
