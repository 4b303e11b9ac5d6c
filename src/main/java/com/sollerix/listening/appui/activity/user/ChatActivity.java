/*
 * Runs the customer-service chat screen: it loads the message history page by page from the server
 * and sends new messages typed into the input field. setListener wires load-more to
 * getcustomermessage, which advances mPage and prepends each older page to mData. Each send posts
 * the text through submitcustomermessage and appends the echoed item. mPage and mTotalSize are
 * shared between the two requests and the load-more switch. Every response passes through
 * isSuccess, which maps result codes to success or a toast.
 */
package com.sollerix.listening.appui.activity.user;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.flyco.roundview.RoundLinearLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.ChatMultipleItemQuickAdapter;
import com.sollerix.listening.bean.ChatBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.bean.multiple.ChatQuickMultipleEntity;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MobclickAgentUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.MyTextWatcher;
import com.sollerix.listening.widget.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChatActivity extends AppCompatActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.ed1)
    EditText mEd1;
    @BindView(R.id.tv_commend)
    RoundLinearLayout mTvCommend;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.sc)
    ScrollView mSc;
    @BindView(R.id.view_temp)
    View mViewTemp;
    @BindView(R.id.footer)
    ClassicsFooter mFooter;
    /**
     * Adapter over mData. It is created in initData before any request runs, because both network
     * callbacks write into it.
     */
    private ChatMultipleItemQuickAdapter mAdapter;
    /**
     * Chat items in display order. Each loaded page is inserted in front of the existing items, so
     * older history sits at the start of the list.
     */
    private List<ChatQuickMultipleEntity> mData = new ArrayList<>();
    /**
     * 1-based page number. It is advanced before each load-more request and is moved back when
     * that request fails.
     */
    private int mPage = 1;
    /**
     * Total message count. It is read from the first page's pagination and raised by one for each
     * confirmed send, which is what decides whether load-more is turned back on.
     */
    private int mTotalSize;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initData touches them, and initData, which
        // starts the first page request, runs before the listeners are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        StatusBarUtils.StatusBarLightMode(this, 1);
        initData();
        setListener();
    }



    /**
     * Sets the title, builds the adapter over mData and starts the first history request with
     * mPage still at 1.
     */
    private void initData() {

        StatusBarUtils.StatusBarLightMode(this,1);
        mTvTitle.setText("联系客服");
        mAdapter = new ChatMultipleItemQuickAdapter(mData);
        // The footer's arrow image is mirrored so it matches the mirrored list and refresh layout
        // below.
        mFooter.findViewById(ClassicsFooter.ID_IMAGE_ARROW).setScaleY(-1);
        mRv.setAdapter(mAdapter);
        // The RecyclerView is drawn upside down with scaleY -1. Its rows are presumably flipped
        // back by the adapter's item layouts, which are not visible here.
        mRv.setScaleY(-1);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        mAdapter.bindToRecyclerView(mRv);
        // bindToRecyclerView comes before this call, so the adapter has a RecyclerView to show the
        // empty layout in.
        mAdapter.setEmptyView(R.layout.empty_view);
        mViewTemp.setVisibility(View.INVISIBLE);
        // Loads the first page of history.
        getcustomermessage();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setListener() {
        // Pull-to-refresh is off. Only load-more fetches pages, and the whole refresh layout is
        // mirrored as well.
        mSrl.setEnableRefresh(false);
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableNestedScroll(false);
        mSrl.setEnableScrollContentWhenLoaded(true);
        mSrl.getLayout().setScaleY(-1);
        // Because the layout is mirrored, the load-more boundary is decided by the refresh check
        // on the content instead of the default load-more check.
        mSrl.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canLoadMore(View content) {
                return super.canRefresh(content);
            }
        });
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. Both failure paths in
                // getcustomermessage move it back.
                mPage++;
                getcustomermessage();
            }
        });
        // Send is enabled and shown as selected only while the field holds at least one character.
        mEd1.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() == 0) {//没有内容
                    mTvSend.setSelected(false);
                    mTvSend.setEnabled(false);
                } else {//有内容
                    mTvSend.setEnabled(true);
                    mTvSend.setSelected(true);

                }
            }
        });
        // mViewTemp is made visible while the soft keyboard is open, so a tap on it can close the
        // keyboard through onViewClicked.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mViewTemp.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                //隐藏软键盘时候的操作，高度为软键盘的高度
                mViewTemp.setVisibility(View.INVISIBLE);
            }
        });
        // Scrolling the overlay also hides it. This listener needs API 23, which is why
        // setListener and onCreate carry @RequiresApi(M).
        mViewTemp.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            mViewTemp.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Click handler for back, send and the keyboard overlay.
     */
    @OnClick({R.id.img_back, R.id.tv_send,R.id.view_temp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.tv_send:
                // TextUtils.isEmpty does not trim, so text made only of spaces still gets sent.
                if (TextUtils.isEmpty(mEd1.getText().toString())) {
                    Toast.makeText(this, "不允许发送空白", Toast.LENGTH_SHORT).show();
                    break;
                }
                submitcustomermessage();
                break;
            case R.id.view_temp:
                // Hides the keyboard only when the input method is active and a focused view with
                // a window token exists. Otherwise nothing happens.
                InputMethodManager manager = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
                boolean isOpen = manager.isActive();
                if(isOpen){
                    if (getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取消息
     */
    private void getcustomermessage() {
        // Requests page mPage with a page size of 10. The cache key includes the page, and with
        // REQUEST_FAILED_READ_CACHE a failed request falls back to that page's cached copy, which
        // onCacheSuccess runs through onSuccess.
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", mPage);
        params.put("pageSize", 10);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.example/api/v1/message/getCustomerMessage").headers("devices", "ANDROID")
                .cacheKey("https://api.example/api/v1/message/getCustomerMessage" + mPage)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    // ChatBean can be passed to isSuccess because it is a ResultVo.
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("联系客服--------获取消息----" + response.body());
                        ChatBean chatBean = JsonUtil.parse(response.body(), ChatBean.class);
                        if (isSuccess(ChatActivity.this, chatBean)) {
                            // Only the first page sets mTotalSize, so later pages cannot overwrite
                            // a count that sends have already raised.
                            if (mPage == 1) {
                                mTotalSize = chatBean.getData().getPagination().getTotal();
                            }

                            // An empty page ends paging with no more data. mData is left as it
                            // was.
                            if (chatBean.getData().getList().size() == 0) {
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else{
                                // For example, a total of 8 on page 1 means everything fits in one
                                // page of 10, so load-more is switched off. A total of 25 just
                                // ends the current load-more so the next one can start.
                                if (chatBean.getData().getPagination().getTotal()<=10){
                                  if (mPage == 1){
                                      mSrl.setEnableLoadMore(false);
                                  }
                                }else {
                                    mSrl.finishLoadMore();

                                }
                                // Merge step. The current items are saved, the list is cleared,
                                // the reversed new page is added, and the saved items are
                                // appended. For example, mData [c,d] with a server page [b,a]
                                // becomes [a,b,c,d].
                                List<ChatQuickMultipleEntity> temp = new ArrayList<>();
                                temp.addAll(mData);
                                mData.clear();

                                List<ChatBean.DataBean.ListBean> temp2 = new ArrayList<>();
                                temp2.addAll(chatBean.getData().getList());

                                Collections.reverse(temp2);

                                for (int i = 0; i < temp2.size(); i++) {
                                    // Messages of type "ask" become item type 1 with the stored
                                    // user picture. Any other type becomes item type 0 with an
                                    // empty picture.
                                    if (temp2.get(i).getType().equals("ask")) {
                                        mData.add(new ChatQuickMultipleEntity(1, temp2.get(i).getContent(),SPUtils.getInstance().getString("ChatUserPic")));
                                    } else {
                                        mData.add(new ChatQuickMultipleEntity(0, temp2.get(i).getContent(),""));
                                    }
                                }
                                mData.addAll(temp);
                                mAdapter.setNewData(mData);
                            }
                        } else {
                            // When a page is rejected by isSuccess, the page number is rolled
                            // back, but never below 1.
                            if (mPage > 1) {
                                mPage--;
                            }
                            mSrl.finishLoadMore();
                        }
                        mSrl.finishRefresh();
                    }

                    // A cached response goes through exactly the same handling as a network
                    // response.
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // This stops the loading indicators and moves mPage back to the failed page.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                    }
                });
    }


    /**
     * 发送消息
     */
    private void submitcustomermessage() {
        // The send is refused before any request when there is no network connection.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The text is captured once. The callback adds this value and compares the field against
        // it.
        final String content = mEd1.getText().toString();
        params.put("content", content);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.example/api/v1/message/submitCustomerMessage").headers("devices", "ANDROID").upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                if (isSuccess(ChatActivity.this, resultVo)) {
                    // The echoed text is the text that was sent. The field is cleared only if it
                    // still holds that text.
                    mAdapter.addData(new ChatQuickMultipleEntity(1, content,SPUtils.getInstance().getString("ChatUserPic")));
                    if (mEd1.getText().toString().equals(content)) {
                        mEd1.setText("");
                    }
                    // Each confirmed send grows the total. For example, a total of 10 (load-more
                    // off) becomes 11, which is over one page, so load-more is switched back on.
                    mTotalSize++;
                    if (mTotalSize > 10) {
                        mSrl.setEnableLoadMore(true);
                    }
                    // Scrolls to the item that was just appended.
                    mRv.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure the typed text stays in the field so it can be sent again.
                Toast.makeText(ChatActivity.this, "发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

        });
    }


    /**
     * 判断请求结果是否成功，失败时提示原因
     */
    public static Boolean isSuccess(Context context, ResultVo resultVo) {
        // Codes 1000, 2005 and 2000 count as success. Every other code shows a toast and returns
        // false.
        if (resultVo.getCode() == 1000 || resultVo.getCode() == 2005 || resultVo.getCode() == 2000) {
            return true;
        } else if (resultVo.getCode() == 1005) {
            Toast.makeText(context, "登录失效", Toast.LENGTH_SHORT).show();
            return false;
        } else if (resultVo.getCode() == 1006) {
            // Code 1006 reports getMessage through MobclickAgentUtil before the toast. The default
            // branch shows getMsg instead.
            MobclickAgentUtil.report1038(resultVo.getMessage(), context);
            Toast.makeText(context, "登录超时或已在其他设备登录,请重新登录", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            Toast.makeText(context, resultVo.getMsg(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }


}
