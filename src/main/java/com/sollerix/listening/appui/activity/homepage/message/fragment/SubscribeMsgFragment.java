/*
 * Loads interaction messages of category 3 into the base fragment's shared mDataList, paged by the
 * message_id cursor. initAdapter stores the category and binds a MyCommentMsgAdapter with a
 * vertical layout. getMsgData posts message_id and category as a JSON body. A passing response
 * appends its rows and moves the cursor to the last row's id, and both refresh indicators are
 * stopped either way.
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
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SubscribeMsgFragment extends BaseMsgFragment {

    private MyCommentMsgAdapter adapter;

    @Override
    public void initAdapter() {

        // The category is set before the adapter is built, and getMsgData also sends this field in
        // the request body.
        category = 3;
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
        map.put("category",category);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                JsonUtil.toJsonString(map));
        // The stored user id is read here, and it is used only in the log line below.
        int id = SPUtils.getInstance().getInt("user_id");
        LogUtil.e("互动消息---------------获取评论消息列表参数："+JsonUtil.toJsonString(map)+id);
        OkGo.<String>post("https://api.service.example/api/v1/message/getMessageList")
                .headers("devices", "ANDROID")
                .tag(this)
                .upRequestBody(requestBody)//以body形式传递参数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("互动消息-----------------获取评论消息列表----------------onSuccess---:" + response.body());
                        InteractMessageDataBean bean = JsonUtil.parse(response.body(), InteractMessageDataBean.class);
                        boolean b = isSuccess(getContext(), bean);
                        if (b) {
                            // A cursor of 0 means a fresh load, so the old rows are cleared. A
                            // non-zero cursor appends to them.
                            if (message_id==0){
                                mDataList.clear();
                            }
                            // Rows are appended without calling readMessage and without changing
                            // the load-more setting.
                            mDataList.addAll(bean.getData());
                            if (mDataList.size()!=0){
                                // For example, if the list ends with id 57, the next request sends
                                // message_id 57. An empty list keeps the cursor unchanged.
                                message_id = mDataList.get(mDataList.size() - 1).getId();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The indicators stop whether or not isSuccess passed.
                        mSrf.finishRefresh();
                        mSrf.finishLoadMore();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached responses take the same path as live ones.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("互动消息------------------获取评论消息列表----------onError---:" + response.message());
                        // On error the list keeps its rows, and only the indicators are stopped.
                        mSrf.finishRefresh();
                        mSrf.finishLoadMore();
                    }
                });

    }
}
