/*
 * Shows the follow-message list (category 0) in the same cursor-paged way as CommentMsgFragment.
 * initAdapter builds the adapter over mDataList and adds row dividers. getMsgData posts the cursor
 * and the category and tags the request with the fragment. On success, a first-page reply clears
 * the list, each message is marked read, the items are appended, the cursor advances and the
 * adapter is notified. This class never toggles load-more, so a short page leaves it enabled. The
 * spinners are finished after success, error or a rejected reply.
 */
package com.sollerix.listening.appui.activity.homepage.message.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MyCommentMsgAdapter;
import com.sollerix.listening.bean.InteractMessageDataBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FocusMsgFragment extends BaseMsgFragment {

    private MyCommentMsgAdapter adapter;

    @Override
    public void initAdapter() {
        // The category must be set before the adapter is built, because the adapter receives it.
        category = 0;
        adapter = new MyCommentMsgAdapter(R.layout.item_comment_msg, mDataList, category);
        rv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Unlike the comment list, rows here are separated by a divider built by
        // DataServer.getDivider.
        rv.addItemDecoration(DataServer.getDivider(getContext(), 0.5, R.color.color_e7e7e7));
        rv.setLayoutManager(manager);


    }

    /**
     * 互动消息 ----------- 获取关注消息列表
     */
    @Override
    public void getMsgData() {
        String url = "https://api.app.example/api/v1/message/getMessageList";
        Map<String, Object> map = new HashMap<>();
        map.put("message_id", message_id);
        // This literal 0 matches the category field set in initAdapter.
        map.put("category", 0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("互动消息---------------获取关注消息列表参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("互动消息-----------------获取关注消息列表----------------onSuccess---:" + response.body());
                        InteractMessageDataBean bean = JsonUtil.parse(response.body(), InteractMessageDataBean.class);
                        if (isSuccess(getContext(), bean)) {
                            // A cursor of 0, from refresh or first load, means the reply replaces
                            // the old items.
                            if (message_id == 0) {
                                mDataList.clear();
                            }
                            List<InteractMessageDataBean.InteractMessageBean> data = bean.getData();
                            // Each returned message triggers one readMessage post.
                            for (int i = 0; i < data.size(); i++) {
                                readMessage(data.get(i).getId());
                            }
                            // Load-more stays enabled after any page size. With a short page, the
                            // next load-more sends the new last id and asks again.
                            mDataList.addAll(bean.getData());
                            if (mDataList.size() != 0) {
                                // Example: after ids 12, 11 and 10 are appended, the cursor
                                // becomes 10. An empty list keeps the previous cursor.
                                message_id = mDataList.get(mDataList.size() - 1).getId();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // These calls run after every reply, including ones that isSuccess
                        // rejects.
                        mSrf.finishRefresh();
                        mSrf.finishLoadMore();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached reply is handled exactly like a network reply.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("互动消息------------------获取关注消息列表----------onError---:" + response.message());
                        // After an error, only the spinners stop; the list and the cursor are
                        // unchanged.
                        mSrf.finishRefresh();
                        mSrf.finishLoadMore();
                    }
                });
    }
}
