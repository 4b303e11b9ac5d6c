/*
 * Loads the like-category interaction messages into the base fragment's shared mDataList and shows
 * them in rv, paging with the message_id cursor. initAdapter binds a MyCommentMsgAdapter to rv
 * with a vertical layout. getMsgData posts message_id and category as a JSON body. The success
 * callback then appends the page, marks each received item through readMessage and moves
 * message_id to the last row's id. On success and on error alike, it stops both refresh
 * indicators. A message_id of 0 means a fresh load, so the list is cleared before the page is
 * added.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LikeMsgFragment extends BaseMsgFragment {

    private MyCommentMsgAdapter adapter;

    @Override
    public void initAdapter() {
        // The shared category is set before the adapter is built, because the adapter receives it
        // as a constructor argument.
        category = 1;
        adapter = new MyCommentMsgAdapter(R.layout.item_comment_msg, mDataList, category);
        rv.setAdapter(adapter);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
    }

    @Override
    public void getMsgData() {
        Map<String, Object> map = new HashMap<>();
        map.put("message_id",message_id);
        // The category is sent as the literal 1, which matches the value initAdapter stores.
        map.put("category",1);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(map));
        LogUtil.e("互动消息---------------获取点赞消息列表参数："+JsonUtil.toJsonString(map));
        // tag(this) ties the request to this fragment, so OkGo can cancel it by that tag.
        OkGo.<String>post("https://api.service.example/api/v1/message/getMessageList")
                .headers("devices", "ANDROID")
                .tag(this)
                .upRequestBody(requestBody)//以body形式传递参数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("互动消息-----------------获取点赞消息列表----------------onSuccess---:" + response.body());
                        InteractMessageDataBean bean = JsonUtil.parse(response.body(), InteractMessageDataBean.class);
                        // Only a response that passes the inherited isSuccess check touches the
                        // list.
                        boolean b = isSuccess(getContext(), bean);
                        if (b) {
                            // A cursor of 0 drops the old rows before appending. Any non-zero
                            // cursor means load-more, so the page is added after the existing
                            // rows.
                            if (message_id==0){
                                mDataList.clear();
                            }
                            List<InteractMessageDataBean.InteractMessageBean> data = bean.getData();
                            for (int i = 0; i < data.size(); i++) {
                                // readMessage is called once per received id, so a 10-item page
                                // makes 10 calls.
                                readMessage(data.get(i).getId());
                            }
                            // fewer than a full page means there is nothing more to load
                            mSrf.setEnableLoadMore(data.size()>=10);
                            mDataList.addAll(data);
                            if (mDataList.size()!=0){
                                // The cursor becomes the id of the last row in the whole list, so
                                // the next request continues after it. An empty list leaves
                                // message_id unchanged.
                                message_id = mDataList.get(mDataList.size() - 1).getId();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Both finish calls run whether or not the response passed, so the
                        // indicator of whichever gesture started the load stops.
                        mSrf.finishRefresh();
                        mSrf.finishLoadMore();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached response goes through the same handling as a live one.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("互动消息------------------获取点赞消息列表----------onError---:" + response.message());
                        // On failure the list keeps its rows, and only the indicators are stopped.
                        mSrf.finishRefresh();
                        mSrf.finishLoadMore();
                    }
                });

    }
}
