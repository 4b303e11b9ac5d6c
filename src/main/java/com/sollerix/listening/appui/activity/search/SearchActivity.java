/*
 * Search screen that runs a query on every change of the search box and keeps a local history. Hot
 * tags and history entries go through search, which records the term and writes it into the box.
 * The text watcher then asks SearchModel for results and hides the hot/history panel while the box
 * holds text; a tap on a result only records it in history. initData must run before setListener,
 * because the listeners use the models created there. The activity stays registered on the default
 * EventBus from onCreate to onDestroy, so outside events can add history entries and refresh
 * results.
 */
package com.sollerix.listening.appui.activity.search;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.model.SearchHistoryModel;
import com.sollerix.listening.appui.model.SearchHotModel;
import com.sollerix.listening.appui.model.SearchModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.db.helper.HelperHistory;
import com.sollerix.listening.ilistener.ITagClickListener;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.MyTextWatcher;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.jessyan.autosize.AutoSize;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity {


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
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    private SearchModel mSearchModel;
    private SearchHistoryModel mLocalModel;
    private SearchHotModel mHotModel;
    /**
     * Fetched in initData and used by hideSoftKeyboard.
     */
    protected InputMethodManager imm;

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
        // The hot list and the stored history are each loaded once, when the screen is set up.
        mHotModel.gethotsearchlist();
        mLocalModel = new SearchHistoryModel(this, mRv);
        mLocalModel.queryHistoryList();
        // Tapping a result only records it in history; it does not change the query.
        mSearchModel = new SearchModel(this, mRvResult, new ITagClickListener() {
            @Override
            public void onTagClickListener(String item) {
                mLocalModel.insertHistory(item);
            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // Hot tags and history rows both run search, which puts the term in the box and so fires
        // the watcher below.
        mHotModel.setOnTagClickListener(this::search);
        mLocalModel.setListener(this::search);
        mEdSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String s = editable.toString();
                controlHotAndHistoryVisibility(s);
                // A query is sent on every edit, including empty text. Results come as a single
                // page, so load-more is closed at once.
                mSearchModel.getData(s);
                mSrl.finishLoadMoreWithNoMoreData();
                if (TextUtils.isEmpty(s)) {
                    mImgDelete.setVisibility(View.GONE);
                } else {
                    mImgDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        // The content ignores touches while a refresh or load is running.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // There is never a second page.
                mSrl.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the current query, and the refresh is finished right
                // after getData is called.
                mSearchModel.getData(mEdSearch.getText().toString());
                mSrl.finishRefresh();
                mSrl.finishLoadMoreWithNoMoreData();
            }
        });
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard's search key only hides the keyboard and consumes the action; the
                // query already runs from the text watcher.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    SearchActivity.this.hideSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hide the soft keyboard.
     */
    protected void hideSoftKeyboard() {
        // Skips hiding when the window's soft input state is set to hidden or when nothing has
        // focus, because the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            imm
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void search(String s) {
        // Records the term first; writing it into the box then fires the text watcher, which runs
        // the query.
        mLocalModel.insertHistory(s);
        mEdSearch.setText(s);
        // The cursor is moved to the end only for terms of up to 10 characters; longer terms are
        // not repositioned.
        if (s.length() <= 10) {
            mEdSearch.setSelection(s.length());
        }
    }

    private void controlHotAndHistoryVisibility(String s) {
        // The hot/history panel shows only while the box is empty.
        if (TextUtils.isEmpty(s)) {
            mNs1.setVisibility(View.VISIBLE);
        } else {
            mNs1.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.img_delete, R.id.img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                closeSelf();
                break;
            case R.id.img_delete:
                // Clearing the text fires the watcher, which shows the hot/history panel again and
                // hides this icon.
                mEdSearch.setText("");
                break;
            case R.id.img_clear:
                // With no stored history, no dialog is shown at all.
                if (HelperHistory.count(SearchActivity.this) == 0)
                    return;
                // Turns off AutoSize's screen adaptation for this activity before the dialog is
                // built.
                AutoSize.cancelAdapt(SearchActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                builder.setMessage("确定要清空历史记录吗?");
                // Only the positive button deletes the history; the negative button just closes
                // the dialog.
                builder.setPositiveButton("确定", (dialog, which) -> mLocalModel.deleteAllHistoryList());
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                AlertDialog dialog = builder.create();
                dialog.show();
                // getButton returns the buttons only after the dialog has been shown, so the
                // colours are applied after show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.color_solid));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.color_999999));
                break;
        }
    }

    @Subscribe
    public void eventBus(EventBusBean eventBusBean) {
        // Only events whose target is 100126 are handled. Their object must be a String, and it is
        // added to history.
        if (eventBusBean.getTarget() == 100126) {
            mLocalModel.insertHistory((String) eventBusBean.getObject());
        }
    }

    @Subscribe
    public void eventBus(String str) {
        // Either of these two messages re-runs the query with the box's current text.
        if (str.equals("focus_user") || str.equals("refresh_subscribe"))
            mSearchModel.getData(mEdSearch.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
