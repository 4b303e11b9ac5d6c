/*
 * Runs a search screen whose three lists are all filled from in-memory data: a tag cloud of fixed
 * strings, a search history the user can trim, and a result list loaded from DataServer. onCreate
 * inflates the layout and binds the views, so initData, the base class hook that fills the lists,
 * needs to run after it. The clear icon empties the history and the cancel text closes the screen
 * through onViewClicked. The activity registers itself as a TextWatcher on the search field, but
 * all three callbacks are empty, so typing changes nothing yet.
 */
package com.sollerix.listening.appui.activity;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SearchAdapter;
import com.sollerix.listening.adapter.SearchHistoryAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.SearchResultBean;
import com.sollerix.listening.constants.DataServer;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.ed_search)
    EditText mEdSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.img_clear)
    ImageView mImgClear;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.ns1)
    NestedScrollView mNs1;
    @BindView(R.id.rv_result)
    RecyclerView mRvResult;
    @BindView(R.id.status_bar)
    View mStatusBar;
    /**
     * Raw TagAdapter built in initData over mData; TagFlowLayout asks it for one view per tag.
     */
    private TagAdapter mAdapter;
    /**
     * Tag strings in display order; the position in this list decides which tags get the hot
     * styling.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * History entries handed to mHistoryAdapter; onViewClicked clears this same list and passes it
     * back to redraw an empty history.
     */
    private List<String> mHistoryData = new ArrayList<>();
    /**
     * Result rows copied from DataServer in initSearchResults and shown by mSearchResultAdapter.
     */
    private List<SearchResultBean> mSearchResultData = new ArrayList<>();
    private SearchHistoryAdapter mHistoryAdapter;
    private SearchAdapter mSearchResultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The watcher is attached, but its three callbacks do nothing, so edits have no effect on
        // the lists.
        mEdSearch.addTextChangedListener(this);
        // Duplicates are allowed and each add becomes its own tag: twelve adds give twelve tags,
        // and only positions 0, 1 and 2 get the hot styling.
        mData.add("测试");
        mData.add("测试12312312312312321");
        mData.add("测试");
        mData.add("测试");
        mData.add("测试测试12312312312312321");
        mData.add("测试测试12312312312312321");
        mData.add("测试");
        mData.add("测试");
        mData.add("测试测试");
        mData.add("测试");
        mData.add("测试");
        mData.add("测试1231231");
        mAdapter = new TagAdapter<String>(mData) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Inflating with attachToRoot false takes layout params from mFlowLayout and
                // returns the item's root, which is cast to LinearLayout; the flow layout adds the
                // returned view itself.
                LinearLayout in = (LinearLayout) getLayoutInflater().inflate(R.layout.item_flow_tag, mFlowLayout, false);
                ImageView imgHot = in.findViewById(R.id.img_hot);
                TextView tvTag = in.findViewById(R.id.tv_tag);
                tvTag.setText(o);
                // the first three tags are marked as hot
                if (position <= 2) {
                    imgHot.setVisibility(View.VISIBLE);
                    tvTag.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.color_FF6E6E));
                } else {
                    // Both branches set the icon visibility and the text colour, so no tag depends
                    // on the layout's default state.
                    imgHot.setVisibility(View.GONE);
                    tvTag.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.color_666666));
                }
                return in;
            }
        };
        mFlowLayout.setAdapter(mAdapter);
        initHistories();
        initSearchResults();

    }

    private void initHistories() {
        mHistoryData.add("橘子味可乐");
        mHistoryData.add("这山河有你");
        mHistoryData.add("天官赐福");
        // The adapter is built over mHistoryData with the item_search_history row layout.
        mHistoryAdapter = new SearchHistoryAdapter(R.layout.item_search_history, mHistoryData);
        mRv.setAdapter(mHistoryAdapter);
        // Without a layout manager the RecyclerView lays out no rows, so one is set for each list.
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on any child view that the history row registers removes that row from the
                // adapter by its position.
                mHistoryAdapter.remove(position);
            }
        });
    }

    private void initSearchResults() {
        // addAll copies the DataServer items into the field list rather than keeping DataServer's
        // own list.
        mSearchResultData.addAll(DataServer.getSearchResultData());
        mSearchResultAdapter = new SearchAdapter(R.layout.item_search_classify, mSearchResultData);
        mRvResult.setAdapter(mSearchResultAdapter);
        mRvResult.setLayoutManager(new LinearLayoutManager(this));
        mSearchResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any registered child click on a result row only shows a short toast; the
                // position is not used.
                Toast.makeText(SearchActivity.this, "查看更多", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @OnClick({R.id.img_clear, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                // Clearing first and then passing the same list to setNewData makes the adapter
                // redraw the now-empty history.
                mHistoryData.clear();
                mHistoryAdapter.setNewData(mHistoryData);
                break;
            case R.id.tv_cancel:
                // closeSelf comes from BaseActivity and is called for the cancel text.
                closeSelf();
                break;
            default:
                break;
        }
    }

    /**
     * These three methods are required by TextWatcher; none of them does anything, so text edits
     * are ignored.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
