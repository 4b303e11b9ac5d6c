/*
 * Shows one comment tied to a radio id, together with its paged list of replies, and lets the user
 * reply to the comment itself or to any reply. The comment arrives as JSON in the "json" intent
 * extra. initData parses it, fills the header views, builds the adapter and sends the first page
 * request. A DjSoftDialog2 serves as the editor, and afterTextChanged mirrors its text into
 * mTvContent. Either the dialog's send action or tv_send posts the text. mHint, mPid, mRadioId and
 * mReplayId hold the reply target: initSubmitParams resets them to the main comment, and a list
 * row's reply button retargets them. Both network calls answer through onRequestSuccess, which
 * dispatches on the URL.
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
import com.sollerix.listening.adapter.RecommentDjAdapter;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.DjCommentBean;
import com.sollerix.listening.bean.RecommentBean;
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

public class CommentDjActivity extends BaseActivity
    implements IRequestListener, OnRefreshLoadMoreListener, ISoftListener, TextWatcher {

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
   * 1-based page number sent as currentPage. onLoadMore raises it, onRefresh resets it to 1, and
   * onRequestError lowers it again when a load-more fails.
   */
  private int mPage = 1;
  /**
   * Replies gathered from every loaded page. The adapter is handed this same list, so clearing it
   * followed by notifyDataSetChanged empties the screen.
   */
  private List<RecommentBean.DataBean.ListBean> mData = new ArrayList<>();
  private RecommentDjAdapter mAdapter;
  /**
   * The comment being viewed, parsed once from the intent. Its id is both the pid of the list
   * request and the default reply target.
   */
  private DjCommentBean.DataBean mCommentBean;
  private DjSoftDialog2 mCommentDialog;
  private String mHint;
  /**
   * Submission parameters read by submitRadioComments. mRadioId and mPid are set only from the
   * main comment, while mReplayId switches to whichever reply the user picked.
   */
  private int mRadioId;
  private int mPid;
  private int mReplayId;
  private String mJson;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment);
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {
    StatusBarUtils.StatusBarLightMode(this, 1);
    mJson = getIntent().getStringExtra("json");
    // The parsed bean is used without a null check, so the activity needs a "json" extra that
    // parses to a comment with user info.
    mCommentBean = JsonUtil.parse(mJson, DjCommentBean.DataBean.class);
    // Must come after the parse, because it reads the comment's nickname, radio id and id.
    initSubmitParams();
    GlideUtils.loadNormalImgWithRedHolder(this, mCommentBean.getUser_info().getAvatar(), mImgUser);
    mTvUserName.setText(mCommentBean.getUser_info().getNickname());
    mTvUserComment.setText(mCommentBean.getContent());
    // Shows a fixed label followed by the comment's reply_qty value.
    mTvNum.setText("阅读" + mCommentBean.getReply_qty());
    // VipUtils decides from the vip flag, identity label and level what the three badge images
    // show.
    VipUtils.controlVipIdAndHonor(
        mCommentBean.getUser_info().getIs_vip(),
        mCommentBean.getUser_info().getIdentity_label(),
        mCommentBean.getUser_info().getLevel(),
        mImgVip,
        mImgId,
        mImgHonor);
    // mData goes to the adapter before any page has loaded, so later appends to mData are what the
    // list displays.
    mAdapter = new RecommentDjAdapter(R.layout.item_recomment, mData);
    mRv.setAdapter(mAdapter);
    mRv.setLayoutManager(new LinearLayoutManager(this));

    // Registers this activity as the text watcher of the dialog's editor. That is how typed text
    // reaches mTvContent and the send button state.
    initCommentDialog();
    getRadioCommentsCommentsList();
  }

  private void initCommentDialog() {
    mCommentDialog = new DjSoftDialog2(this);
    mCommentDialog.mEdContent.addTextChangedListener(this);
    mCommentDialog.setSoftListener(this);
  }

  /**
   * Requests one page of replies to the viewed comment. With this activity as listener, the answer
   * returns through onRequestSuccess or onRequestError.
   */
  private void getRadioCommentsCommentsList() {
    Map<String, Object> map = new HashMap<>();
    map.put("currentPage", mPage);
    // onRequestSuccess compares the reply total against this same page size of 10.
    map.put("pageSize", 10);
    map.put("pid", mCommentBean.getId());
    map.put("radioId", mCommentBean.getRadio_id());
    RequestUtils.requestByCache(
        this, "https://api.app.example/api/v1/radio/getRadioCommentsCommentsList", map, CommentDjActivity.this);
  }

  /**
   * Points a new reply at the main comment: the hint names its author, and pid and reply id are
   * both set to its id. Runs at start, on the header reply button, and after each successful
   * submit.
   */
  private void initSubmitParams() {
    mHint = "回复  " + mCommentBean.getUser_info().getNickname() + "(原评):";
    mRadioId = mCommentBean.getRadio_id();
    mPid = mCommentBean.getId();
    mReplayId = mCommentBean.getId();
  }

  /**
   * Posts the text as a reply. pid keeps the thread under the main comment, while
   * reply_comments_id names the comment or reply being answered. For example, replying to reply 42
   * under comment 7 sends pid 7 and reply_comments_id 42.
   */
  private void submitRadioComments(String content) {
    Map<String, Object> map = new HashMap<>();
    map.put("content", content);
    map.put("radioId", mRadioId);
    map.put("pid", mPid);
    map.put("reply_comments_id", mReplayId);
    RequestUtils.requestBy(
        this, "https://api.app.example/api/v1/radio/submitRadioComments", map, CommentDjActivity.this);
  }

  @Override
  protected void setListener() {
    super.setListener();
    // Blocks touches on the content while a refresh or load-more is in progress.
    mSrl.setDisableContentWhenLoading(true);
    mSrl.setDisableContentWhenRefresh(true);
    mSrl.setOnRefreshLoadMoreListener(this);
    mAdapter.setOnItemChildClickListener(
        new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Handles clicks on child views inside a reply row. position indexes mData, the list
            // the adapter shares.
            switch (view.getId()) {
              case R.id.img_user:
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", mData.get(position).getUser_info().getId());
                CommentDjActivity.this.openActivity(UserHomeActivity.class, bundle);
                break;
              case R.id.tv_reply:
                // Targets one reply: the hint names that reply's author, while mPid still points
                // at the main comment.
                mHint = "回复  " + mData.get(position).getUser_info().getNickname() + ":";
                // The draft is cleared only when the target changes, so reopening the dialog for
                // the same reply keeps the unsent text.
                if (mReplayId != mData.get(position).getId()) {
                  mTvContent.setText("");
                  mTvSend.setEnabled(false);
                }
                mReplayId = mData.get(position).getId();
                showCommentDialog();
                break;
              default:
                break;
            }
          }
        });
  }

  @OnClick({
    R.id.img_back,
    R.id.img_user,
    R.id.tv_commend,
    R.id.tv_reply,
    R.id.tv_send,
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        closeSelf();
        break;
      case R.id.img_user:
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", mCommentBean.getUser_info().getId());
        openActivity(UserHomeActivity.class, bundle);
        break;
      case R.id.tv_reply:
        // Same rule as for list replies: a draft written for a different reply is dropped before
        // the target resets to the main comment.
        if (mReplayId != mCommentBean.getId()) {
          mTvContent.setText("");
          mTvSend.setEnabled(false);
        }
        initSubmitParams();
        showCommentDialog();
        break;
      // Opens the editor without changing the target, so the reply target chosen most recently
      // stays in effect.
      case R.id.tv_commend:
        showCommentDialog();
        break;
      case R.id.tv_send:
        // Sends the mirrored draft. afterTextChanged enables tv_send only when the text is not
        // blank.
        submitRadioComments(mTvContent.getText().toString());
        break;
      default:
        break;
    }
  }

  /**
   * Copies the current draft and hint into the dialog each time this method opens it, so the
   * editor resumes the text held in mTvContent.
   */
  private void showCommentDialog() {
    String s = mTvContent.getText().toString();
    mCommentDialog.setContent(s);
    mCommentDialog.mEdContent.setHint(mHint);
    mCommentDialog.show();
  }

  @Override
  public void onRequestError() {
    // A failed load-more gives back the page that onLoadMore claimed, so the next attempt asks for
    // the same page. A failed refresh leaves mPage at 1.
    if (mSrl.getState() == RefreshState.Loading && mPage > 1) {
      mPage--;
    }
    // Both finish calls are made because the failed request may have come from either gesture.
    mSrl.finishRefresh();
    mSrl.finishLoadMore();
  }

  @Override
  public void onRequestSuccess(String url, String json) {
    switch (url) {
      case "https://api.app.example/api/v1/radio/getRadioCommentsCommentsList":
        RecommentBean bean = JsonUtil.parse(json, RecommentBean.class);

        // An empty page turns off further loading, but the adapter is still refreshed below.
        if (bean.getData().getList().size() == 0) {
          mSrl.finishLoadMoreWithNoMoreData();
        } else {
          // When the total is 10 or less, one page holds every reply, so load-more is turned off.
          // For example, a total of 8 stops after page 1, while a total of 25 keeps loading until
          // a page comes back empty.
          if (bean.getData().getPagination().getTotal() <= 10) {
            mSrl.finishLoadMoreWithNoMoreData();
          } else {
            mSrl.finishLoadMore();
          }
          mData.addAll(bean.getData().getList());
        }
        // mData is the same list object the adapter already holds, so this call mainly redraws
        // with the appended rows.
        mAdapter.setNewData(mData);
        // Only the first page scrolls to the top, so a load-more keeps the user's place in the
        // list.
        if (mPage == 1) {
          mRv.smoothScrollToPosition(0);
        }
        mSrl.finishRefresh();
        break;
      case "https://api.app.example/api/v1/radio/submitRadioComments":
        // After a successful post, the draft is cleared, sending is disabled, the target resets to
        // the main comment, and the list reloads from page 1.
        mTvContent.setText("");
        mTvSend.setEnabled(false);
        mTvSend.setSelected(false);
        initSubmitParams();
        onRefresh();
        break;
      default:
        break;
    }
  }

  /**
   * Clears the list at once and fetches page 1 again. A submit also calls this, with no pull
   * gesture involved.
   */
  private void onRefresh() {
    mData.clear();
    mAdapter.notifyDataSetChanged();
    mPage = 1;
    getRadioCommentsCommentsList();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Increments before the request so that currentPage names the next page. onRequestError undoes
    // the increment on failure.
    mPage++;
    getRadioCommentsCommentsList();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    onRefresh();
  }

  /**
   * The dialog's send action posts the text it passes in and then closes the dialog. mTvContent is
   * cleared only once the server confirms the post.
   */
  @Override
  public void onTextSend(String s) {
    submitRadioComments(s);
    mCommentDialog.dismiss();
  }

  @Override
  public void onDismiss() {}

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable s) {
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
    // mTvContent keeps the draft between dialog openings, and showCommentDialog reads it back.
    mTvContent.setText(s.toString());
  }
}
