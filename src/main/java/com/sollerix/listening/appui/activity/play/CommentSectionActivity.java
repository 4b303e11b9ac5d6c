/*
 * Shows one chapter comment, passed in as JSON, with its paged replies listed below it, and lets
 * the user reply to that comment or to any listed reply. The shown comment's ids seed the submit
 * parameters. Tapping reply on a list item changes only the reply id, while book, section and
 * parent ids stay those of the shown comment. Typing happens in a soft-input dialog whose text is
 * mirrored into mTvContent, which keeps the draft between dialog openings and drives the send
 * button. Both requests report to onRequestSuccess, which branches on the URL; a successful submit
 * resets the target and reloads from page one.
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
import com.sollerix.listening.adapter.RecommentSectionAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.SectionCommendBean;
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

public class CommentSectionActivity extends BaseActivity implements IRequestListener, OnRefreshLoadMoreListener, ISoftListener, TextWatcher {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_user)
    CircleImageView mImgUser;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_id)
    ImageView mImgId;
    @BindView(R.id.img_honor)
    ImageView mImgHonor;
    @BindView(R.id.tv_user_comment)
    TextView mTvUserComment;
    @BindView(R.id.tv_reply)
    RoundTextView mTvReply;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_commend)
    RoundLinearLayout mTvCommend;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    /**
     * Comment shown at the top, parsed from the "json" intent extra; its id is both the parent id
     * for listing replies and the default reply target.
     */
    private SectionCommendBean.DataBean.ListBean mCommentBean;
    /**
     * One-based page sent as currentPage; incremented on load-more, reset to 1 on refresh, and
     * stepped back when a load-more fails.
     */
    private int mPage=1;
    private RecommentSectionAdapter mAdapter;
    /**
     * Accumulates every loaded page; the same list instance is handed to the adapter, so clearing
     * or appending here changes what the adapter shows.
     */
    private List<SectionCommendBean.DataBean.ListBean> mData=new ArrayList<>();
    private DjSoftDialog2 mCommentDialog;
    /**
     * Hint for the dialog's input, naming whose comment the reply goes to.
     */
    private String mHint;
    private int mSectionId;
    private int mPid;
    private int mBookId;
    /**
     * Id sent as reply_comments_id; compared with the next chosen target to decide whether the
     * current draft must be discarded.
     */
    private int mReplayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        String json = getIntent().getStringExtra("json");
        // Nothing checks for a missing or unparsable extra; every following line dereferences
        // mCommentBean and its user.
        mCommentBean = JsonUtil.parse(json, SectionCommendBean.DataBean.ListBean.class);
        initSubmitParams();
        GlideUtils.loadNormalImgWithRedHolder(this, mCommentBean.getUser().getAvatar(), mImgUser);
        mTvUserName.setText(mCommentBean.getUser().getNickname());
        mTvUserComment.setText(mCommentBean.getContent());
        mTvNum.setText("阅读"+mCommentBean.getReply_qty());
        VipUtils.controlVipIdAndHonor(mCommentBean.getUser().getIs_vip(),
                mCommentBean.getUser().getIdentity_label(),
                mCommentBean.getUser().getLevel(),
                mImgVip,
                mImgId,
                mImgHonor);
        //绑定Rv
        mAdapter = new RecommentSectionAdapter(R.layout.item_recomment, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        //初始化dialog
        initCommentDialog();
        //获取列表信息
        getBookSectionCommentsList();
    }

    @Override
    protected void setListener() {
        super.setListener();
        //加载和刷新时禁止操作内容
        mSrl.setDisableContentWhenLoading(true);
        mSrl.setDisableContentWhenRefresh(true);
        //添加下拉刷新加载监听器
        mSrl.setOnRefreshLoadMoreListener(this);
        //列表点击监听
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_user:
                        Bundle bundle = new Bundle();
                        // position indexes mData directly, which lines up with the adapter because
                        // both use the same list.
                        bundle.putInt("user_id",mData.get(position).getUser().getId());
                        openActivity(UserHomeActivity.class, bundle);
                        break;

                    case R.id.tv_reply:
                        mHint = "回复  " +
                                mData.get(position).getUser().getNickname() +
                                ":";
                        // Example: a draft typed while replying to id 5, then reply tapped on the
                        // item with id 7, wipes the draft and disables send; tapping item 5 again
                        // keeps it.
                        if (mReplayId != mData.get(position).getId()) {
                            mTvContent.setText("");//清空之前回复的话 有可能没有提交 但是更换了对象
                            mTvSend.setEnabled(false);
                        }
                        // Only the reply target changes here; pid, sectionId and bookId keep the
                        // values of the shown comment.
                        mReplayId = mData.get(position).getId();
                        showCommentDialog();
                        break;
                }

            }
        });
    }

    /**
     * 初始化评论框
     */
    private void initCommentDialog() {
        mCommentDialog = new DjSoftDialog2(this);
        // Each edit in the dialog reaches afterTextChanged, which copies the text into mTvContent.
        mCommentDialog.mEdContent.addTextChangedListener(this);
        mCommentDialog.setSoftListener(this);
    }

    /**
     * 获取评论列表
     */
    private void getBookSectionCommentsList() {
        // Asks for page mPage of 10 replies under the shown comment, keyed by its id as pid plus
        // its section and book ids.
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", mPage);
        params.put("pageSize", 10);
        params.put("pid", mCommentBean.getId());
        params.put("sectionId", mCommentBean.getSection_id());
        params.put("bookId", mCommentBean.getBook_id());
        RequestUtils.requestByCache(this, "https://api.listening.example/api/v1/book/getBookSectionCommentsList", params, this);
    }

    /**
     * 初始化提交的参数
     */
    private void initSubmitParams() {
        // Restores the default target, replying to the shown comment itself, whose id serves as
        // both parent and reply id.
        mHint = "回复  " +
                mCommentBean.getUser().getNickname() +
                "(原评):";
        mBookId = mCommentBean.getBook_id();
        mSectionId = mCommentBean.getSection_id();
        mPid = mCommentBean.getId();
        mReplayId = mCommentBean.getId();
    }

    /**
     * 展示评论框
     */
    private void showCommentDialog() {
        // The draft lives in mTvContent, so reopening the dialog restores whatever was typed
        // before it was closed.
        String content = mTvContent.getText().toString();
        mCommentDialog.setContent(content);
        mCommentDialog.mEdContent.setHint(mHint);
        mCommentDialog.show();
    }

    /**
     * 提交回复
     */
    private void submitBookSectionComments(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("bookId", mBookId);
        params.put("pid", mPid);
        params.put("sectionId", mSectionId);
        // This is the shown comment's id unless a list item's reply button changed it.
        params.put("reply_comments_id", mReplayId);
        RequestUtils.requestBy(this, "https://api.listening.example/api/v1/userAction/submitBookSectionComments", params, this);
    }

    @OnClick({R.id.img_back, R.id.tv_reply, R.id.tv_send, R.id.tv_commend, R.id.img_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.img_user:
                Bundle bundle = new Bundle();
                bundle.putInt("user_id",mCommentBean.getUser().getId());
                openActivity(UserHomeActivity.class,bundle);
                break;
            case R.id.tv_commend:
                showCommentDialog();
                break;
            case R.id.tv_reply:
                // Switching from a list item back to the shown comment discards the draft, like
                // the list's reply handler; initSubmitParams then restores the original hint and
                // target.
                if (mReplayId != mCommentBean.getId()) {
                    mTvContent.setText("");//清空之前回复的话 有可能没有提交 但是更换了对象
                    mTvSend.setEnabled(false);
                }
                initSubmitParams();
                showCommentDialog();
                break;
            case R.id.tv_send:
                // Sends whatever is mirrored in mTvContent; the button is enabled only after
                // afterTextChanged saw non-blank text.
                submitBookSectionComments(mTvContent.getText().toString());
                break;
        }
    }

    @Override
    public void onRequestSuccess(String urlPro, String jsonResult) {
        // The URL string decides which response shape to parse.
        switch (urlPro) {
            case "https://api.listening.example/api/v1/book/getBookSectionCommentsList":
                SectionCommendBean sectionCommendBean = JsonUtil.parse(jsonResult, SectionCommendBean.class);
                // An empty page ends paging. Otherwise a server total of 10 or fewer also ends it,
                // e.g. total 8, while a larger total leaves load-more available.
                if (sectionCommendBean.getData().getList().size() == 0) {
                    mSrl.finishLoadMoreWithNoMoreData();
                } else {
                    if (sectionCommendBean.getData().getPagination().getTotal() <= 10) {
                        mSrl.finishLoadMoreWithNoMoreData();
                    } else {
                        mSrl.finishLoadMore();
                    }
                    //添加数据
                    mData.addAll(sectionCommendBean.getData().getList());
                }
                // mData is already the adapter's list, so this re-applies it after the append;
                // only page 1 scrolls back to the top.
                mAdapter.setNewData(mData);
                if (mPage == 1) {
                    mRv.smoothScrollToPosition(0);//滚动到开始的地方
                }
                // finishRefresh runs for load-more responses too, so whichever indicator is active
                // stops.
                mSrl.finishRefresh();
                break;
            case "https://api.listening.example/api/v1/userAction/submitBookSectionComments":
                //回复成功
                mTvContent.setText("");
                mTvSend.setEnabled(false);
                mTvSend.setSelected(false);
                //重置请求参数
                initSubmitParams();
                onRefresh();
                break;
        }
    }

    @Override
    public void onRequestError() {
        // Only a failed load-more undoes its page increment, e.g. page 3 failing returns mPage to
        // 2 so the next pull asks for 3 again; a failed refresh stays at 1.
        if (mSrl.getState() == RefreshState.Loading && mPage > 1) {
            mPage--;
        }
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    private void onRefresh() {
        // Clears and notifies first so stale rows vanish before page 1 arrives; the response then
        // appends into the emptied mData.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPage = 1;
        getBookSectionCommentsList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before requesting; onRequestError rolls it back if the request fails.
        mPage++;
        getBookSectionCommentsList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onTextSend(String text) {
        // The dialog closes right away, without waiting for the submit response.
        submitBookSectionComments(text);
        mCommentDialog.dismiss();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Send is enabled and selected only for text that is not blank after trimming, e.g. "  "
        // keeps it disabled while " a" enables it.
        if (TextUtils.isEmpty(s.toString().trim())) {
            mTvSend.setEnabled(false);
            mTvSend.setSelected(false);
        } else {
            if (s.length() != 0) {
                mTvSend.setEnabled(true);
                mTvSend.setSelected(true);
            } else {
                mTvSend.setEnabled(false);
                mTvSend.setSelected(false);
            }
        }
        // Mirrors the dialog text into mTvContent, which showCommentDialog later copies back and
        // the send button submits.
        mTvContent.setText(s.toString());
    }


}
