/*
 * Runs a customer-service chat screen. It fetches message history from a paginated endpoint and
 * posts new messages to another, sending both as JSON bodies with a stored token header. onCreate
 * binds the views, then initData sets up a mirrored list and loads page 1, and setListener wires
 * load-more, the send button's state and keyboard handling. Load-more fetches older pages and
 * places them above the rows already shown, while sent messages are appended at the end. mPage,
 * mData and mTotalSize are shared by the history callback, the load-more listener and the send
 * callback, and together they decide when load-more is enabled.
 */
package com.sollerix.listening.appui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.flyco.roundview.RoundLinearLayout;
import com.lzy.okgo.OkGo;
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
    private ChatMultipleItemQuickAdapter mAdapter;
    /**
     * Backing list handed to the adapter; each history page rebuilds it in place.
     */
    private List<ChatQuickMultipleEntity> mData = new ArrayList<>();
    /**
     * One-based history page to request; raised before each load-more and lowered again when that
     * load fails, never below 1.
     */
    private int mPage = 1;
    /**
     * Server total taken from page 1 and raised by one per sent message; it decides whether
     * load-more is switched back on.
     */
    private int mTotalSize;
    @BindView(R.id.footer)
    ClassicsFooter mFooter;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
// 状态栏文字颜色要变成深色
        StatusBarUtils.StatusBarLightMode(this, 1);
        initData();
        setListener();
    }

    private void initData() {
        mTvTitle.setText("联系客服");
        mAdapter = new ChatMultipleItemQuickAdapter(mData);
        // Flips the footer arrow back, since the whole refresh layout is mirrored in setListener.
        mFooter.findViewById(ClassicsFooter.ID_IMAGE_ARROW).setScaleY(-1);
        mRv.setAdapter(mAdapter);
        // Mirrored once here and again with the refresh layout in setListener; the two flips
        // cancel for the rows, while the footer ends up at the top edge.
        mRv.setScaleY(-1);
        LinearLayoutManager mLinearLayoutManager   = new LinearLayoutManager(this);
        mRv.setLayoutManager(mLinearLayoutManager);
        mAdapter.bindToRecyclerView(mRv);
        // Shown while mData is empty, e.g. before page 1 arrives or when there is no history.
        mAdapter.setEmptyView(R.layout.empty_bg);
        // The overlay starts hidden and appears only while the soft keyboard is up.
        mViewTemp.setVisibility(View.INVISIBLE);
        getcustomermessage();
    }

    /**
     * Required because View.setOnScrollChangeListener, used below, exists only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setListener() {
        //下拉刷新
        mSrl.setEnableRefresh(false);
        //自动加载
        mSrl.setEnableAutoLoadMore(true);
        mSrl.setEnableNestedScroll(false);
        mSrl.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        // Mirrors the layout so its footer and load-more gesture sit at the top of the screen.
        mSrl.getLayout().setScaleY(-1);
        // Load-more uses the refresh-side boundary test, because with the layout mirrored the
        // footer is pulled from the content's start edge rather than its end.
        mSrl.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canLoadMore(View content) {
                return super.canRefresh(content);
            }
        });
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; getcustomermessage lowers it again on any failure, so
                // a retry asks for the same page.
                mPage++;
                getcustomermessage();
            }
        });
        mEd1.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Keeps the send button disabled and unselected while the field is empty.
                if (editable.length() == 0) {
                    mTvSend.setSelected(false);
                    mTvSend.setEnabled(false);
                } else {
                    mTvSend.setEnabled(true);
                    mTvSend.setSelected(true);
                }
            }
        });
        // The overlay is shown only while the keyboard is open, so a tap on it reaches the
        // view_temp branch of onViewClicked and closes the keyboard.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mViewTemp.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mViewTemp.setVisibility(View.INVISIBLE);
            }
        });
        mViewTemp.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> mViewTemp.setVisibility(View.INVISIBLE));
    }

    @OnClick({R.id.img_back, R.id.tv_send, R.id.view_temp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                // Called right after finish, so the screen slides out to the right.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.tv_send:
                // Empty text is refused with a toast; text made only of spaces still passes, since
                // isEmpty checks only for null or zero length.
                if (TextUtils.isEmpty(mEd1.getText().toString())) {
                    Toast.makeText(this, "不允许发送空白", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitcustomermessage();
                break;
            case R.id.view_temp:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard only when the input manager is active and a focused view has
                // a window token, because hideSoftInputFromWindow needs that token.
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 客服聊天
     */
    private void getcustomermessage() {
        // Loads page mPage, 10 rows per page. With no network it returns after a toast, steps the
        // page back and ends the load-more spinner.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            if (mPage > 1) {
                mPage--;
            }
            mSrl.finishLoadMore();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", mPage);
        params.put("pageSize", 10);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.example/api/v1/message/getCustomerMessage")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ChatBean entity = JsonUtil.parse(response.body(), ChatBean.class);
                        if (isSuccess(ChatActivity.this, entity)) {
                            // The total is stored only from page 1; later pages leave mTotalSize
                            // to the count kept by sends.
                            if (mPage ==1) {
                                mTotalSize = entity.getData().getPagination().getTotal();
                            }
                            List<ChatBean.DataBean.ListBean> data;
                            // An empty page means the history is used up, so the footer switches
                            // to its no-more-data state.
                            if (entity.getData().getList().size() == 0) {
                                mSrl.finishLoadMoreWithNoMoreData();
                            } else {
                                // With 10 or fewer messages in all, page 1 already holds
                                // everything, so load-more is turned off; e.g. a total of 7 on
                                // page 1 disables it. Larger totals just end the spinner.
                                if (entity.getData().getPagination().getTotal() <= 10) {
                                    if (mPage == 1) {
                                        mSrl.setEnableLoadMore(false);
                                    }
                                } else {
                                    mSrl.finishLoadMore();
                                }
                                // Copy of the rows already shown, because mData is cleared and
                                // refilled in place below.
                                List<ChatQuickMultipleEntity> data2 = new ArrayList<>();
                                data2.addAll(mData);
                                mData.clear();
                                data = new ArrayList<>();
                                data.addAll(entity.getData().getList());
                                // Reverses the page before it is converted, so the last row
                                // returned is shown first.
                                Collections.reverse(data);
                                for (int i = 0; i < data.size(); i++) {
                                    // Rows typed "ask" become item type 1 with the stored user
                                    // icon; any other type becomes item type 0 with an empty icon.
                                    if (data.get(i).getType().equals("ask")) {
                                        mData.add(new ChatQuickMultipleEntity(1, data.get(i).getContent(), SPUtils.getInstance().getString("usericon")));
                                    } else {
                                        mData.add(new ChatQuickMultipleEntity(0, data.get(i).getContent(), ""));
                                    }
                                }
                                // The earlier rows follow the new page, so each older page is
                                // prepended; e.g. 10 shown rows plus a page of 10 gives 20, with
                                // the new ones first.
                                mData.addAll(data2);
                                mAdapter.setNewData(mData);
                            }
                        } else {
                            // A non-success code is handled like an error: isSuccess has already
                            // shown its toast, the page is stepped back and the spinner ends.
                            if (mPage > 1) {
                                mPage--;
                            }
                            mSrl.finishLoadMore();
                        }
                        // Ends the refresh state on every success path, even though
                        // pull-to-refresh is disabled in setListener.
                        mSrl.finishRefresh();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load steps the page back and ends both the load-more and
                        // refresh spinners.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSrl.finishLoadMore();
                        mSrl.finishRefresh();
                    }
                });
    }

    /**
     * 发送客服聊天
     */
    private void submitcustomermessage() {
        // Sends the field's text. On success it appends that text at the end of the adapter,
        // clears the field if it still holds that text and counts it toward mTotalSize.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Captured before the request, so the callback adds exactly the text that was sent,
        // whatever is typed in the meantime.
        final String content = mEd1.getText().toString();
        params.put("content", content);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.example/api/v1/message/submitCustomerMessage")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo entity = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(ChatActivity.this, entity)) {
                            // Appends at the adapter's end, after the newest history row, as the
                            // user's own message with the stored icon.
                            mAdapter.addData(new ChatQuickMultipleEntity(1, content, SPUtils.getInstance().getString("usericon")));
                            if (mEd1.getText().toString().equals(content)) {
                                mEd1.setText("");
                            }
                            // Counts the sent message so load-more can come back; e.g. a total of
                            // 10 that disabled it on page 1 becomes 11 and re-enables it.
                            mTotalSize++;
                            if(mTotalSize >10){
                                mSrl.setEnableLoadMore(true);
                            }
                            mRv.smoothScrollToPosition(mAdapter.getItemCount()-1);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed send only shows a toast; the text stays in the field for
                        // another try.
                        Toast.makeText(ChatActivity.this, "发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Maps a response code to success: 1000 and 2000 pass, 1005 and 1006 show fixed login
     * messages, and any other code shows the server's msg text. Every failure path shows a toast
     * before returning false. ChatBean responses are passed here too, so ChatBean must be a
     * ResultVo.
     */
    public static Boolean isSuccess(Context context, ResultVo entity) {
        if (entity.getCode() == 1000 || entity.getCode() == 2000) {
            return true;
        } else if (entity.getCode() == 1005) {
            Toast.makeText(context, "tokens失效", Toast.LENGTH_SHORT).show();
            return false;
        } else if (entity.getCode() == 1006) {
            Toast.makeText(context, "登录超时或已在其他设备登录,请重新登录", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
