/*
 * Interaction messages screen: a ViewPager holds comment, like and gift fragments, and a sliding
 * tab strip is linked to it. initData sets the status bar mode, the title and the status bar
 * padding view, and then builds the pages. Tapping ll_top opens MyCommentLikeActivity.
 */
package com.sollerix.listening.appui.activity.message;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.message.fragment.CommentMsgFragment;
import com.sollerix.listening.appui.activity.message.fragment.GiftMsgFragment;
import com.sollerix.listening.appui.activity.message.fragment.LikeMsgFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.SlidingTabLayoutMatchItem;

import java.util.ArrayList;

public class InteractMsgActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tl_comment)
    SlidingTabLayoutMatchItem mTl;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * The adapter pairs titles and fragments by position, so this order must match the order of
     * the adds in initFragment: 0 comment, 1 like, 2 gift.
     */
    private String[] mTitles = {"评论", "点赞", "礼物"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private CommentMsgFragment mCommentFragment;
    private LikeMsgFragment mLikeMsgFragment;
    private SlidingTabLayoutAdapter mAdapter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.line_view)
    View lineView;
    private GiftMsgFragment mGiftMsgFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_msg);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        mTvTitle.setText("互动消息");
        addStatusBar(mStatusBar);
        // Runs after the status bar setup and needs the bound mViewPager and mTl to be non-null.
        initFragment();
    }

    @OnClick(R.id.ll_top)
    public void onViewClicked(View v) {
        // Only ll_top is bound to this handler, so the switch has a single case.
        switch (v.getId()) {
            case R.id.ll_top:
                openActivity(MyCommentLikeActivity.class);
                break;
        }
    }

    /**
     * Appends to mFragments without clearing it, so it is meant to run once per activity instance.
     */
    private void initFragment() {
        mCommentFragment = new CommentMsgFragment();
        mLikeMsgFragment = new LikeMsgFragment();
        mGiftMsgFragment = new GiftMsgFragment();
        mFragments.add(mCommentFragment);
        mFragments.add(mLikeMsgFragment);
        mFragments.add(mGiftMsgFragment);
        mAdapter = new SlidingTabLayoutAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(mAdapter);
        // The tab strip is linked only after the adapter is set, and then tab 0 is chosen and
        // highlighted.
        mTl.setViewPager(mViewPager);
        mTl.setCurrentTab(0);
        mTl.updateTabSelection(0);
        mTl.updateNum(2, 3, 4);
    }


}
