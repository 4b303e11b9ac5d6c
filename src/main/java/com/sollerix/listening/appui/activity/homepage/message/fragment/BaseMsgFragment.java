/*
 * Base for the interaction-message list tabs. It inflates a refreshable RecyclerView, binds it,
 * and then calls the subclass's initAdapter followed by getMsgData. The field message_id is the
 * paging cursor that subclasses send: pull-to-refresh resets it to 0, and load-more sets it to the
 * last loaded item's id before fetching again. Subclasses add responses to the shared mDataList.
 * readMessage marks one message as read on the server. onDestroyView cancels requests tagged with
 * this fragment, then unbinds the views.
 */
package com.sollerix.listening.appui.activity.homepage.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.InteractMessageDataBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseMsgFragment extends BaseFragment {

    /**
     * Subclass adapters are built over this same list object, so it must be changed in place and
     * never replaced.
     */
    protected List<InteractMessageDataBean.InteractMessageBean> mDataList = new ArrayList<>();
    /**
     * 0 asks for the first page; any other value is the id of the last message already shown.
     */
    protected int message_id;
    /**
     * Set by each subclass in initAdapter. The values follow the constants below.
     */
    protected int category;
    @BindView(R.id.rv_comment_msg)
    RecyclerView rv;
    @BindView(R.id.sf_comment_msg)
    SmartRefreshLayout mSrf;

    //0是关注消息，1是点赞语音，2是评论语音，3点赞帖子，4点赞回复，5评论帖子，6评论回复，7是点赞电子书，8点赞电子书评论，9评论电子书，10评论电子书回复,11点赞有声书，12点赞有声书评论,13评论有声书,14评论有声书回复
    public static final int FOCUS_MESSAGE = 0;
    public static final int PRAISE_RADIO = 1;
    public static final int COMMENT_RADIO = 2;
    public static final int PRAISE_POST = 3;
    public static final int PRAISE_REPLY = 4;
    public static final int COMMENT_POST = 5;
    public static final int REPLY_COMMENT = 6;
    public static final int PRAISE_BOOK = 7;
    public static final int PRAISE_BOOK_COMMENT = 8;
    public static final int COMMENT_BOOK = 9;
    public static final int REPLY_BOOK_COMMENT = 10;
    public static final int PRAISE_SOUND = 11;
    public static final int PRAISE_SOUND_COMMENT = 12;
    public static final int COMMENT_SOUND = 13;
    public static final int REPLY_SOUND_COMMENT = 14;

    /**
     * Set in onCreateView and used once in onDestroyView to null the bound views.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // initAdapter must come first, because the subclasses' response handlers call the adapter
        // built there.
        initAdapter();
        getMsgData();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        mSrf.setDisableContentWhenLoading(true);//加载过程禁止内容拖动
        mSrf.setDisableContentWhenRefresh(true);//刷新过程禁止内容拖动
        mSrf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with loaded ids 30, 29 and 28, the cursor becomes 28. With an empty
                // list there is no cursor, so load-more just stops its spinner.
                if (mDataList != null && mDataList.size() > 0) {
                    message_id = mDataList.get(mDataList.size() - 1).getId();
                    getMsgData();
                } else {
                    mSrf.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A cursor of 0 tells the subclass handlers to clear the list before adding the
                // fresh page.
                message_id = 0;
                getMsgData();
            }
        });
    }

    public abstract void initAdapter();

    public abstract void getMsgData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A list answer still on its way is dropped, since after this rv and mSrf are null.
        OkGo.getInstance().cancelTag(this);
        // Runs after cancelTag, so the views are nulled only once no tagged callback can still use
        // them.
        unbinder.unbind();
    }

    /**
     * 互动消息 ------------ 设为已读
     */
    public void readMessage(final int message_id) {
        // The parameter shadows the cursor field of the same name, so the cursor is neither read
        // nor changed here.
        String url = "https://api.app.example/api/v1/message/readMessage";
        Map<String, Object> map = new HashMap<>();
        map.put("message_id", message_id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("互动消息---------------设为已读参数：" + JsonUtil.toJsonString(map));
        // This request carries no tag, so the cancelTag in onDestroyView does not reach it.
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("互动消息-----------------设为已读----------------onSuccess---:" + response.body());
                        // The parsed reply is only passed to isSuccess; nothing on screen changes.
                        InteractMessageDataBean bean = JsonUtil.parse(response.body(), InteractMessageDataBean.class);
                        isSuccess(getContext(), bean);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("互动消息------------------设为已读----------onError---:" + response.message());
                    }
                });
    }

}
