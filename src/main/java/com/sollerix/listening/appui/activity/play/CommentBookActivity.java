/*
 * Shows one book comment, which arrives in the intent as JSON, together with a paged list of its
 * replies, and lets the user post a reply to it or to any listed reply. A draft is shared between
 * the bottom bar text (mTvContent) and a pop-up dialog's edit field. afterTextChanged copies
 * dialog text into the bar, and showCommentDialog copies the bar back into the dialog. mHint, mPid
 * and mReplayId hold the current reply target: initSubmitParams() points them at the root comment,
 * and tapping a list item's reply button retargets them. Both network calls return through
 * onRequestSuccess, which tells them apart by URL.
 */
package com.sollerix.listening.appui.activity.play;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.RecommentBookAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.BookCommentBean;
import com.sollerix.listening.bean.CommendBean;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.ilistener.ISoftListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.utils.VipUtils;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.dialog.DjSoftDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentBookActivity extends BaseActivity implements IRequestListener, OnRefreshLoadMoreListener, ISoftListener, TextWatcher {

    @BindView(R.id.img_user)
    CircleImageView mImgUser;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_comment)
    TextView mTvUserComment;
    @BindView(R.id.tv_commend)
    RoundLinearLayout mTvCommend;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_reply)
    RoundTextView mTvReply;
    /**
     * The root comment; its id is the parent id for both fetching and posting replies.
     */
    private BookCommentBean mCommentBean;
    private RecommentBookAdapter mAdapter;
    /**
     * One-based page number. Load-more raises it before the request, and onRequestError lowers it
     * again if that request fails.
     */
    private int mPage = 1;
    /**
     * Accumulates every page loaded so far; it is cleared only by the private onRefresh().
     */
    private List<CommendBean.DataBean.BookCommentsListBean> mData = new ArrayList<>();
    private DjSoftDialog2 mCommentDialog;
    private String mHint;
    private int mBookId;
    /**
     * Always the root comment's id. Replying to a listed item changes only mReplayId, so every
     * reply stays under the same root.
     */
    private int mPid;
    /**
     * Id of the comment being answered. It equals the root id after initSubmitParams, or a list
     * item's id after tapping that item's reply button.
     */
    private int mReplayId;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        // All later setup reads the parsed bean, so initSubmitParams must run after this line.
        mCommentBean = JsonUtil.parse(getIntent().getStringExtra("json"), BookCommentBean.class);
        initSubmitParams();
        GlideUtils.loadNormalImgWithRedHolder(this, mCommentBean.getUser().getAvatar(), mImgUser);
        mTvUserName.setText(mCommentBean.getUser().getNickname());
        mTvUserComment.setText(mCommentBean.getContent());
        mTvNum.setText("阅读" + mCommentBean.getReply_qty());
        VipUtils.controlVipIdAndHonor(mCommentBean.getUser().getIs_vip(), mCommentBean.getUser().getIdentity_label(), mCommentBean.getUser().getLevel(), mImgVip, mImgId, mImgHonor);
        mAdapter = new RecommentBookAdapter(R.layout.item_recomment, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The dialog must exist before the first showCommentDialog, which only user clicks can
        // trigger.
        initCommentDialog();
        getBookCommentsList();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Touching the list is blocked while a page is loading or refreshing, so taps cannot read
        // mData while it is being cleared or appended.
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        mSrl.setOnRefreshLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_user:
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_id", mData.get(position).getUser().getId());
                        openActivity(UserHomeActivity.class, bundle);
                        break;
                    case R.id.tv_reply:
                        mHint = "回复  " + mData.get(position).getUser().getNickname() + ":";
                        // The draft is cleared only when the target changes. Example: a draft
                        // typed for the root (mReplayId 7) is wiped when replying to item 12, but
                        // kept when tapping item 12's reply button again.
                        if (mReplayId != mData.get(position).getId()) {
                            mTvContent.setText("");
                            mTvSend.setEnabled(false);
                        }
                        mReplayId = mData.get(position).getId();
                        showCommentDialog();
                        break;
                }
            }
        });
    }

    private void initCommentDialog() {
        mCommentDialog = new DjSoftDialog2(this);
        mCommentDialog.mEdContent.addTextChangedListener(this);
        mCommentDialog.setSoftListener(this);
    }

    private void getBookCommentsList() {
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", mPage);
        // The page size of 10 matches the total <= 10 check in onRequestSuccess that decides when
        // no more pages exist.
        params.put("pageSize", 10);
        params.put("pid", mCommentBean.getId());
        params.put("bookId", mCommentBean.getBook_id());
        RequestUtils.requestByCache(this, "https://api.backend.example/api/v1/book/getBookCommentsList", params, this);
    }

    private void initSubmitParams() {
        // Resets the hint and target to the root comment; it is used at start, on the header reply
        // button, and after a successful post.
        mHint = "回复  " + mCommentBean.getUser().getNickname() + "(原评):";
        mBookId = mCommentBean.getBook_id();
        mPid = mCommentBean.getId();
        mReplayId = mCommentBean.getId();
    }

    @OnClick({R.id.img_back,R.id.img_user, R.id.tv_commend, R.id.tv_send,R.id.tv_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.img_user:
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", mCommentBean.getUser().getId());
                openActivity(UserHomeActivity.class, bundle);
                break;
            case R.id.tv_commend:
                showCommentDialog();
                break;
            case R.id.tv_send:
                submitBookComments(mTvContent.getText().toString());
                break;
            case R.id.tv_reply:
                // Same rule as for list items: switching back to the root comment discards a draft
                // meant for a reply.
                if (mReplayId != mCommentBean.getId()) {
                    mTvContent.setText("");
                    mTvSend.setEnabled(false);
                }
                initSubmitParams();
                showCommentDialog();
                break;
        }
    }

    private void showCommentDialog() {
        // Copying the bar text into the dialog restores an unsent draft each time the dialog
        // reopens.
        String trim = mTvContent.getText().toString();
        mCommentDialog.setContent(trim);
        mCommentDialog.mEdContent.setHint(mHint);
        mCommentDialog.show();
    }

    private void submitBookComments(String trim) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", trim);
        params.put("bookId", mBookId);
        params.put("pid", mPid);
        params.put("reply_comments_id", mReplayId);
        RequestUtils.requestBy(this, "https://api.backend.example/api/v1/userAction/submitBookComments", params, this);
    }

    @Override
    public void onRequestSuccess(String url, String result) {
        switch (url) {
            case "https://api.backend.example/api/v1/book/getBookCommentsList":
                CommendBean commendBean = JsonUtil.parse(result, CommendBean.class);
                // An empty page ends paging. A non-empty page ends it only when the server's total
                // fits in one page. Example: total 8 gives no more data; total 25 allows further
                // load-more requests.
                if (commendBean.getData().getBookCommentsList().size() == 0) {
                    mSrl.finishLoadMoreWithNoMoreData();
                } else {
                    if (commendBean.getData().getPagination().getTotal() <= 10) {
                        mSrl.finishLoadMoreWithNoMoreData();
                    } else {
                        mSrl.finishLoadMore();
                    }
                    mData.addAll(commendBean.getData().getBookCommentsList());
                }
                // The whole accumulated list is handed to the adapter, not just the new page.
                mAdapter.setNewData(mData);
                // Only a first page scrolls to the top; later pages keep the scroll position.
                if (mPage == 1) {
                    mRv.smoothScrollToPosition(0);
                }
                mSrl.finishRefresh();
                break;
            case "https://api.backend.example/api/v1/userAction/submitBookComments":
                // After a post, the draft and send button are reset, the target returns to the
                // root, and the list reloads from page 1 so the new reply shows.
                mTvContent.setText("");
                mTvSend.setEnabled(false);
                mTvSend.setSelected(false);
                initSubmitParams();
                onRefresh();
                break;
        }
    }

    @Override
    public void onRequestError() {
        // Rolls back the page only for a failed load-more. Example: page 3 fails, mPage returns to
        // 2, and the next load-more asks for 3 again.
        if (mSrl.getState() == RefreshState.Loading && mPage > 1) {
            mPage--;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    private void onRefresh() {
        // The list is emptied and redrawn before the request, so stale replies are not shown while
        // page 1 loads.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        getBookCommentsList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPage++;
        getBookCommentsList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public void onTextSend(String trim) {
        // Posts the trimmed text handed over by the dialog; the bar's send button instead posts
        // mTvContent's text.
        submitBookComments(trim);
        mCommentDialog.dismiss();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text made only of whitespace counts as empty, so blank replies cannot be sent from the
        // bar.
        if (TextUtils.isEmpty(s.toString().trim())) {
            mTvSend.setEnabled(false);
            mTvSend.setSelected(false);
        } else {
            if (s.length() == 0) {
                mTvSend.setEnabled(false);
                mTvSend.setSelected(false);
            } else {
                mTvSend.setEnabled(true);
                mTvSend.setSelected(true);
            }
        }
        // Mirrors each dialog edit into the bar, which keeps the two views holding the same draft.
        mTvContent.setText(s.toString());
    }
}
