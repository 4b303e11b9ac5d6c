/*
 * Runs a search screen where hot-search tags and local history tags show while the input is empty,
 * and every text change is sent to SearchModel, which drives the result tabs and pager or the
 * empty view. onCreate binds the views and registers on the default EventBus. initData builds the
 * three models and must run before setListener, because setListener attaches tag listeners and
 * input watchers to those models. Search history is written from hot tag taps, the keyboard search
 * action, the result callback and two bus events. The string events "focus_user" and
 * "refresh_subscribe" rerun the current query, and onDestroy unregisters from the bus.
 */
package com.sollerix.listening.appui.activity.homepage.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.model.SearchHistoryModel;
import com.sollerix.listening.appui.model.SearchHotModel;
import com.sollerix.listening.appui.model.SearchModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.MyTextWatcher;
import com.sollerix.listening.widget.SlidingTabLayoutSearch;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewSearchActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.ed_search)
    EditText mEdSearch;
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tl_search)
    SlidingTabLayoutSearch mTl;
    @BindView(R.id.view_pager)
    ViewPager mVp;
    @BindView(R.id.flow_layout_history)
    TagFlowLayout mFlowLayoutHistory;
    @BindView(R.id.ns1)
    NestedScrollView mNs1;
    @BindView(R.id.rl_search_empty)
    RelativeLayout mSearchEmpty;
    @BindView(R.id.rl_result)
    RelativeLayout mResultRl;
    /**
     * Created in initData. mLocalModel is shared by tag taps, the keyboard search action, the
     * result callback and bus events, and each of these can add entries to history.
     */
    private SearchHotModel mHotModel;
    private SearchHistoryModel mLocalModel;
    private SearchModel mSearchModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        ButterKnife.bind(this);
        // Registered for the activity's lifetime and paired with the unregister in onDestroy, so
        // the bus stops holding this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        hideBackHome(true);
        mHotModel = new SearchHotModel(this, mFlowLayout);
        mHotModel.gethotsearchlist();
        mLocalModel = new SearchHistoryModel(this, mFlowLayoutHistory);
        mLocalModel.queryHistoryList();
        // The empty-result view starts hidden. SearchModel receives both it and the result
        // container, so that model decides which of them is shown.
        mSearchEmpty.setVisibility(View.GONE);
        // This callback runs with a chosen result item. It closes the keyboard and records the
        // item in history.
        mSearchModel = new SearchModel(this, mResultRl, mSearchEmpty, mTl, mVp, (item) -> {
            hideSoftKeyboard();
            mLocalModel.insertHistory(item);
        });
        // Within this class, only hideSoftKeyboard reads this. It runs from listeners attached
        // later, so assigning it at the end of setup is enough.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mHotModel.setOnTagClickListener((item) -> {
            search(item);
        });
        mLocalModel.setOnTagClickListener(item -> {
            history(item);
        });
        mEdSearch.requestFocus();
        // This runs on every edit, including setText from tag taps. An empty string makes mNs1
        // visible again, and the query goes to SearchModel even when empty. For example, clearing
        // "abc" to "" shows mNs1 and calls getData("").
        mEdSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String str = s.toString();
                controlHotAndHistoryVisibility(str);
                mSearchModel.getData(str);
            }
        });
        // Only the keyboard's search action is consumed (returns true): non-empty text is saved to
        // history and then the keyboard closes. Other actions return false so default handling
        // continues. The query itself was already sent by the text watcher.
        mEdSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String search = mEdSearch.getText().toString();
                if (!TextUtils.isEmpty(search)) {
                    mLocalModel.insertHistory(search);
                }
                hideSoftKeyboard();
                return true;
            }
            return false;
        });
    }

    protected InputMethodManager inputMethodManager; //软键盘管理类

    /**
     * Hides the keyboard only when the window's soft-input mode is not exactly
     * SOFT_INPUT_STATE_HIDDEN and some view has focus. The focused view is what supplies the
     * window token.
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
     * Handles a hot-tag tap. It records the tag in history first, then sets the input text, which
     * fires the watcher so mNs1 hides and the query runs. The caret moves to the end only for
     * items of at most ten characters; for example, "piano" gets selection 5. Longer items keep
     * the caret where setText leaves it.
     */
    private void search(String item) {
        mLocalModel.insertHistory(item);
        mEdSearch.setText(item);
        if (item.length() <= 10) {
            mEdSearch.setSelection(item.length());
        }
    }

    /**
     * Handles a history-tag tap. Unlike search, it does not insert the item into history again; it
     * closes the keyboard and fills the input, which the watcher turns into a query. The same
     * ten-character caret rule applies.
     */
    private void history(String item) {
        hideSoftKeyboard();
        mEdSearch.setText(item);
        if (item.length() <= 10) {
            mEdSearch.setSelection(item.length());
        }
    }

    /**
     * mNs1 is visible only while the input is empty and gone otherwise.
     */
    private void controlHotAndHistoryVisibility(String str) {
        if (TextUtils.isEmpty(str)) {
            mNs1.setVisibility(View.VISIBLE);
        } else {
            mNs1.setVisibility(View.GONE);
        }
    }

    /**
     * Only the cancel view is routed here, and it closes the activity through closeSelf.
     */
    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                closeSelf();
                break;
        }
    }

    @Subscribe
    public void eventBus(EventBusBean bean) {
        if (bean.getTarget() == EventType.REFRESH_KEYWORD) {
            mLocalModel.insertHistory((String) bean.getObject());
        } else if (bean.getTarget() == EventType.SEARH_AUDIO_CLICK_DETAIL) {
            if (!TextUtils.isEmpty(mEdSearch.getText().toString())) {
                mLocalModel.insertHistory(mEdSearch.getText().toString());
            }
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
