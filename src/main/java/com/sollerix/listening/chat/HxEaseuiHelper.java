/*
 * Connects the app to the chat SDK and the EaseUI layer. init builds the chat options, initializes
 * EaseUI, installs a profile provider and registers the group-change and message listeners, then
 * creates the DAOs. Group events become stored InviteMessage rows, locally saved chat messages,
 * toasts and local "action_group_changed" broadcasts. Incoming messages add unknown senders to the
 * in-memory and stored contact list, and raise a notification when no activity is in front. Toast
 * text is queued in msgQueue until initHandler supplies a Looper. The one shared instance comes
 * from getInstance, and init must succeed before the notifier or broadcastManager can be used.
 */
package com.sollerix.listening.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.chat.db.InviteMessgeDao;
import com.sollerix.listening.chat.db.UserDao;
import com.sollerix.listening.chat.domain.InviteMessage;
import com.sollerix.listening.chat.domain.RobotUser;
import com.sollerix.listening.chat.utils.SharedPreferencesUtils;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.easeui.EaseUI;
import com.sollerix.listening.easeui.domain.EaseUser;
import com.sollerix.listening.easeui.model.EaseNotifier;
import com.sollerix.listening.easeui.utils.EaseCommonUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class HxEaseuiHelper {
    /**
     * Thread-safe FIFO of toast texts that arrive while handler is still null; initHandler empties
     * it in arrival order.
     */
    Queue<String> msgQueue = new ConcurrentLinkedQueue<String>();
    /**
     * Cached by getCurrentUsernName. Once it holds a non-null value, including an empty string,
     * preferences are not read again.
     */
    private String username;
    /**
     * Null until initHandler runs; while it is null, showToast queues text instead of posting it.
     */
    private Handler handler;
    /**
     * EaseUI implementation
     */
    private EaseUI easeUI;
    /**
     * message listener
     */
    protected EMMessageListener messageListener = null;
    /**
     * Assigned in init only when EaseUI init succeeds; the group callbacks use it to send
     * "action_group_changed" so listening screens can refresh.
     */
    private LocalBroadcastManager broadcastManager;
    private Context appContext;
    private DemoModel demoModel = null;
    /**
     * Loaded lazily by getRobotList and stays null until a logged-in call loads it.
     */
    private Map<String, RobotUser> robotList;
    /**
     * Contacts keyed by username. getContactList loads it from DemoModel; getUserInfo and
     * onMessageReceived may replace it or add to it.
     */
    private Map<String, EaseUser> contactList;
    private UserDao userDao;
    /**
     * Created on first use by getInstance.
     */
    private static HxEaseuiHelper instance = null;
    private InviteMessgeDao inviteMessgeDao;
    private boolean isGroupAndContactListenerRegisted;
    private String TAG = "HxEaseuiHelper";

    /**
     * Synchronized so two threads making the first call still get the same instance.
     */
    public static synchronized HxEaseuiHelper getInstance() {
        if (instance == null)
            instance = new HxEaseuiHelper();
        return instance;
    }

    /**
     * Does no setup; all wiring happens in init.
     */
    public HxEaseuiHelper() {

    }

    /**
     * DemoModel is created before the EaseUI check, so it exists even when EaseUI init returns
     * false; everything else, including storing appContext, runs only on success.
     */
    public void init(Context appContext) {
        demoModel = new DemoModel(appContext);


        // Options are built first because EaseUI init takes them.
        EMOptions emOptions = initChatOptions();
        if (EaseUI.getInstance().init(appContext, emOptions)) {
            this.appContext = appContext;

            easeUI = EaseUI.getInstance();
            easeUI.init(this.appContext, emOptions);
            //debug mode, you'd better set it to false, if you want release your App officially.
            EMClient.getInstance().setDebugMode(false);
            // Providers and listeners are registered before the DAOs exist; notifyNewInviteMessage
            // creates its DAO on demand for that reason.
            setEaseUIProviders();
            //register group and contact listener, you can also get the change of group members through inherit the GroupChangeListener and ContactListener
            registerGroupAndContactListener();
            //register message listener
            registerMessageListener();
            // Bound to the application context so broadcasts stay inside this app process.
            broadcastManager = LocalBroadcastManager.getInstance(this.appContext);

            initDbDao();

        }
    }


    /**
     * EMOptions init chat options
     */
    private EMOptions initChatOptions() {
        // Invitations are not auto-accepted, acks are requested, and delivery acks are turned off.
        EMOptions options = new EMOptions();
        // set if accept the invitation automatically
        options.setAcceptInvitationAlways(false);

        options.setRequireAck(true);

        // set if need delivery ack
        options.setRequireDeliveryAck(false);

        return options;
    }

    /**
     * EaseUI calls getUser for each username it must display, so avatar and nickname lookups go
     * through getUserInfo.
     */
    protected void setEaseUIProviders() {
        // set profile provider if you want easeUI to handle avatar and nickname
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);


            }
        });

    }


    /**
     * Three cases. The current user is built fresh from the SPUtils keys "ChatUserPic" and
     * "ChatUserNick". A stranger gets a new EaseUser with an initial letter plus any cached nick
     * and icon. A known contact is changed only when its nickname is empty. For username "u1" the
     * cache keys are "u1userName" and "u1userIcon".
     */
    private EaseUser getUserInfo(String username) {
        // To get instance of EaseUser, here we get it from the user list in memory
        // You'd better cache it if you get it from your server
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            EaseUser user = new EaseUser(username);

            String avatar = SPUtils.getInstance().getString("ChatUserPic");
            String nickname = SPUtils.getInstance().getString("ChatUserNick");
            LogUtil.e("本人信息-----头像昵称---------------------nickName:" + nickname + "---------avatar:" + avatar);

            user.setAvatar(avatar);
            user.setNickname(nickname);
            return user;
        }


        LogUtil.e("联系人信息-----设置头像昵称---------------------username:" + username);
        EaseUser user = null;
        if (contactList != null && contactList.containsKey(username)) {
            user = contactList.get(username);
        } else {
            // getContactList returns the same map when one is already loaded, so a miss on a
            // loaded map still yields null. Only a null map causes a load, or an empty Hashtable
            // when not logged in, and that result is stored here.
            contactList = getContactList();
            user = contactList.get(username);
        }
        // Per-user nick and icon values cached in SPUtils; both are applied only when non-empty.
        String cacheNick = SPUtils.getInstance().getString(username + "userName");
        String cacheIcon = SPUtils.getInstance().getString(username + "userIcon");

        // if user is not in your contacts, set inital letter for him/her
        if (user == null) {
            user = new EaseUser(username);
            // Gives a non-contact an initial letter so list grouping and sorting still work.
            EaseCommonUtils.setUserInitialLetter(user);
            if (!TextUtils.isEmpty(cacheNick)) {
                user.setNickname(cacheNick);
            }
            if (!TextUtils.isEmpty(cacheIcon)) {
                user.setAvatar(cacheIcon);
            }
        } else {
            // Contacts that already have a nickname are returned untouched, cached icon included.
            // An empty nickname is filled with the cached nick, else the username itself.
            if (TextUtils.isEmpty(user.getNickname())) {
                String nick = user.getNickname();
                if (!TextUtils.isEmpty(cacheNick)) {
                    nick = cacheNick;
                } else {
                    nick = username;
                }
                user.setNickname(nick);

                if (!TextUtils.isEmpty(cacheIcon)) {
                    user.setAvatar(cacheIcon);
                }


            }
        }
        return user;
    }

    private void getUserInfoById(String username) {
        // fetch the user's profile by id and store it as a contact
        Map<String, String> params = new HashMap<>();
        params.put("userId", username);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody json = RequestBody.create(JSON, JsonUtil.toJsonString(params));
        com.sollerix.listening.utils.LogUtil.e("联系人信息-----设置头像昵称------------getuserbyuserid-------" + JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.example/api/v1/user/getUserByUserId")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/user/getUserByUserId" + username)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        com.sollerix.listening.utils.LogUtil.e("联系人信息-----设置头像昵称------------onSuccess：" + response.body());
                        UserBean userBean = JsonUtil.parse(response.body(), UserBean.class);
                        if (MyConfig.isSuccess(BaseApplication.getInstance(), userBean)) {


                            EaseUser easeUser = new EaseUser(username);
                            easeUser.setAvatar(Url.BASE_FILE_URL + userBean.getData().getAvatar());
                            easeUser.setNickname(userBean.getData().getNickname());
                            demoModel.saveContact(easeUser);
                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        com.sollerix.listening.utils.LogUtil.e("联系人信息-----设置头像昵称-------------onError：" + response.message());

                    }
                });
    }

    /**
     * Both DAOs are bound to appContext, so this must run after init has stored it.
     */
    private void initDbDao() {
        inviteMessgeDao = new InviteMessgeDao(appContext);
        userDao = new UserDao(appContext);

    }

    /**
     * get robot list
     *
     * @return
     */
    public Map<String, RobotUser> getRobotList() {
        // Loads once, and only after a login; until then callers receive null.
        if (isLoggedIn() && robotList == null) {
            robotList = demoModel.getRobotList();
        }
        return robotList;
    }

    /**
     * Falls back to the "hx_current_user_id" preference, with "" as the default, the first time it
     * is called.
     */
    public String getCurrentUsernName() {
        if (username == null) {
            username = (String) SharedPreferencesUtils.getParam(appContext, "hx_current_user_id", "");
        }
        return username;
    }

    /**
     * When nothing has been loaded, a new empty Hashtable is returned each time and is not stored,
     * so writes into it do not reach contactList.
     */
    public Map<String, EaseUser> getContactList() {
        if (isLoggedIn() && contactList == null) {
            contactList = demoModel.getContactList();
        }
        if (contactList == null) {
            return new Hashtable<String, EaseUser>();
        }


        return contactList;
    }

    /**
     * check if the user had logged into hyphenate
     *
     * @return
     */
    public boolean isLoggedIn() {
        // Reports a saved login session; it gates the lazy loads of contacts and robots.
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Each call adds another new MyGroupChangeListener to the group manager.
     */
    public void registerGroupAndContactListener() {
        EMClient.getInstance().groupManager().addGroupChangeListener(new MyGroupChangeListener());
    }

    /**
     * Turns group events into app feedback. Invitation events replace the stored InviteMessage for
     * the group. Join results are saved as local group chat messages. Mute and owner changes show
     * toasts, and most other events are only logged.
     */
    class MyGroupChangeListener implements EMGroupChangeListener {

        /**
         * Deleting any earlier row for groupId first keeps at most one invitation per group before
         * the new one is saved.
         */
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            LogUtil.e("群组-------通知------------接收到群组加入邀请--groupId：" + groupId + "-------groupName:" + groupName + "----邀请者：" + inviter + "----邀请理由：" + reason);

            // user invite you to join group
            new InviteMessgeDao(appContext).deleteMessage(groupId);
            InviteMessage msg = new InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
            notifyNewInviteMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * The old row for the group is deleted even when the method then returns early because the
         * group is not in the local group list.
         */
        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
            com.sollerix.listening.utils.LogUtil.e("群组-------通知------------群组邀请被同意--groupId：" + groupId + "----inviter：" + inviter + "----reason：" + reason);

            // user accept your invitation
            new InviteMessgeDao(appContext).deleteMessage(groupId);
            EMGroup group = null;

            boolean hasGroup = false;
            // Linear scan of the locally known groups, matching on group id.
            for (EMGroup _group : EMClient.getInstance().groupManager().getAllGroups()) {
                if (_group.getGroupId().equals(groupId)) {
                    hasGroup = true;
                    group = _group;
                    break;
                }
            }
            if (!hasGroup)
                return;

            InviteMessage msg = new InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(group == null ? groupId : group.getGroupName());
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED);
            notifyNewInviteMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * Records a declined invitation only for a locally known group. The invitee is stored in
         * the inviter field, and a toast shows who declined and why.
         */
        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
            com.sollerix.listening.utils.LogUtil.e("群组-------通知------------群组邀请被拒绝--groupId：" + groupId + "----invitee：" + invitee + "----reason：" + reason);

            // user declined your invitation
            new InviteMessgeDao(appContext).deleteMessage(groupId);
            EMGroup group = null;
            for (EMGroup _group : EMClient.getInstance().groupManager().getAllGroups()) {
                if (_group.getGroupId().equals(groupId)) {
                    group = _group;
                    break;
                }
            }
            if (group == null)
                return;

            InviteMessage msg = new InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(group.getGroupName());
            msg.setReason(reason);
            msg.setGroupInviter(invitee);
            showToast(invitee + " 拒绝了你的邀请：" + reason);
            msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED);
            notifyNewInviteMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }


        /**
         * Removal and destruction store nothing; they only tell screens to refresh their group
         * lists.
         */
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }


        /**
         * Stores the applicant as sender with status BEAPPLYED, and shows a toast before saving.
         */
        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {
            // user apply to join group
            InviteMessage msg = new InviteMessage();
            msg.setFrom(applyer);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            showToast(applyer + " 申请加入群：" + groupName);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            notifyNewInviteMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * Builds a received text message in the group conversation, from the accepter to groupId,
         * with a random UUID id and SUCCESS status. It saves the message locally so it shows in
         * the chat history, then alerts and shows a toast.
         */
        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
            final String st4 = appContext.getString(R.string.Agreed_to_your_group_chat_application);
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(accepter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new EMTextMessageBody(accepter + " " + st4));
            msg.setStatus(EMMessage.Status.SUCCESS);
            // save accept message
            EMClient.getInstance().chatManager().saveMessage(msg);
            // notify the accept message
            getNotifier().vibrateAndPlayTone(msg);

            showToast(accepter + " 同意了你加入 " + groupName + " 群聊的申请");
            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
            // The toast names only the group id; decliner and reason are not shown.
            showToast("拒绝了你的群聊申请, groupId:" + groupId);
        }

        /**
         * Same local-message pattern as an accepted join request, with the inviter as sender and
         * the invitation text as body; it shows no toast.
         */
        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            com.sollerix.listening.utils.LogUtil.e("群组-------通知------------接收邀请时自动加入到群组的通知--groupId：" + groupId + "----inviter：" + inviter + "----inviteMessage：" + inviteMessage);


            final String st3 = appContext.getString(R.string.Invite_you_to_join_a_group_chat);

            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(inviter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new EMTextMessageBody(inviter + " " + st3));
            msg.setStatus(EMMessage.Status.SUCCESS);
            // save invitation as messages
            EMClient.getInstance().chatManager().saveMessage(msg);
            // notify invitation message
            getNotifier().vibrateAndPlayTone(msg);

            broadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * Joins member ids with a trailing comma, so ["a","b"] becomes "a,b,". muteExpire is
         * formatted only for the log line.
         */
        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, final long muteExpire) {
            StringBuilder builder = new StringBuilder();
            for (String str : mutes) {
                builder.append(str);
                builder.append(",");
            }
            com.sollerix.listening.utils.LogUtil.e("群组-------通知-----------接收邀请时自动加入到群组的通知--groupId：" + groupId + "----用户：" + builder.toString() + "被禁言时间：" + TimeUtils.DateDistance(muteExpire));
            showToast("成员禁言的通知: " + builder.toString());
        }


        /**
         * Same joining as for added mutes, followed by a toast listing the members.
         */
        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {
            StringBuilder builder = new StringBuilder();
            for (String str : mutes) {
                builder.append(str);
                builder.append(",");
            }
            LogUtil.e("群组-------通知-----------成员从禁言列表里移除通知--groupId：" + groupId + "----用户：" + builder.toString());

            showToast("成员从禁言列表里移除: " + builder.toString());
        }

        /**
         * Whitelist changes are only logged.
         */
        @Override
        public void onWhiteListAdded(String groupId, List<String> whitelist) {


            StringBuilder builder = new StringBuilder();
            for (String str : whitelist) {
                builder.append(str);
                builder.append(",");
            }
            com.sollerix.listening.utils.LogUtil.e("群组-------通知-----------成员被加到白名单中--groupId：" + groupId + "----用户：" + builder.toString());

        }

        @Override
        public void onWhiteListRemoved(String groupId, List<String> whitelist) {


            StringBuilder builder = new StringBuilder();
            for (String str : whitelist) {
                builder.append(str);
                builder.append(",");
            }
            com.sollerix.listening.utils.LogUtil.e("群组-------通知-----------成员从白名单中被移除--groupId：" + groupId + "----用户：" + builder.toString());

        }

        /**
         * This callback and the admin, owner, member and announcement callbacks below only log; of
         * these, only an owner change also shows a toast.
         */
        @Override
        public void onAllMemberMuteStateChanged(String groupId, boolean isMuted) {
            com.sollerix.listening.utils.LogUtil.e("群组-------通知-----------全员禁言是否开启--groupId：" + groupId + "----isMuted：" + isMuted);

        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
            com.sollerix.listening.utils.LogUtil.e("群组-------通知----------增加管理员的通知--groupId：" + groupId + "----增加了管理员：" + administrator);

        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
            com.sollerix.listening.utils.LogUtil.e("群组-------通知---------管理员移除的通知--groupId：" + groupId + "----移除了管理员：" + administrator);


        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
            com.sollerix.listening.utils.LogUtil.e("群组-------通知------------群所有者变动通知--groupId：" + groupId + "----新群主：" + newOwner + "----旧群主：" + oldOwner);
            showToast("群所有者变动 新群主:" + newOwner + " 原群主:" + oldOwner);
        }

        /**
         * Shared-file events are ignored.
         */
        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {

        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            com.sollerix.listening.utils.LogUtil.e("群组-------通知------------群组加入新成员通知--groupId：" + groupId + "----新成员：" + member);

        }

        @Override
        public void onMemberExited(String groupId, String member) {
            com.sollerix.listening.utils.LogUtil.e("群组-------通知-----------群成员退出通知--groupId：" + groupId + "----退出成员：" + member);

        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {
            com.sollerix.listening.utils.LogUtil.e("群组-------通知------------群公告变动通知--groupId：" + groupId + "----公告变动：" + announcement);

        }


    }

    /**
     * Lazily creates the DAO so that callbacks fired before initDbDao can still save. It saves the
     * message, passes 1 to saveUnreadMessageCount, then calls vibrateAndPlayTone with null because
     * no chat message exists for it.
     */
    private void notifyNewInviteMessage(InviteMessage msg) {
        if (inviteMessgeDao == null) {
            inviteMessgeDao = new InviteMessgeDao(appContext);
        }
        inviteMessgeDao.saveMessage(msg);
        //increase the unread message count
        inviteMessgeDao.saveUnreadMessageCount(1);
        // notify there is new message
        getNotifier().vibrateAndPlayTone(null);
    }

    /**
     * show the message into the screen; queued until initHandler is called
     *
     * @param msg
     */
    void showToast(String msg) {

        // Posts the text as the obj of a what-0 message, which the handler shows as a long toast
        // on its looper's thread.
        if (handler != null) {
            Message message = Message.obtain(handler, 0, msg);
            handler.sendMessage(message);
        } else {
            msgQueue.add(msg);
        }

    }

    /**
     * Must be given a thread that has a Looper, since the toast is built there. After handler is
     * set, each queued text goes back through showToast and is now posted, so the earlier order is
     * kept.
     */
    public void initHandler(Looper looper) {
        handler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                String str = (String) msg.obj;
                Toast.makeText(appContext, str, Toast.LENGTH_LONG).show();
            }
        };

        while (!msgQueue.isEmpty()) {
            showToast(msgQueue.remove());
        }
    }

    /**
     * register message listener
     */
    protected void registerMessageListener() {
        // Anonymous listener kept in messageListener and registered with the chat manager below.
        messageListener = new EMMessageListener() {
            private BroadcastReceiver broadCastReceiver = null;

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EMLog.d(TAG, "onMessageReceived id : " + message.getMsgId());
                    // Sender profile is read from message attributes, each defaulting to "".
                    // userId is only printed.
                    String userNick = message.getStringAttribute("ChatUserNick", "");
                    String userId = message.getStringAttribute("ChatUserId", "");
                    String userPic = message.getStringAttribute("ChatUserPic", "");
                    String from = message.getFrom();
                    System.out.println("helper接收到的用户名：" + userNick + "helper接收到的id：" + userId + "helper头像：" + userPic);


                    EaseUser easeUser = new EaseUser(from);

                    LogUtil.e("消息----------helper接收到的头像:" + userPic);
                    // Relative avatar paths get BASE_FILE_URL prepended, so "a/b.png" becomes
                    // BASE_FILE_URL + "a/b.png". Empty values and values that already contain the
                    // base URL are left as they are.
                    if (!TextUtils.isEmpty(userPic) && !userPic.contains(Url.BASE_FILE_URL)) {
                        userPic = Url.BASE_FILE_URL + userPic;
                    }

                    easeUser.setAvatar(userPic);
                    easeUser.setNickname(userNick);
                    // Called for its side effect of loading contactList into the field; the return
                    // value is not used.
                    getContactList();

                    // For an unknown sender, every current contact plus the new one is written
                    // through UserDao before the sender is added in memory. A known sender's
                    // stored profile is not updated from these attributes.
                    if (!contactList.containsKey(from)) {
                        List<EaseUser> users = new ArrayList<EaseUser>();
                        UserDao dao = new UserDao(appContext);
                        for (Map.Entry<String, EaseUser> entry : contactList.entrySet()) {
                            users.add(entry.getValue());
                        }
                        // 添加user
                        users.add(easeUser);
                        dao.saveContactList(users);


                        contactList.put(from, easeUser);
                    }


                    // A system notification is raised only when no activity is in front. The
                    // EventBus "message_receive" post happens for every message.
                    if (!easeUI.hasForegroundActivies()) {
                        getNotifier().notify(message);
                    }
                    EventBus.getDefault().post("message_receive");


                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                // Command messages are only logged.
                for (EMMessage message : messages) {
                    EMLog.d(TAG, "receive command message");
                }

            }

            // Read, delivery, recall and change callbacks do nothing.
            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }


    /**
     * Relies on easeUI, which is set only by a successful init.
     */
    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }

}
