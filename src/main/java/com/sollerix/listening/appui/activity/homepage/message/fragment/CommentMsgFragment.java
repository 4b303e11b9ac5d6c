/*
 * Shows the comment-message list (category 2) with cursor paging. initAdapter builds the adapter
 * over the shared mDataList, and getMsgData posts the cursor and category as JSON. On a successful
 * reply, a first-page reply replaces the list. Each returned message is also marked read with its
 * own request. Load-more is switched off after a short page, the items are appended, the cursor
 * moves to the last id, and the adapter is notified. The refresh and load-more spinners stop on
 * every outcome.
 */
package com.sollerix.listening.appui.activity.homepage.message.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MyCommentMsgAdapter;
import com.sollerix.listening.bean.InteractMessageDataBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommentMsgFragment extends BaseMsgFragment {


    private MyCommentMsgAdapter adapter;


    @Override
    public void initAdapter() {
        // The category is set before the adapter is built, because the adapter receives it.
        category = 2;
        // The adapter holds mDataList itself, so changes made later in place show up after
        // notifyDataSetChanged.
        adapter = new MyCommentMsgAdapter(R.layout.item_comment_msg, mDataList, category);
        rv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);


    }

    /**
     * 互动消息 ----------- 获取评论消息列表
     */
    @Override
    public void getMsgData() {
        String url = "https://api.app.example/api/v1/message/getMessageList";
        Map<String, Object> map = new HashMap<>();
        map.put("message_id", message_id);
        // This literal 2 matches the category field set in initAdapter.
        map.put("category", 2);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // The user id is read only for the log line below; it is not sent.
        int user_id = SPUtils.getInstance().getInt("user_id");

        LogUtil.e("互动消息---------------获取评论消息列表参数：" + JsonUtil.toJsonString(map)+user_id);
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("互动消息-----------------获取评论消息列表----------------onSuccess---:" + response.body());
                        InteractMessageDataBean bean = JsonUtil.parse(response.body(), InteractMessageDataBean.class);
                        if (isSuccess(getContext(), bean)) {
                            // The cursor is checked when the reply arrives. A value of 0 means
                            // refresh or first load, so old items are dropped.
                            if (message_id == 0) {
                                mDataList.clear();
                            }
                            List<InteractMessageDataBean.InteractMessageBean> data = bean.getData();
                            // Each returned message triggers one readMessage post, so a page of 10
                            // items sends 10 extra requests.
                            for (int i = 0; i < data.size(); i++) {
                                readMessage(data.get(i).getId());
                            }
                            // 不足一页时不再加载更多
                            mSrf.setEnableLoadMore(data.size() >= 10);
                            // Example: with ids 30 to 21 shown and a page of 20 to 11 arriving,
                            // the list grows to 20 items and the cursor below becomes 11. A page
                            // of 7 items would also have disabled load-more above.
                            mDataList.addAll(data);
                            // This guards the lookup on an empty list. An empty first page leaves
                            // the cursor at 0.
                            if (mDataList.size() != 0) {
                                message_id = mDataList.get(mDataList.size() - 1).getId();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The spinners are finished whether or not isSuccess passed, so a rejected
                        // reply does not leave them running.
                        mSrf.finishRefresh();
                        mSrf.finishLoadMore();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("互动消息------------------获取评论消息列表----------onError---:" + response.message());
                        // On a network error, only the spinners are stopped; the list and the
                        // cursor stay as they were.
                        mSrf.finishRefresh();
                        mSrf.finishLoadMore();
                    }
                });
    }
}
