/*
 * Binds a home list with two row kinds: type 0 shows the user's friends with a follow toggle, and
 * type 1 shows phone contacts with an SMS invite button. Each bind builds a new inner adapter over
 * the row entity's list and wires its click listeners. The friends row sends a follow or unfollow
 * request and, only after the server confirms success, flips the friend's has_focus flag and
 * broadcasts the change over EventBus. The contacts row first shows at most 100 contacts and
 * appends more as the user scrolls near the end. An invite asks for SMS permission, records the
 * number in SharedPreferences and opens the SMS composer.
 */
package com.sollerix.listening.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.ContactsBean;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.model.BookNetModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.multiple.HomeFriendsMultiItemEntity;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 多布局的Adapter
 */
public class HomeFriendsMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<HomeFriendsMultiItemEntity, BaseViewHolder> {
    private boolean isLoading;

    public HomeFriendsMultipleItemQuickAdapter(List<HomeFriendsMultiItemEntity> data) {
        super(data);
        // Item type 0 is the friends row and type 1 the contacts row; convert switches on the same
        // two values.
        addItemType(0, R.layout.layout_home_friends);
        addItemType(1, R.layout.layout_home_contacts);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeFriendsMultiItemEntity item) {
        // Fetched before the switch, so both row layouts need a RecyclerView with id rv.
        RecyclerView mRecyclerView = helper.getView(R.id.rv);
        switch (helper.getItemViewType()) {
            case 0:
                TextView mTextView = helper.getView(R.id.tv);
                // The heading count is the size of the full friends list, so 12 friends puts 12 in
                // the highlight color between the fixed text pieces.
                setFriendsNum(item.getFriendList().size(), mTextView);
                FriendsAdapter friendsAdapter = new FriendsAdapter(R.layout.item_friends,
                        item.getFriendList());
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRecyclerView.setAdapter(friendsAdapter);
                friendsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        LogUtil.e("通讯录--------------------好友---position:" + position);
                        // A has_focus of 1 means the friend is already followed, so a tap sends
                        // cancelFocus; any other value sends focus. The flag itself only changes
                        // after the server confirms, inside focusUser.
                        if (item.getFriendList().get(position).getHas_focus() == 1) {
                            focusUser(friendsAdapter, "cancelFocus", position);
                        } else {
                            focusUser(friendsAdapter, "focus", position);
                        }
                    }
                });

                //跳转他人个人主页
                friendsAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        // The friend's id goes under user_id, and the cast assumes the adapter was
                        // built with a BaseActivity context.
                        bundle.putInt("user_id", item.getFriendList().get(position).getId());
                        LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
                        ((BaseActivity) mContext).openActivity(UserHomeActivity.class, bundle);
                    }
                });
                break;
            case 1:
                List<ContactsBean> mDataList = item.getContactsList();
                List<ContactsBean> mList = new ArrayList<>();
                // Only the first 100 contacts are bound at first. With 250 contacts, entries 0 to
                // 99 are shown. With 80 contacts, all 80 are shown, and the scroll check below
                // never loads more because the full list holds fewer than 100.
                if (mDataList.size() > 100) {
                    mList.addAll(mDataList.subList(0, 100));
                } else {
                    mList.addAll(mDataList);
                }
                // The shown entries are copied into a new list, so appends made while paging do
                // not touch the row entity's own contact list.
                ContactsAdapter mContactsAdapter = new ContactsAdapter(R.layout.item_contacts, mList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                mRecyclerView.setAdapter(mContactsAdapter);

                mContactsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes the shown list, and the phone number is read from
                        // it only after permission is granted.
                        requestPermissionsSEND_SMS(mContactsAdapter, position);
                    }
                });
                // Scroll listeners added by earlier binds of this row are removed before a new
                // one is added.
                mRecyclerView.clearOnScrollListeners();
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        //当前显示界面最后一个条目的位置
                        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                        // Loads only when not already loading, when the full list holds at least
                        // 100 entries, and when fewer than 10 shown entries lie past the last
                        // visible position.
                        if (!isLoading && mDataList.size() >= 100 && mContactsAdapter.getData().size() - lastItem < 10) {
                            loadMore(mDataList, mContactsAdapter);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Appends the next slice of the full contact list after the entries already shown, then
     * notifies only the inserted range so earlier rows are not rebound. With 150 contacts and 100
     * shown, the else branch adds entries 100 to 149 and notifies 50 rows starting at 100. Once
     * every contact is shown, the else branch adds an empty slice and notifies a zero-length
     * range.
     */
    private void loadMore(List<ContactsBean> mDataList, ContactsAdapter mContactsAdapter) {
        List<ContactsBean> mList = mContactsAdapter.getData();
        int listSize = mList.size();
        int addNum;
        if (mDataList.size() >= listSize + 100) {
            addNum = listSize + 100;
            mList.addAll(mDataList.subList(listSize, addNum - 1));
        } else {
            addNum = mDataList.size();
            mList.addAll(mDataList.subList(listSize, addNum));
        }
        mContactsAdapter.notifyItemRangeInserted(listSize, mList.size() - listSize);
    }

    //关注/取消关注用户
    private void focusUser(FriendsAdapter friendsAdapter, final String type, int position) {
        // Reads the id from the adapter's list, and the success callback writes has_focus back
        // into that same list before refreshing the row.
        List<UserBean.DataBean> mFriendsList = friendsAdapter.getData();
        Map<String, Object> params = new HashMap<>();
        // 创建参数
        params.put("focusUserId", mFriendsList.get(position).getId());
        params.put("type", type);
        MediaType mediaType = MediaType.parse("application/json");
        LogUtil.e("通讯录--------------------好友---参数:" + JsonUtil.toJsonString(params));
        // The body is the params map as JSON, for example focusUserId 42 with type focus, and it
        // is sent with a devices header of ANDROID.
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.service.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("通讯录--------------------好友---参数:" + response.body());
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        // Nothing changes locally unless BookNetModel accepts the response, so a
                        // failed request leaves the row as it was.
                        if (BookNetModel.isSuccess(BaseApplication.getInstance(), resultVo)) {
                            LogUtil.e("通讯录--------------------好友---参数");
                            if (type.equals("cancelFocus")) {
                                // Unfollow sends -1 to the mine-info follow count and the id
                                // joined with 0, such as 42,0, to the discover page; the follow
                                // branch sends 1 and the id joined with 1.
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, -1);
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, mFriendsList.get(position).getId() + "," + 0);
                                mFriendsList.get(position).setHas_focus(0);
                                friendsAdapter.notifyItemChanged(position);
                            } else {
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, 1);
                                mFriendsList.get(position).setHas_focus(1);
                                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, mFriendsList.get(position).getId() + "," + 1);
                                friendsAdapter.notifyItemChanged(position);
                            }
                            // Posted after either branch as a plain string event.
                            EventBus.getDefault().post("focus_user");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    //申请短信权限后发送短信
    private void requestPermissionsSEND_SMS(ContactsAdapter mContactsAdapter, int position) {
        String[] permissions = new String[1];
        permissions[0] = "android.permission.SEND_SMS";
        // SEND_SMS is requested at tap time. The invite goes out only when every requested
        // permission is granted; a partial grant or a denial shows the same toast.
        XXPermissions.with(((BaseActivity) mContext))
                .permission(permissions)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            sendSMSS(mContactsAdapter.getData().get(position).phone);
                            // Rebinds the tapped row with payload true after the composer has been
                            // opened.
                            mContactsAdapter.notifyItemChanged(position, true);
                        } else {
                            ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                    }
                });
    }


    /**
     * 将通信录号码存入SharedPreferences并打开短信发送界面
     */
    private void sendSMSS(String phone) {
        Intent sIntent = new Intent();
        // Invited numbers are kept per user as a JSON array under contact_list followed by the
        // user id, and a null parse result starts a fresh list.
        List<String> listContacts = (List<String>) JsonUtil.parse(SPUtils.getInstance().getString("contact_list" + SPUtils.getInstance().getInt("user_id"), ""), List.class);
        if (listContacts == null) {
            listContacts = new ArrayList<>();
        }
        // The number is appended without a duplicate check, so inviting the same contact twice
        // stores it twice.
        listContacts.add(phone);
        LogUtil.e("通信录-----------读取了size:--" + "存入：" + phone);
        SPUtils.getInstance().put("contact_list" + SPUtils.getInstance().getInt("user_id"), JsonUtil.toJsonString(listContacts), true);
        sIntent.setAction(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with an smsto URI opens an SMS app addressed to the number with the invite
        // text prefilled, and the user still sends it.
        sIntent.setData(Uri.parse("smsto:" + phone));
        sIntent.putExtra("sms_body", "我发现一个很有意思的app，里面的人个个都是人才，说话又好听，超喜欢这里的！快点连接来找我玩！www.app.example");
        ((BaseActivity) mContext).startActivity(sIntent);
    }

    private void setFriendsNum(int num, TextView textView) {
        // The count sits between two fixed text pieces in one color and is itself shown in a
        // second color.
        textView.setText(Html.fromHtml("<font color =\"#FF595492\" >已有</font>" + "<font color =\"#FFDD5B81\">" +
                num + "</font>" + "<font color =\"#FF595492\" >位好友加入倾耳</font>"));
    }
}
