/*
 * Runs a search screen where hot-search tags and a history list show while the input is empty, and
 * each text change is queried through SearchOldModel into a result RecyclerView inside a
 * SmartRefreshLayout. Pull-to-refresh reruns the current query, while load-more always reports no
 * more data, so results arrive as a single page. History is added from hot and history taps, the
 * result callback and REFRESH_KEYWORD events, and it can be wiped after a confirmation dialog.
 * initData must build the models before setListener attaches to them. The activity registers on
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.sollerix.listening.appui.activity.homepage.search;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.model.SearchHistoryOldModel;
import com.sollerix.listening.appui.model.SearchHotModel;
import com.sollerix.listening.appui.model.SearchOldModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.db.helper.HelperHistory;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.MyTextWatcher;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.jessyan.autosize.AutoSize;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.ed_search)
    EditText mEdSearch;
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.img_clear)
    ImageView mImgClear;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.ns1)
    NestedScrollView mNs1;
    @BindView(R.id.rv_result)
    RecyclerView mRvResult;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    /**
     * Created in initData. mLocalModel backs the history list and is written by tag taps, the
     * result callback, bus events and the clear dialog.
     */
    private SearchHotModel mHotModel;
    private SearchHistoryOldModel mLocalModel;
    private SearchOldModel mSearchModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        mHotModel = new SearchHotModel(this, mFlowLayout);
        mHotModel.gethotsearchlist();
        mLocalModel = new SearchHistoryOldModel(this, mRv);
        mLocalModel.queryHistoryList();
        // The result callback only records the chosen item in history; it does not touch the
        // keyboard.
        mSearchModel = new SearchOldModel(this, mRvResult, (item) -> {
            mLocalModel.insertHistory(item);
        });
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mHotModel.setOnTagClickListener((item) -> {
            search(item);
        });
        // History taps also go through search, so tapping a history entry inserts it into history
        // again before filling the input.
        mLocalModel.setListener((item) -> {
            search(item);
        });
        mEdSearch.requestFocus();
        // Each edit reruns the query, marks load-more as finished with no more data, and shows the
        // delete icon only when there is text. For example, typing "a" shows img_delete, and
        // clearing back to "" hides it and makes mNs1 visible again.
        mEdSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String str = s.toString();
                controlHotAndHistoryVisibility(str);
                mSearchModel.getData(str);
                mSrl.finishLoadMoreWithNoMoreData();
                if (TextUtils.isEmpty(str)) {
                    mImgDelete.setVisibility(View.GONE);
                } else {
                    mImgDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        // Content is disabled while loading or refreshing, so the list cannot be interacted with
        // mid-refresh.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // There is no paging: load-more ends immediately with the no-more-data state.
                mSrl.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSearchModel.getData(mEdSearch.getText().toString());
                mSrl.finishRefresh();
                mSrl.finishLoadMoreWithNoMoreData();
            }
        });
        // The search action is consumed and only closes the keyboard. The query was already sent
        // by the text watcher, and nothing is added to history here.
        mEdSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftKeyboard();
                return true;
            }
            return false;
        });
    }

    protected InputMethodManager inputMethodManager; //软键盘管理类

    /**
     * Hides the keyboard only when the window's soft-input mode is not exactly
     * SOFT_INPUT_STATE_HIDDEN and a focused view exists to supply the window token.
     */
    protected void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Records the item in history, then sets the input, which fires the watcher to hide mNs1 and
     * run the query. The caret moves to the end only for items of at most ten characters; for
     * example, "jazz" gets selection 4.
     */
    private void search(String item) {
        mLocalModel.insertHistory(item);
        mEdSearch.setText(item);
        if (item.length() <= 10) {
            mEdSearch.setSelection(item.length());
        }
    }

    private void controlHotAndHistoryVisibility(String str) {
        if (TextUtils.isEmpty(str)) {
            mNs1.setVisibility(View.VISIBLE);
        } else {
            mNs1.setVisibility(View.GONE);
        }
    }

    /**
     * Cancel closes the activity, and clear asks for confirmation before wiping history. Delete
     * empties the input, which through the watcher hides the delete icon and makes mNs1 visible
     * again.
     */
    @OnClick({R.id.tv_cancel, R.id.img_clear, R.id.img_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:

                closeSelf();
                break;
            case R.id.img_clear:
                // With no stored history, the tap does nothing and no dialog appears.
                long count = HelperHistory.count(this);
                if (count == 0) {
                    return;
                }
                // AutoSize screen adaptation is cancelled for this activity before the dialog is
                // built.
                AutoSize.cancelAdapt(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定要清空历史记录吗?");
                // Confirming deletes all history through the model; the negative button just
                // dismisses the dialog.
                builder.setPositiveButton("确定", (dialog1, which) -> {
                    mLocalModel.deleteAllHistoryList();
                });
                builder.setNegativeButton("取消", (dialog1, which) -> {
                    dialog1.dismiss();
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Button colours are set after show, because AlertDialog's buttons are only
                // available once the dialog has been shown.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_solid));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                break;
            case R.id.img_delete:
                mEdSearch.setText("");
                break;
        }
    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
        if (bean.getTarget() == EventType.REFRESH_KEYWORD) {
            mLocalModel.insertHistory((String) bean.getObject());
        }
    }

    @Subscribe
    public void eventBus(String msg) {
        if (msg.equals("focus_user") || msg.equals("refresh_subscribe")) {
            mSearchModel.getData(mEdSearch.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
