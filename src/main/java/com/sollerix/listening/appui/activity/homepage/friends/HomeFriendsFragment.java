/*
 * Shows the device's contacts in pages, the contacts the server reports as registered users along
 * with their follow state, and a delayed keyword search over the contacts, all gated on
 * READ_CONTACTS. Once the permission is held, initAdapter builds three adapters over the
 * fragment's own lists and starts two worker threads: one pages contacts 50 at a time into
 * showList, the other sends phone numbers to the server in batches of 500 and appends matched
 * users to mFriendsList, chaining one batch after another. Typing schedules a search one second
 * later through the handler, and searchGeneration lets a clear discard the results of a search
 * still running. EventBus events carry row positions for SMS invitations and follow toggles, and
 * follow changes are broadcast back on the bus. onDestroyView undoes the EventBus registration,
 * the pending search message and the view binding made earlier.
 */
package com.sollerix.listening.appui.activity.homepage.friends;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.ContactsAdapter;
import com.sollerix.listening.adapter.ContactsSearchAdapter;
import com.sollerix.listening.adapter.FriendsAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.ContactsBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.UserListBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.ilistener.ISubmitHistoryListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.ContactUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.MyTextWatcher;
import com.sollerix.listening.widget.dialog.DialogContactsPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFriendsFragment extends BaseFragment {

    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.lottie_animation_loading)
    LottieAnimationView lottieAnimationLoading;
    /**
     * Created in onCreateView and released last in onDestroyView, after which the bound view
     * fields must not be used.
     */
    private Unbinder unBinder;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;
    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.v_contacts_num)
    TextView vContactsNum;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.tv_friends_num)
    TextView tvFriendsNum;
    @BindView(R.id.scroll_view)
    NestedScrollView llList;
    @BindView(R.id.ll_friends_empty)
    LinearLayout llFriendsEmpty;
    @BindView(R.id.tv_apply_permission)
    TextView tvApplyPermission;
    @BindView(R.id.ed_search)
    EditText mEdSearch;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private ContactsAdapter mContactsAdapter;

    /**
     * Backs mSearchAdapter by reference, so it is cleared and appended in place and never
     * reassigned; positions in search events index into it.
     */
    private List<ContactsBean> mSearchData;
    private ContactsSearchAdapter mSearchAdapter;
    /**
     * Accumulates matched users across every server batch, and the friends count is its total
     * size; friend click and follow events index into it by position.
     */
    private List<UserBean.DataBean> mFriendsList;
    private FriendsAdapter mFriendsAdapter;
    /**
     * Display page of contacts behind mContactsAdapter; showData appends 50-row pages to it on the
     * UI thread, and invitation events index into it.
     */
    private List<ContactsBean> showList;
    private LinearLayoutManager manager1;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.srf_search)
    SmartRefreshLayout srfSearch;


    /**
     * Offset of the next display page; the load-more listener in initAdapter adds 50 to it before
     * reading.
     */
    private int rowShow = 0;
    /**
     * Offset of the next 500-contact batch sent to the server; the response callbacks advance it
     * and set it back to 0 after the last batch.
     */
    private int row = 0;
    /**
     * Offset of the next search page, 50 per load more; clearSearchData puts it back to 0 for a
     * new keyword.
     */
    private int rowSearch = 0;
    /**
     * Bumped by clearSearchData; a search whose results arrive after a newer clear drops them.
     */
    private int searchGeneration = 0;
    /**
     * Filled only by setData; the locals of the same name in initAdapter, getContacts and the
     * load-more listener shadow it.
     */
    private List<ContactsBean> allContacts;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_friends, container, false);
        unBinder = ButterKnife.bind(this, rootView);
        // Paired with unregister in onDestroyView; until then the eventBus method below receives
        // posted EventBusBean objects.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Chooses between the permission prompt panel and the contact lists from the live
     * READ_CONTACTS grant; initAdapter later makes the same switch when access arrives after a
     * request.
     */
    private void controlLoginView() {
        frame_layout.setVisibility(View.VISIBLE);
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            llFriendsEmpty.setVisibility(View.VISIBLE);
            llList.setVisibility(View.GONE);
        } else {
            llFriendsEmpty.setVisibility(View.GONE);
            llList.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void setData(@NonNull View view) {
        super.setData(view);
        controlLoginView();
        // The lists are created before initAdapter runs because the adapters keep these exact list
        // objects.
        mSearchData = new ArrayList<>();
        showList = new ArrayList<>();
        allContacts = new ArrayList<>();
        mFriendsList = new ArrayList<>();
        // Without the permission no adapter is built, so searchKeyword returns early and
        // clearSearchData fails inside its try until requestPermissionsREAD_CONTACTS gets a grant.
        if (XXPermissions.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
            LogUtil.e("通讯录-------------获取通讯录好友列表，包含关注信息----initAdapter");
            initAdapter();
        }
    }

    @Override
    protected void setListener(@NonNull View view) {
        super.setListener(view);
        mEdSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String content = s.toString();
                ivClear.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
                // Each edit cancels the pending search and schedules a new one, so only text left
                // unchanged for a full second is searched; typing "a" then "b" quickly sends one
                // message, for "ab".
                if (handler.hasMessages(SEARCH_COED)) {
                    LogUtil.e("通讯录-------搜索 ------取消前一个");
                    handler.removeMessages(SEARCH_COED);
                }
                if (content.length() > 0) {
                    LogUtil.e("通讯录-------搜索 ------发送消息-----1s后查询：" + content);
                    Message message = new Message();
                    message.obj = content;
                    message.what = SEARCH_COED;
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    clearSearchData();
                }
            }
        });
        // Focus swaps the search panel and cancel button in, and the main container out; losing
        // focus reverses this.
        mEdSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tvCancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                srfSearch.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                mLlContainer.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            }
        });
        // The main list only pages forward; its load-more listener is attached in initAdapter.
        srf.setEnableRefresh(false);

        srfSearch.setEnableRefresh(false);
        // Search paging starts off and is turned on by searchKeyword once a page brings back at
        // least 5 rows.
        srfSearch.setEnableLoadMore(false);
        srfSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Past 500 accumulated results the spinner is closed without another query.
                if (mSearchData.size() > 500) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The next page reuses the stored key at the new offset, so pages are read at 0,
                // 50, 100 and on, appended to the same list.
                rowSearch += 50;
                searchKeyword();
            }
        });
    }

    /**
     * The message code shared by sendMessageDelayed, hasMessages and removeMessages; they must
     * agree for the delay to be cancelled.
     */
    private static final int SEARCH_COED = 11;
    /**
     * Last keyword taken from a delivered message; search load more reuses it without touching the
     * text box.
     */
    private String key;
    //输入停止1秒后再搜索
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            key = (String) msg.obj;
            // Clearing first bumps the generation and resets the offset, so the new keyword starts
            // at row 0 in an empty list and older searches drop their results.
            clearSearchData();
            searchKeyword();
        }
    };

    /**
     * Returns without querying while mSearchAdapter is null, that is until initAdapter has run.
     */
    private void searchKeyword() {
        LogUtil.e("通讯录-------搜索 ------发送消息-----接收消息：" + key);
        if (mSearchAdapter == null) {
            return;
        }
        // The contacts query runs on a new thread, and view updates are posted back with
        // runOnUiThread. Results are appended there to mSearchData, which the search adapter holds; a
        // new word starts from an empty list (handleMessage clears it), load more appends.
        getActivity().runOnUiThread(() -> showLoading());
        // Snapshot compared on the UI thread: a search started at generation 3 whose results
        // arrive after a clear has made it 4 only hides the loading view and adds nothing.
        final int generation = searchGeneration;
        new Thread(() -> {
            List<ContactsBean> searchContacts = ContactUtils.searchContacts(getContext(), key, rowSearch);
            getActivity().runOnUiThread(() -> {
                if (generation != searchGeneration) {
                    dismissLoading();
                    return;
                }
                mSearchData.addAll(searchContacts);
                LogUtil.e("通讯录-------搜索------------查询到：" + mSearchData.size() + "条");
                dismissLoading();
                // A page of 0 to 4 rows is treated as the end of the results and turns paging off;
                // 5 or more leave it on.
                if (searchContacts.size() < 5) {
                    srfSearch.setEnableLoadMore(false);
                } else {
                    srfSearch.setEnableLoadMore(true);
                }
                // The adapter gets the current keyword before it rebinds, so rows bind against the
                // word that produced them.
                mSearchAdapter.setKeyword(key);
                mSearchAdapter.notifyDataSetChanged();
                // Closes the footer spinner whether this search came from a new keyword or from
                // load more.
                srfSearch.finishLoadMore();
            });
        }).start();
    }

    /**
     * A full grant builds the adapters and starts loading through initAdapter; a partial grant or
     * a denial only shows a toast, and the denial path also logs the denied permission names.
     */
    private void requestPermissionsREAD_CONTACTS() {
        XXPermissions.with(getActivity()).permission(Manifest.permission.READ_CONTACTS).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> perimissions, boolean all) {
                if (all) {
                    LogUtil.e("通讯录-------------获取通讯录好友列表，包含关注信息----initAdapter");
                    initAdapter();
                } else {
                    ToastUtils.makeToast("您拒绝了相关权限，可能会影响其他功能的正常使用");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                StringBuffer sb = new StringBuffer();
                for (String per : denied) {
                    sb.append(per);
                }
                LogUtil.e("权限---------通讯录-------------Permission:" + sb.toString());
                LogUtil.e("权限---------通讯录-------------quick:" + quick);
                ToastUtils.makeToast("您拒绝了相关权限，请到系统设置里允许权限");
            }
        });
    }

    /**
     * Wires all three adapters to the fragment's lists and starts the two contact loads; it runs
     * once the permission is known to be held, from setData or after a request.
     */
    public void initAdapter() {
        mSearchAdapter = new ContactsSearchAdapter(R.layout.item_contacts_search, mSearchData);
        rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearch.setAdapter(mSearchAdapter);
        mSearchAdapter.bindToRecyclerView(rvSearch);
        mSearchAdapter.setEmptyView(R.layout.empty_view);
        mContactsAdapter = new ContactsAdapter(R.layout.item_contacts, showList);
        manager1 = new LinearLayoutManager(getContext());
        rvContacts.setLayoutManager(manager1);
        rvContacts.setAdapter(mContactsAdapter);
        // The list panel replaces the permission prompt here, since access is now held.
        llFriendsEmpty.setVisibility(View.GONE);
        llList.setVisibility(View.VISIBLE);

        // The overlay stays up until the first showData page reaches the UI thread.
        rlLoading.setVisibility(View.VISIBLE);
        lottieAnimationLoading.playAnimation();
        // First display page: 50 contacts from offset rowShow, which is 0 at this point.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ContactsBean> allContacts = ContactUtils.getAllContacts(getContext(), rowShow, 50);
                showData(allContacts);
            }
        }).start();
        // Runs alongside the display load; it starts the chain of 500-contact batches sent to the
        // server.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getContacts();
            }
        }).start();
        mFriendsAdapter = new FriendsAdapter(R.layout.item_friends, mFriendsList);
        rvFriends.setAdapter(mFriendsAdapter);
        rvFriends.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFriends.setNestedScrollingEnabled(false);
        mFriendsAdapter.bindToRecyclerView(rvFriends);
        mFriendsAdapter.setEmptyView(R.layout.empty_view);
        // Rapid second taps are ignored; the tapped row's user id is passed to the profile screen
        // as "user_id".
        mFriendsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", mFriendsList.get(position).getId());
                LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
                openActivity(UserHomeActivity.class, bundle);
            }
        });
        // Moves rowShow forward by 50 and reads the page from rowShow + 1, so the second page
        // reads from 51 and the third from 101.
        srf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                rowShow += 50;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<ContactsBean> allContacts = ContactUtils.getAllContacts(getContext(), rowShow + 1, 50);
                        showData(allContacts);
                    }
                }).start();
            }
        });
    }

    /**
     * Reads up to 500 contacts from offset row; an empty batch ends the chain here without a
     * request.
     */
    private void getContacts() {
        List<ContactsBean> allContacts = ContactUtils.getAllContacts(getContext(), row, 500);
        if (allContacts.size() > 0) {
            getUserListByContacts(allContacts);
        }
    }

    /**
     * Called from worker threads; list changes and view updates both happen inside the posted
     * Runnable.
     */
    private void showData(List<ContactsBean> list) {
        // Rows are appended on the UI thread, just before the notify call below.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showList.addAll(list);

                // Only a full 50-row page leaves paging on; a short page marks the end of the
                // contacts.
                srf.setEnableLoadMore(list.size() >= 50);
                // Paging also stops once more than 1000 rows are shown, whatever the last page
                // size.
                if (showList.size() > 1000) {
                    srf.setEnableLoadMore(false);
                }
                // Only the first page finds the overlay visible, so later pages skip this.
                if (rlLoading.getVisibility() == View.VISIBLE) {
                    rlLoading.setVisibility(View.GONE);
                    lottieAnimationLoading.cancelAnimation();
                }
                mContactsAdapter.notifyDataSetChanged();
                srf.finishLoadMore();
            }
        });
    }

    /**
     * Sends the batch's phone numbers as a JSON body with key "mobile_list", and the response goes
     * through handleUserResponse into mFriendsList.
     */
    private void getUserListByContacts(List<ContactsBean> contactsBeanList) {
        ArrayList<String> mobileList = new ArrayList<>();
        for (int i = 0; i < contactsBeanList.size(); i++) {
            mobileList.add(contactsBeanList.get(i).phone);
        }
        String[] array = new String[mobileList.size()];
        mobileList.toArray(array);
        Map<Object, Object> map = new HashMap<>();
        map.put("mobile_list", array);
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtil.toJsonString(map));
        LogUtil.e("通讯录-------查询所有---" + row + "--------------获取通讯录好友列表，包含关注信息----list：" + mobileList.size());
        // On a failed request the response cached under this key is used; the key holds the whole
        // phone array, so each batch has its own cache entry.
        OkGo.<String>post("https://api.example/api/v1/user/getAddressUserList")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.example/api/v1/user/getAddressUserList" + Arrays.toString(array))
                .tag("https://api.example/api/v1/user/getAddressUserList")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("通讯录-------查询所有---" + row + "----------获取通讯录好友列表，包含关注信息----onSuccess：" + response.body());
                        handleUserResponse(response.body(), contactsBeanList);
                        // A full batch suggests more contacts remain, so row advances and the next
                        // batch is read on a new thread; the offsets run 0, then 501, then 1001.
                        if (contactsBeanList.size() >= 500) {
                            LogUtil.e("通讯录-------查询所有---" + row + "-----继续下一页查询");
                            // The batch at row 0 reads 501 rows (getAllContacts adds one), later ones 500.
                            row = row + (row == 0 ? 501 : 500);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getContacts();
                                }
                            }).start();
                        } else {
                            LogUtil.e("通讯录-------查询所有---" + row + "-----查询并转换完毕");
                            // Reset so a later run of initAdapter starts again from the first
                            // contact.
                            row = 0;
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached data goes through the same merge and chaining as a live response.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("通讯录-------查询所有---" + row + "-------------获取通讯录好友列表，包含关注信息----onError：" + response.message());
                        // A failed batch merges nothing, but exactly 500 rows still advance row so
                        // the batches after it are loaded.
                        if (contactsBeanList.size() == 500) {
                            LogUtil.e("通讯录-------查询所有---" + row + "-----继续下一页查询");
                            // The batch at row 0 reads 501 rows (getAllContacts adds one), later ones 500.
                            row = row + (row == 0 ? 501 : 500);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getContacts();
                                }
                            }).start();
                        } else {
                            LogUtil.e("通讯录-------查询所有---" + row + "-----查询并转换完毕");
                            row = 0;
                        }
                    }
                });
    }

    /**
     * Only a response that passes isSuccess changes the list; a failed or unparsed one leaves
     * friends unchanged.
     */
    private void handleUserResponse(String response, List<ContactsBean> contactsBeanList) {
        UserListBean userListBean = JsonUtil.parse(response, UserListBean.class);
        if (isSuccess(getContext(), userListBean)) {
            List<UserBean.DataBean> data = userListBean.getData();
            if (data.size() > 0) {
                // Each returned user is matched to contacts by mobile number and given the
                // contact's name as introduction; for 20 users and 500 contacts that is 10,000
                // comparisons, and with duplicate numbers the last matching contact's name wins.
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < contactsBeanList.size(); j++) {
                        if (data.get(i).getMobile().equals(contactsBeanList.get(j).phone)) {
                            data.get(i).setIntroduction(contactsBeanList.get(j).name);
                        }
                    }
                }
            }
            // Appended, not replaced, so the count shown is the total over all batches so far.
            mFriendsList.addAll(data);
            setFriendsNum(mFriendsList.size());
            mFriendsAdapter.notifyDataSetChanged();
        }

    }

    private void setFriendsNum(int num) {
        // Appending "" makes a String, so the CharSequence overload of setText runs and not the
        // one taking a resource id.
        tvFriendsNum.setText(num + "");
    }


    @OnClick({R.id.tv_cancel, R.id.iv_clear, R.id.tv_apply_permission})
    public void onViewClicked(View view) {
        // One shared guard ignores rapid repeat taps on all three buttons.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Clearing the text also runs the watcher's clear, and clearing focus hides the
                // search panel through the focus listener.
                mEdSearch.setText("");
                mEdSearch.clearFocus();
                hideSoftInput();
                clearSearchData();
                break;
            case R.id.tv_apply_permission:
                // The permission request runs only after the user confirms the explaining dialog.
                new DialogContactsPermission(getActivity(), new ISubmitHistoryListener() {
                    @Override
                    public void submitPlayHistorySuccess() {
                        requestPermissionsREAD_CONTACTS();
                    }
                }).show();
                break;
            case R.id.iv_clear:
                // Unlike cancel, focus and the search panel stay, and the keyboard is asked to
                // stay up for new input.
                mEdSearch.setText("");
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEdSearch, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                clearSearchData();
                break;
        }
    }

    @Override
    protected void hideSoftInput() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, so it hides the keyboard opened for that window.
        inputMethodManager.hideSoftInputFromWindow(mEdSearch.getWindowToken(), 0);
    }

    /**
     * The generation bump comes first, so in-flight searches are invalidated even when the notify
     * call throws because mSearchAdapter is still null.
     */
    private void clearSearchData() {
        try {
            searchGeneration++;
            rowSearch = 0;
            mSearchData.clear();
            mSearchAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared without a thread mode, so it runs on the thread that posted the event.
     */
    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // For type 100163, getObject holds a row position. Target 100164 indexes showList, target
        // 100170 mSearchData and target 100165 mFriendsList. A bad position or a failed cast is
        // caught below.
        if (eventBusBean.getType() == EventType.CONTACTS_TYPE) {
            try {
                switch (eventBusBean.getTarget()) {
                    case EventType.CONTACTS_INVITATION://发送短信
                        // The object unboxes to the row position; a non-integer object or an
                        // out-of-range position ends up in the catch below.
                        int position = (int) eventBusBean.getObject();
                        sendSMSS(showList.get(position).phone);
                        // The payload true asks the adapter for a partial rebind of that one row.
                        mContactsAdapter.notifyItemChanged(position, true);
                        break;
                    case EventType.CONTACTS_SEARCH_INVITATION://搜索结果发送短信
                        int searchPosition = (int) eventBusBean.getObject();
                        sendSMSS(mSearchData.get(searchPosition).phone);
                        mSearchAdapter.notifyItemChanged(searchPosition, true);
                        break;
                    case EventType.FRIENDS_INVITATION://关注/取关

                        int index = (int) eventBusBean.getObject();
                        LogUtil.e("通讯录--------------------好友---index:" + index);
                        // The current state picks the opposite action, and focusUser sends it to
                        // the server.
                        if (mFriendsList.get(index).getHas_focus() == 1) {//已关注，执行取关
                            focusUser("cancelFocus", index);
                        } else {//没关注，执行关注
                            focusUser("focus", index);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("--------------------推荐页更新订阅---:" + e.getMessage());
            }
        } else if (eventBusBean.getType() == EventType.DISCOVER_TYPE && eventBusBean.getTarget() == EventType.FOCUS_USER_REFRESH) {
            String obj = (String) eventBusBean.getObject();
            String[] split = obj.split(",");
            int userId = Integer.parseInt(split[0]);
            int hasFocus = Integer.parseInt(split[1]);
            for (int i = 0; i < mFriendsList.size(); i++) {
                if (mFriendsList.get(i).getId() == userId) {
                    mFriendsList.get(i).setHas_focus(hasFocus);
                    mFriendsAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Offline, only a toast is shown and nothing is sent.
     */
    private void focusUser(String action, int index) {
        boolean networkConnected = NetUtils.isNetworkConnected(getContext());
        if (!networkConnected) {
            Toast toast = Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Map<Object, Object> map = new HashMap<>();
            // The body carries the target user's id and the action, which is "focus" or
            // "cancelFocus".
            map.put("focusUserId", mFriendsList.get(index).getId());//用户id
            map.put("type", action);
            MediaType mediaType = MediaType.parse("application/json");
            LogUtil.e("通讯录--------------------好友---参数:" + JsonUtil.toJsonString(map));
            RequestBody requestBody = RequestBody.create(mediaType, JsonUtil.toJsonString(map));
            OkGo.<String>post("https://api.example/api/v1/userAction/focusUser")
                    .headers("devices", "ANDROID")
                    .upRequestBody(requestBody)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.e("通讯录--------------------好友---参数:" + response.body());
                            ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                            if (isSuccess(BaseApplication.getInstance(), resultVo)) {
                                LogUtil.e("通讯录--------------------好友---参数");
                                // A cancel adjusts the own follow count by -1 and broadcasts ",0"
                                // for the user; this branch leaves the local has_focus as it is
                                // until a matching FOCUS_USER_REFRESH event reaches eventBus.
                                if (action.equals("cancelFocus")) {//取消关注
                                    MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, -1);
                                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, mFriendsList.get(index).getId() + ",0");
                                } else {
                                    //关注用户请求，关注用户+1
                                    MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, 1);
                                    // A follow sets the row to followed directly, then broadcasts
                                    // ",1" so this and other screens that handle the event pick it
                                    // up.
                                    mFriendsList.get(index).setHas_focus(1);
                                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.FOCUS_USER_REFRESH, mFriendsList.get(index).getId() + ",1");
                                }
                                // A plain String event, separate from the EventBusBean messages
                                // above.
                                EventBus.getDefault().post("focus_user");
                            }
                        }


                        @Override
                        public void onError(Response<String> response) {
                            // A failed request changes no state and shows nothing.
                            super.onError(response);
                        }
                    });
        }
    }


    /**
     * Records the invited number in a JSON list stored under "contact_list" plus the current user
     * id, then opens the SMS composer with a prefilled message.
     */
    private void sendSMSS(String phone) {
        Intent intent = new Intent();
        String contactStr = SPUtils.getInstance().getString("contact_list" + SPUtils.getInstance().getInt("user_id"), "");
        // A missing or unparsable stored value yields a fresh list; the phone is appended even if
        // already present.
        List<String> contactList = JsonUtil.parse(contactStr, List.class);
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        contactList.add(phone);
        LogUtil.e("通信录-----------读取了size:--存入：" + phone);
        SPUtils.getInstance().put("contact_list" + SPUtils.getInstance().getInt("user_id"), JsonUtil.toJsonString(contactList), true);//保存数据
        //设置意图Action
        intent.setAction(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with an "smsto:" URI targets an SMS app addressed to this number.
        intent.setData(Uri.parse("smsto:" + phone));
        //设置短信内容
        intent.putExtra("sms_body", "我发现一个很有意思的app，里面的人个个都是人才，说话又好听，超喜欢这里的！快点连接来找我玩！http://share.example/app");
        //启动Activity
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind stops events from reaching views that are about to be
        // released.
        EventBus.getDefault().unregister(this);
        // Drops a pending delayed search so handleMessage cannot run against released views.
        handler.removeMessages(SEARCH_COED);
        unBinder.unbind();
    }

}
