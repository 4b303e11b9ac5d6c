/*
 * A developer test screen that starts a handful of independent debug actions against the backend,
 * the Hyphenate chat SDK, the Ximalaya open SDK and local database helpers. ButterKnife binds the
 * views in onCreate, and initData fills a horizontal list of placeholder labels. A click on
 * btn_save fetches an audio item and sends it as a custom chat message. The methods that create
 * groups call each other in a loop: getUserToCreateGroup, loginIM, createGroup, submitGroupInfo,
 * loginOut, then getUserToCreateGroup again. The field mData is shared: it is an in-memory copy of
 * the user table that queryHistoryList rebuilds and insertUser reads to remove duplicates.
 */
package com.sollerix.listening.test;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ximalaya.ting.android.opensdk.datatrasfer.BaseRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.TestPlayAdapter;
import com.sollerix.listening.appui.activity.book.BookDetailActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioDetailDataBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.UserGroupDataBean;
import com.sollerix.listening.db.bean.DbMessage;
import com.sollerix.listening.db.bean.DbUser;
import com.sollerix.listening.db.helper.HelperMessage;
import com.sollerix.listening.db.helper.HelperUser;
import com.sollerix.listening.easeui.utils.EaseGroupUtils;
import com.sollerix.listening.utils.ContactUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.SkeletonBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TestActivity extends BaseActivity {
    @BindView(R.id.rv_play)
    RecyclerView mRvPlay;
    private TestPlayAdapter mAdapter;
    /**
     * Bound to the view with id tv_title1, which is typed as SkeletonBlock here.
     */
    @BindView(R.id.tv_title1)
    SkeletonBlock mSkeletonBlock;
    @BindView(R.id.ed_name)
    EditText mEdName;
    @BindView(R.id.ed_id)
    EditText mEdId;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.btn_query)
    Button mBtnQuery;
    @BindView(R.id.id_edit)
    EditText idEdit;
    @BindView(R.id.edit_message_id)
    EditText editMessageId;
    @BindView(R.id.edit_type)
    EditText editType;
    @BindView(R.id.edit_audio_id)
    EditText mEdAudioId;
    /**
     * A cache of the user table, not a live view of it. Only queryHistoryList refreshes it, and it
     * keeps the same list object, clearing and refilling it.
     */
    private List<DbUser> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must follow setContentView: ButterKnife looks the ids up in the inflated layout, so
        // binding earlier cannot find the views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        hideBackHome(true);
        // initAdapter uses mRvPlay, so this relies on ButterKnife.bind having already run in
        // onCreate.
        initAdapter();
    }

    /**
     * Builds four labels, "0第一批" through "3第一批", and shows them in a horizontal, non-reversed row.
     */
    private void initAdapter() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(i + "第一批");
        }
        mAdapter = new TestPlayAdapter(R.layout.item_home_play, list);
        mRvPlay.setAdapter(mAdapter);
        mRvPlay.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /**
     * Adds two labels at the front by editing the list that the adapter's getData returns, then
     * reports the insertion.
     */
    private void insertPlayData() {
        // 数据集合，插入
        List<String> data = mAdapter.getData();
        for (int i = 0; i < 2; i++) {
            // Inserting at index i on each pass keeps them in order: i=0 goes to position 0, then
            // i=1 goes to position 1, giving "0第二批", "1第二批", then the older items.
            data.add(i, i + "第二批");
        }
        // The range (start 0, count 2) must match the positions just filled; a different count
        // would leave the RecyclerView out of step with the data.
        mAdapter.notifyItemRangeInserted(0, 2);
    }

    /**
     * 长按清除所有消息数据
     */
    @OnLongClick(R.id.btn_clear)
    public boolean onViewLongClicked(View view) {
        // Deletes every row of the message table through HelperMessage, using the application
        // context.
        HelperMessage.clearTableData(getApplicationContext());
        ToastUtils.makeToast("已清除所有数据");
        // Returning false leaves the long press unconsumed, so the ordinary click can still reach
        // onViewClicked, where the btn_clear case does nothing.
        return false;
    }

    @OnClick({R.id.btn_xmly, R.id.btn_query, R.id.btn_del, R.id.btn_save, R.id.btn_clear})
    public void onViewClicked(View view) {
        // The switch has cases for three of the five listed ids; btn_query and btn_del match none
        // and fall through with no effect.
        switch (view.getId()) {
            case R.id.btn_xmly:
                openActivity(BookDetailActivity.class);
                break;
            case R.id.btn_clear:
                break;
            case R.id.btn_save:
                // The save button does not save locally; it starts the fetch-then-send chain in
                // getAudioInfo.
                getAudioInfo();
                break;
        }
    }

    /**
     * 获取声波详情
     */
    private void getAudioInfo() {
        // With an empty audio id field nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(mEdAudioId.getText())) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", mEdAudioId.getText().toString());
            // The id goes into the JSON body as the field text, still a string: typing 42 sends
            // the value "42" under key "id".
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
            LogUtil.e("声波详情-------------获取声波详情----参数：" + JsonUtil.toJsonString(params));
            OkGo.<String>post("https://api.listening.example/api/v1/audio/getAudioInfo")
                    .headers("devices", "ANDROID")
                    .upRequestBody(requestBody)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.e("声波详情-------------获取声波详情----onSuccess：" + response.body());
                            // The raw body is passed on; parsing and the success check happen in
                            // handleAudioBeanResponse.
                            handleAudioBeanResponse(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            LogUtil.e("声波详情-------------获取声波详情----onError：" + response.message());
                        }
                    });
        }

    }

    private void handleAudioBeanResponse(String response) {
        AudioDetailDataBean audioDetailDataBean = JsonUtil.parse(response, AudioDetailDataBean.class);
        LogUtil.e("自定义消息------------------handleAudioBeanResponse:"+response);
        // isSuccess comes from BaseActivity and decides whether the parsed response counts as a
        // success; nothing further happens when it does not.
        if (isSuccess(getApplicationContext(), audioDetailDataBean)) {
            AudioDataBean.AudioBean audioBean = audioDetailDataBean.getData();
            // A successful response with no data is reported as a deleted audio item, and no
            // message is sent.
            if (audioBean==null){
                ToastUtils.makeToast("声波已删除");
            }else {
                sendCustomMessage(audioBean);
            }
        }
    }

    /**
     * 发送自定义消息
     */
    private void sendCustomMessage(AudioDataBean.AudioBean audioBean) {
        // Requires the recipient field; when it is empty the fetched audio item is dropped without
        // any message.
        if (!TextUtils.isEmpty(editMessageId.getText())) {
            // Clearing these three fields before serializing keeps them out of the json string
            // that travels inside the message parameters.
            audioBean.setSound_text("");
            audioBean.setAudioAlbum(null);
            audioBean.setTopComment(null);
            String json = JsonUtil.toJsonString(audioBean);
            LogUtil.e("自定义消息------------------toJsonString:"+json);
            // parseInt throws NumberFormatException for non-digit or out-of-int-range text.
            // Such input shows a toast and sends nothing. Parsing also drops leading zeros: "007" becomes 7.
            int id;
            try {
                id = Integer.parseInt(editMessageId.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.makeToast("消息ID格式错误");
                return;
            }
            LogUtil.e("自定义消息---------------:"+id);
            // Creates an outgoing message of CUSTOM type; its body, parameters and recipient are
            // set below, before sendMessage.
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
            // 接收方环信ID前缀
            String easemobPrefix = "easemobqinger_";
            // The audio id is turned into text by string concatenation, because the custom message
            // parameters map only holds strings.
            String audio_id = audioBean.getId()+"";
            //自定义消息
            EMCustomMessageBody customBody = new EMCustomMessageBody("@message");
            //自定义消息参数
            Map<String, String> params = new HashMap<>();
            params.put("audio_id", audio_id);
            params.put("json", json);
            // The title falls back to "声波消息" when the introduction is null or empty.
            params.put("title", !TextUtils.isEmpty(audioBean.getIntroduction()) ? audioBean.getIntroduction() : "声波消息");
            customBody.setParams(params);
            message.addBody(customBody);
            // The recipient is the prefix joined to the parsed number, so an entry of 15 addresses
            // "easemobqinger_15".
            message.setTo(easemobPrefix + id);
            // No status callback is set on the message, so this method never learns whether
            // sending succeeded.
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * 点赞
     */
    public  void praiseAction(int audio_id, int isPrasie) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("id", audio_id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("批量点赞-----------------：" + audio_id + "--参数:" + JsonUtil.toJsonString(map));
        String url = "";
        // Only a value of exactly 1 selects addPraise; 0, 2 or any other value selects
        // removePraise.
        if (isPrasie == 1) {
            url = "https://api.listening.example/api/v1/praise/addPraise";
        } else {
            url = "https://api.listening.example/api/v1/praise/removePraise";
        }
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        // Logs only when the request succeeds; a response that fails isSuccess
                        // produces no log line here.
                        if (isSuccess(BaseApplication.getInstance(), resultVo)) {
                            LogUtil.e("批量点赞-----------------：" + audio_id + "--------成功");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("批量点赞-----------------：" + audio_id + "--------失败：" + response.message());
                    }
                });
    }

    // 关注用户
    private void focususer(String user_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("focusUserId", user_id);
        params.put("type", "focus");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("批量关注-----------------：" + user_id + "--------");
        OkGo.<String>post("https://api.listening.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(BaseApplication.getInstance(), resultVo)) {
                            LogUtil.e("批量关注-----------------：" + user_id + "--------成功");
                        } else {
                            LogUtil.e("批量关注-----------------：" + user_id + "--------失败:" + resultVo.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("批量关注-----------------：" + user_id + "--------失败：" + response.message());
                    }
                });
    }

    /**
     * Asks for WRITE_CONTACTS through XXPermissions; contacts are inserted only when all requested
     * permissions are granted.
     */
    private void requestPermissionsREAD_CONTACTS() {

        XXPermissions.with(this).permission(Manifest.permission.WRITE_CONTACTS)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when only some permissions were granted, and that case
                        // shows a warning instead of inserting.
                        if (isAll) {
                            insertContact();
                        } else {
                            ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        StringBuffer stringBuffer = new StringBuffer();
                        // Denied permission names are joined with no separator, only for the log
                        // line.
                        for (String permission : denied) {
                            stringBuffer.append(permission);
                        }
                        LogUtil.e("权限---------通讯录-------------Permission:" + stringBuffer.toString());
                        LogUtil.e("权限---------通讯录-------------quick:" + quick);
                        ToastUtils.makeToast("您拒绝了相关权限，请到系统设置里允许权限");
                    }
                });
    }

    /**
     * 插入联系人
     */
    private void insertContact() {
        // The insert runs on a new thread because 3700 contact writes one after another would
        // block the UI thread.
        new Thread(() -> {
            int count = 3700;
            for (int i = 0; i < count; i++) {
                // Each contact gets a name numbered by its index, "大数据添加联系人0" through
                // "大数据添加联系人3699", and all of them share the same phone number.
                ContactUtils.addContact(getApplicationContext(), "大数据添加联系人" + (i), "12345678901");
            }
            // Runs only after the loop ends, so it marks that all 3700 insert calls have returned.
            LogUtil.e("通信录-------添加联系人---------" + count + "个添加完成");
        }).start();
    }

    // 获取用户后登录环信并创建群
    private void getUserToCreateGroup(int count) {
        Map<String, Object> params = new HashMap<>();
        // The id is sent as a string, so a count of 5 sends "5".
        params.put("id", count + "");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("循环创建--------------获取用户ID----------参数：" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.listening.example/")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("循环创建--------------获取用户ID----------response：" + response.body());
                        UserBean userBean = JsonUtil.parse(response.body(), UserBean.class);
                        if (isSuccess(getApplicationContext(), userBean)) {
                            // Null data ends the loop. Every onError and failed isSuccess along
                            // the chain also ends it, because those branches only log.
                            if (userBean.getData() != null) {
                                loginIM(userBean.getData());
                            } else {
                                LogUtil.e("循环创建--------------获取用户ID----------循环结束");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("循环创建--------------获取用户ID----------获取失败onError：" + response.message());
                    }
                });
    }

    /**
     * Logs in as the fetched user with a fixed password string, then creates that user's group.
     */
    private void loginIM(UserBean.DataBean userBean) {
        LogUtil.e("循环创建---------------------登录loginIM--" + userBean.getEasemob_id());
        EMClient.getInstance().login(userBean.getEasemob_id(), "EASEMOB_DEFAULT_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e("循环创建--------------登录loginIM-------登录成功--创建");
                createGroup(userBean);
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("循环创建--------------登录loginIM---------登录失败--code=" + i + "--------error:" + s);
                // An onError with code 200 is handled the same as onSuccess and continues to
                // createGroup; any other code stops the chain.
                if (i == 200) {
                    LogUtil.e("循环创建--------------登录loginIM---------登录成功--开始创建群");
                    createGroup(userBean);
                } else {
                    LogUtil.e("循环创建--------------登录loginIM---------登录失败--");
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Ends the current session before the next round, so the next loginIM starts with no user
     * logged in.
     */
    private void loginOut(UserBean.DataBean userBean) {
        LogUtil.e("循环创建--------------提交成功后---------退出登录");
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                LogUtil.e("循环创建--------------提交成功后---------退出登录---------退出成功");
                // The next round is driven by this user's id, so the server decides which user
                // comes after it.
                getUserToCreateGroup(userBean.getId());
            }

            @Override
            public void onError(int code, String message) {
                // A logout failure ends the loop, because only onSuccess starts the next round.
                LogUtil.e("循环创建--------------提交成功后---------退出登录----onError：" + code + "---" + message);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

        });
    }

    /**
     * 批量创建群组
     */
    private void createGroup(UserBean.DataBean userBean) {
        // The nickname builds the group name: "Tom" gives "Tom的群". That name is passed as both the
        // first and second arguments of asyncCreateGroup.
        String userNickName = userBean.getNickname();
        LogUtil.e("循环创建---------------------创建群--userNickName:" + userNickName);
        LogUtil.e("循环创建---------------------创建群--Easemob_id:" + userBean.getEasemob_id());
        String groupName = userNickName + "的群";
        EMGroupOptions option = new EMGroupOptions();
        // Up to 2000 members, public and open to join, and invitations need no confirmation; the
        // extension field is set empty.
        option.maxUsers = 2000; // 最大成员数
        option.inviteNeedConfirm =false;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin; //创建公开群
        option.extField = ""; //扩展属性
        // The member array is empty, so the new group starts with only its creator.
        EMClient.getInstance().groupManager().asyncCreateGroup(groupName, groupName, new String[]{}, "邀请你加入" + groupName, option, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                //创建成功后发送一条群消息
                String groupId = emGroup.getGroupId();
                LogUtil.e("循环创建---------------------创建群成功--groupId:" + groupId);
                // The greeting message is started before the submit call and does not block it;
                // the loop continues through submitGroupInfo alone.
                EaseGroupUtils.sendGroupMsg(groupId, "我的群聊");
                submitGroupInfo(groupName, groupId, userBean);
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("循环创建---------------------创建群成功失败----onError：" + i + "---" + s);
            }
        });
    }

    /**
     * 提交群组ID
     */
    public void submitGroupInfo(String name, String groupId, UserBean.DataBean userBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userBean.getId());
        map.put("name", name);
        map.put("group_id", groupId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        LogUtil.e("循环创建-----------------------提交groupId-------参数：" + JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.listening.example/api/v1/user/addUserGroup")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        UserGroupDataBean result = JsonUtil.parse(response.body(), UserGroupDataBean.class);
                        LogUtil.e("循环创建-----------------------提交groupId-------response：" + response.body());
                        if (isSuccess(getApplicationContext(), result)) {
                            loginOut(userBean);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("循环创建-----------------------提交groupId-------失败：" + response.message());
                    }
                });

    }

    /**
     * Sends whatever idEdit holds, even empty text, since there is no empty check before the
     * request.
     */
    private void delAudio() {
        String id = idEdit.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        LogUtil.e("发现详情------------------------------------------删除 声波---------参数:" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.listening.example/api/v1/audio/deleteAudio")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissLoading();
                        LogUtil.e("发现详情------------------------------------------删除 声波---------onSuccess:" + response.body());
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(getApplicationContext(), resultVo)) {
                            // The toast depends on isSuccess; a parsed failure shows nothing from
                            // this method.
                            ToastUtils.makeToast("删除成功");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("发现详情------------------------------------------删除 声波------onError---:" + response.message());
                        // A network or HTTP error shows "删除失败".
                        ToastUtils.makeToast("删除失败");
                    }
                });
    }

    /**
     * Deletes local messages matching the typed message id, then logs the whole table so the
     * result can be checked.
     */
    private void delMessage() {
        String string = idEdit.getText().toString();
        LogUtil.e("群组消息----删除消息-----string：" + string);
        if (!TextUtils.isEmpty(string)) {
            String message_id = string;
            LogUtil.e("群组消息----删除消息-----message_id：" + message_id);
            // The toast appears before the delete call, so it does not confirm that any row
            // matched.
            ToastUtils.makeToast("已删除");
            HelperMessage.delMessageByMessageId(this, message_id);
            queryAllMessageList();
        } else {
            LogUtil.e("群组消息----删除消息-----id格式错误");
        }
    }

    private void queryMessageBy() {
        // Both the message id and the type are required; with either one empty the query is
        // skipped and a toast is shown.
        if (TextUtils.isEmpty(editMessageId.getText().toString()) || TextUtils.isEmpty(editType.getText().toString())) {
            ToastUtils.makeToast("查询字段不对");
            return;
        }
        LogUtil.e("群组消息--------------------message_id:" + editMessageId.getText().toString() + "---------message_type："
                + editType.getText().toString());
        // Both values are passed to HelperMessage.queryFor as raw strings.
        List<DbMessage> list = HelperMessage.queryFor(this, editMessageId.getText().toString(), editType.getText().toString());
        ToastUtils.makeToast("查询到" + list.size() + "条数据");
        printMessageList(list, "按message_id和message_type查询");
    }

    /**
     * 存入数据库
     */
    public void insertMessage() {
        for (int i = 0; i < 10; i++) {
            int messag_id = i + 1;
            long result = HelperMessage.hasData(getApplicationContext(), messag_id + "");
            LogUtil.e("群组消息--------------\n存入数据的messag_id：" + messag_id + "----已存在" + result + "个相同messag_id的数据");
            // hasData returns a count of rows with that message id; insertion happens only when it
            // is 0.
            if (result == 0) {
                LogUtil.e("群组消息--------------\n当前没有相同的messag_id：的数据：" + messag_id + "--存入--i:" + i);
                // For i=3: message id 4, group name "倾耳讨论组3", content ending in 3, and type 1 (odd
                // i gives 1, even i gives 0). The timestamp is taken when the row is built.
                DbMessage message = new DbMessage(messag_id, -1, "倾耳讨论组" + i, "大家好，以后用群聊吧交流吧！" + i, i % 2 == 0 ? 0 : 1, TimeUtils.DateCurTime(System.currentTimeMillis()));
                HelperMessage.insertOne(this, message);
            }
        }

    }
    /**
     * 查看消息
     */
    public void queryAllMessageList() {
        // Loads every stored message, shows the count, and logs each row; an empty table shows
        // "查询到0条数据".
        List<DbMessage> list = HelperMessage.queryAll(this);
        ToastUtils.makeToast("查询到" + list.size() + "条数据");
        printMessageList(list, "所有数据");
    }

    /**
     * Logs a header with the label, then one line per row with every column; an empty list logs
     * only the header.
     */
    private void printMessageList(List<DbMessage> list, String type) {
        LogUtil.e("群组消息--------------------" + type);
        for (int i = 0; i < list.size(); i++) {
            LogUtil.e("群组消息-------------------------------------" + "_id=: " + list.get(i).getId() + ",message_id=: " + list.get(i).getMessage_id() + ",group_id=" + list.get(i).getGroup_id() + ",group_name=" + list.get(i).getGroup_name() + ",content=" + list.get(i).getContent() + ",message_type=" + list.get(i).getMessage_type() + ",send_date=" + list.get(i).getSend_date());
        }
    }

    /**
     * Calls the Ximalaya browse API once for each of the 14 album ids listed and forwards each raw
     * response to the backend through addData.
     */
    private void queryByXMLY() {
        List<String> list = new ArrayList<>();
        list.add("33106110");
        list.add("32417009");
        list.add("16479532");
        list.add("14216283");
        list.add("16919139");
        list.add("18592164");
        list.add("245041");
        list.add("29276844");
        list.add("20394123");
        list.add("7351330");
        list.add("3425978");
        list.add("19012150");
        list.add("3533672");
        list.add("2858797");
        for (int i = 0; i < list.size(); i++) {
            // A new map on each pass gives every request its own album_id.
            Map<String, String> map = new HashMap<>();
            LogUtil.e("喜马拉雅SDK------空间----API--添加测试数据----index------:" + list.get(i) + "------:" + list.size() + "------index:" + i);
            map.put("album_id", list.get(i));
            // All 14 requests are started back to back without waiting, so responses and the
            // addData posts can finish in any order.
            CommonRequest.getInstanse().baseGetRequest("https://api.ximalaya.com//albums/browse", map, new IDataCallBack<XimalayaResponse>() {
                @Override
                public void onSuccess(@Nullable XimalayaResponse albumList) {
                    LogUtil.e("喜马拉雅SDK------空间----API--添加测试数据--------onSuccess:");
                }

                @Override
                public void onError(int i, String s) {
                    LogUtil.e("喜马拉雅SDK------空间----API--添加测试数据--------onError:" + s);
                }
            }, new BaseRequest.IRequestCallBack<XimalayaResponse>() {
                @Override
                public XimalayaResponse success(String s) throws Exception {
                    // success receives the raw response text and returns null, so no parsed object
                    // is built; the text goes to addData instead.
                    LogUtil.e("喜马拉雅SDK------空间----API--添加测试数据--------success:" + s);
                    addData(s);
                    return null;
                }
            });
        }
    }

    /**
     * 提交喜马拉雅返回的数据
     */
    private void addData(String data) {
        LogUtil.e("空间----API--添加测试数据---addData-----url：https://api.listening.example/api/v1/XMLY/addBook");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", data);
        paramsMap.put("type", 2 + "");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(paramsMap));
        OkGo.<String>post("https://api.listening.example/api/v1/XMLY/addBook")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        LogUtil.e("空间----API--添加测试数据---addData--onSuccess：" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("空间----API--添加测试数据---addData--onError：" + response.body());
                    }
                });
    }



    /**
     * Stores one user record so that each user id appears once: older cached rows with the same id
     * are deleted before the new row is inserted.
     */
    public void insertUser(String id, String name, String pic) {
        DbUser dbUser = new DbUser();
        dbUser.setUserId(id);
        dbUser.setUserName(name);
        dbUser.setUserPic(pic);

        // 判断是否为空
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, "更新历史记录失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Matches come from mData, not a fresh query, so rows added since the last
        // queryHistoryList are not removed; call that method first.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUserId().equals(id)) {
                HelperUser.deleteOne(this, mData.get(i).getId());
            }
        }
        // 插入历史搜索记录进入表中
        HelperUser.insertOne(this, dbUser);
        // 刷新数据
        queryHistoryList();

    }





    /**
     * Replaces the cached contents with a full table read and logs each user's id, name and
     * picture.
     */
    public void queryHistoryList() {
        List<DbUser> historyListData = HelperUser.queryAll(this);
        mData.clear();
        mData.addAll(historyListData);
        for (int i = 0; i < mData.size(); i++) {
            Log.e("queryHistoryList", "queryHistoryList: " + mData.get(i).getUserId() + "," + mData.get(i).getUserName() + "," + mData.get(i).getUserPic());
        }
    }

    /**
     * Logs the users that HelperUser.queryFor returns for the id; mData is left unchanged, and the
     * log tag reuses "queryHistoryList".
     */
    public void queryBy(String id) {
        List<DbUser> listData = HelperUser.queryFor(this, id);
        for (int i = 0; i < listData.size(); i++) {
            Log.e("queryHistoryList", "queryHistoryList: " + listData.get(i).getUserId() + "," + listData.get(i).getUserName() + "," + listData.get(i).getUserPic());
        }
    }


    /**
     * Only writes a log line; no Ximalaya request is made.
     */
    public void queryByXMLYClassify() {
        LogUtil.e("喜马拉雅SDK---------------tv_setting:");
    }

public static void main(String... args)
{
    // A raw Function that casts its argument to Integer and adds 7; printing getClass shows the
    // generated class of the lambda.
    Function f = x -> ((Integer) x) + 7;
    System.out.println(f.getClass());

    // Passes 3, so funcPlus prints 10 when its SDK check allows it.
    funcPlus(3, f);
}

/**
 * Applies f to x and prints the result only when SDK_INT is N or higher, the level where
 * java.util.function is available on Android; on lower levels it prints nothing.
 */
public static void funcPlus(int x, Function<Integer, Integer> f) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        System.out.println(f.apply(x));
    }
}
}
