/*
 * Runs the search screen, where the text in the search box drives everything shown. Each edit
 * toggles the hot and history panel and passes the text to SearchModel, which fills the result
 * tabs and pager or the empty view. Tapping a hot or history tag writes that keyword into the box,
 * which fires the same watcher. Keywords are saved to history through SearchHistoryModel from
 * several places: hot tag taps, the keyboard search action, SearchModel's callback and two
 * EventBus events. setListener uses the three models built in initData, so initData must run
 * first.
 */
package com.sollerix.listening.appui.activity.search;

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
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.MyTextWatcher;
import com.sollerix.listening.widget.SlidingTabLayoutSearch;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * 新版搜索页
 */
public class NewSearchActivity extends BaseActivity {
    /**
     * Set in initData; hideSoftKeyboard dereferences it, so it must not be called before initData
     * has run.
     */
    protected InputMethodManager inputMethodManager;
    @BindView(R.id.ed_search)
    EditText mEdSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.flow_layout_history)
    TagFlowLayout mFlowLayoutHistory;
    @BindView(R.id.ns1)
    NestedScrollView mNs1;
    @BindView(R.id.rl_search_empty)
    RelativeLayout mSearchEmpty;
    @BindView(R.id.rl_result)
    RelativeLayout mResultRl;
    @BindView(R.id.tl_search)
    SlidingTabLayoutSearch mTl;
    @BindView(R.id.view_pager)
    ViewPager mVp;

    /**
     * Loads hot keywords into mFlowLayout and reports tag taps to search().
     */
    private SearchHotModel mHotModel;
    /**
     * Shows history in mFlowLayoutHistory and receives each keyword passed to insertHistory.
     */
    private SearchHistoryModel mLocalModel;
    private SearchModel mSearchModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        hideBackHome(true);
        /*
        初始化model
         */
        mHotModel = new SearchHotModel(this, mFlowLayout);
        // The hot keyword request starts as soon as the model exists, while the screen is still
        // being set up.
        mHotModel.gethotsearchlist();
        mLocalModel = new SearchHistoryModel(this, mFlowLayoutHistory);
        mLocalModel.queryHistoryList();
        // The empty view stays hidden until SearchModel, which is given it below, decides to show
        // it.
        mSearchEmpty.setVisibility(View.GONE);
        // SearchModel calls this back with a keyword, which hides the keyboard and records that
        // keyword in history.
        mSearchModel = new SearchModel(this, mResultRl, mSearchEmpty, mTl, mVp, msg -> {
            hideSoftKeyboard();
            mLocalModel.insertHistory(msg);
        });
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        showPlayerView();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // A hot tag is saved to history at once, while a history tag is only re-entered, because
        // it is already stored.
        mHotModel.setOnTagClickListener(msg -> search(msg));
        mLocalModel.setOnTagClickListener(msg -> history(msg));
        // The box gets focus as soon as the screen opens.
        mEdSearch.requestFocus();
        mEdSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // This runs for typed text and for setText from tag taps; the empty string is
                // passed on too and makes the hot and history panel show again.
                String content = editable.toString();
                controlHotAndHistoryVisibility(content);
                mSearchModel.getData(content);
            }
        });
        // Only the keyboard's search key is handled. Non-empty text is saved and true consumes the
        // action, while other actions return false and fall through to default handling.
        mEdSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String s = mEdSearch.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    mLocalModel.insertHistory(s);
                }
                hideSoftKeyboard();
                return true;
            }
            return false;
        });
    }

    protected void hideSoftKeyboard() {
        // The call is skipped when the window's soft input mode is already
        // SOFT_INPUT_STATE_HIDDEN; hiding also needs a focused view to supply the window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    private void search(String msg) {
        mLocalModel.insertHistory(msg);
        mEdSearch.setText(msg);
        // The cursor moves to the end only for short keywords. For "piano" (length 5) the cursor
        // goes to 5, but an 11-character keyword keeps the position that setText left.
        if (msg.length() <= 10) {
            mEdSearch.setSelection(msg.length());
        }
    }

    private void history(String msg) {
        // Unlike search(), this hides the keyboard and does not insert the keyword, since the
        // tapped entry is already in history.
        hideSoftKeyboard();
        mEdSearch.setText(msg);
        if (msg.length() <= 10) {
            mEdSearch.setSelection(msg.length());
        }
    }

    /**
     * The hot and history panel shows only while the box is empty, so it gives way to results as
     * soon as the user types.
     */
    private void controlHotAndHistoryVisibility(String betweenContent) {
        if (TextUtils.isEmpty(betweenContent)) {
            mNs1.setVisibility(View.VISIBLE);
        } else {
            mNs1.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        // Repeated taps in quick succession are dropped; only the cancel id is handled, and it
        // closes the screen.
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    @Subscribe
    public void eventBus(EventBusBean bean) {
        // REFRESH_KEYWORD carries the keyword as its object, which is cast to String.
        // SEARH_AUDIO_CLICK_DETAIL, posted when an album result is tapped, saves the current box
        // text if it is not empty.
        if (bean.getTarget() == EventType.REFRESH_KEYWORD) {
            mLocalModel.insertHistory((String) bean.getObject());
        } else if (bean.getTarget() == EventType.SEARH_AUDIO_CLICK_DETAIL) {
            if (!TextUtils.isEmpty(mEdSearch.getText().toString())) {
                mLocalModel.insertHistory(mEdSearch.getText().toString());
            }
        }
    }

}
