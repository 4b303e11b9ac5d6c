// Replacement for SmartRefreshLayout (com.scwang.smartrefresh): a ViewGroup around one content
// view. Pulling down while the content is at its top shows the header and, past the header's
// height, starts a refresh; pulling up at the bottom shows the footer and starts a load-more, as
// does scrolling the content to its end (auto load-more). finishRefresh / finishLoadMore slide
// the header or footer away again.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 250;

    private View mContent;
    private View mHeader;
    private ClassicsFooter mFooter;
    private int mHeaderHeight = SmartUtil.dp2px(100);
    private final int mFooterHeight = SmartUtil.dp2px(60);

    private RefreshState mState = RefreshState.None;
    // > 0: the header is pulled out this far; < 0: the footer is.
    private int mOffset;
    private ValueAnimator mAnimator;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollDrag = false;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mEnableFooterTranslationContent = true;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mDisableContentWhenLoading = false;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiPurposeListener;
    private ScrollBoundaryDeciderAdapter mBoundaryDecider = new ScrollBoundaryDeciderAdapter();

    private final int mTouchSlop;
    private float mTouchX;
    private float mTouchY;
    // 1 while the header is pulled, -1 while the footer is.
    private int mDragDirection;
    private boolean mDragging;

    // Auto load-more: watches the scrolling view inside the content.
    private View mScrollTarget;
    private int mLastScrollY;
    private final RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                checkAutoLoadMore();
            }
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mScrollTarget == null || mScrollTarget instanceof RecyclerView) {
                return;
            }
            int scrollY = mScrollTarget.getScrollY();
            if (scrollY > mLastScrollY) {
                mLastScrollY = scrollY;
                checkAutoLoadMore();
            }
            mLastScrollY = scrollY;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = child;
            } else if (child instanceof ClassicsFooter) {
                mFooter = (ClassicsFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = new MaterialHeader(getContext());
            addView(mHeader, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mFooter == null) {
            mFooter = new ClassicsFooter(getContext());
            addView(mFooter, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mFooter.setNoMoreData(mNoMoreData);
    }

    private boolean isContentChild(View child) {
        return child != mHeader && child != mFooter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mScrollTarget = findScrollTarget(mContent);
        if (mScrollTarget instanceof RecyclerView) {
            ((RecyclerView) mScrollTarget).addOnScrollListener(mRecyclerScrollListener);
        } else if (mScrollTarget != null) {
            mLastScrollY = mScrollTarget.getScrollY();
            getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mScrollTarget instanceof RecyclerView) {
            ((RecyclerView) mScrollTarget).removeOnScrollListener(mRecyclerScrollListener);
        } else if (mScrollTarget != null) {
            getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
        mScrollTarget = null;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    // The content itself when it scrolls, else the first scrolling view inside it.
    private static View findScrollTarget(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = findScrollTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !isContentChild(child)) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int width = resolveSize(Math.max(contentWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        if (mHeader != null) {
            mHeader.measure(innerWidth, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
        if (mFooter != null) {
            mFooter.measure(innerWidth, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !isContentChild(child)) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        }
        applyOffset();
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Plain margin params are used, so the library's own per-child layout attributes, such as
        // spinner style and background colour, are not read from XML in this stub.
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if ((mState == RefreshState.Refreshing && mDisableContentWhenRefresh)
                || (mState == RefreshState.Loading && mDisableContentWhenLoading)) {
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer's position is followed, unlike the library, which follows
                // the average position of every finger down, so adding or lifting a second finger
                // here can make the pull jump.
                mTouchX = e.getX();
                mTouchY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startDrag(e)) {
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    float dy = e.getY() - mTouchY;
                    // The pull here is linear: half the finger distance, cut off at 2.5 header or
                    // footer heights, unlike the library, which damps the pull more the farther it
                    // goes. With a 300px header, a 300px finger move gives 150 (PullDownToRefresh)
                    // and 600px gives 300 (ReleaseToRefresh), and anything past 1500px stays at
                    // 750.
                    int offset = (int) (dy * DRAG_RATE);
                    if (mDragDirection > 0) {
                        offset = Math.max(0, Math.min(offset, (int) (mHeaderHeight * MAX_DRAG_RATE)));
                    } else {
                        offset = Math.min(0, Math.max(offset, (int) (-mFooterHeight * MAX_DRAG_RATE)));
                    }
                    moveTo(offset, true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    // Starts a pull once the finger has moved vertically past the touch slop at an edge of the content.
    private boolean startDrag(MotionEvent e) {
        if (mState != RefreshState.None || mContent == null) {
            return false;
        }
        float dx = e.getX() - mTouchX;
        float dy = e.getY() - mTouchY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && (mEnableRefresh || mEnableOverScrollDrag) && mBoundaryDecider.canRefresh(mContent)) {
            mDragDirection = 1;
        } else if (dy < 0 && (mEnableLoadMore || mEnableOverScrollDrag) && mBoundaryDecider.canLoadMore(mContent)
                && (mEnableLoadMoreWhenContentNotFull || isContentFull())) {
            mDragDirection = -1;
        } else {
            return false;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mTouchY = e.getY();
        mDragging = true;
        return true;
    }

    private boolean isContentFull() {
        View target = mScrollTarget != null ? mScrollTarget : mContent;
        return target.canScrollVertically(-1) || target.canScrollVertically(1);
    }

    private void onRelease() {
        if (mOffset > 0) {
            if (mEnableRefresh && mOffset >= mHeaderHeight) {
                startRefresh();
            } else {
                animateTo(0, RefreshState.None);
            }
        } else if (mOffset < 0) {
            if (mEnableLoadMore && !mNoMoreData && -mOffset >= mFooterHeight) {
                startLoadMore();
            } else {
                animateTo(0, RefreshState.None);
            }
        } else {
            setState(RefreshState.None);
        }
    }

    // ---- offset and state ----

    private void moveTo(int offset, boolean isDragging) {
        mOffset = offset;
        applyOffset();
        if (isDragging) {
            if (offset > 0) {
                setState(mEnableRefresh && offset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (offset < 0) {
                setState(mEnableLoadMore && -offset >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
        // Only header moves reach the multi-purpose listener; the library also reports footer
        // moves through onFooterMoving, which this stub never calls.
        if (mMultiPurposeListener != null && offset >= 0) {
            mMultiPurposeListener.onHeaderMoving((RefreshHeader) mHeader, isDragging, offset * 1f / mHeaderHeight,
                    offset, mHeaderHeight, (int) (mHeaderHeight * (MAX_DRAG_RATE - 1)));
        }
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContentChild(child)) {
                child.setTranslationY(mOffset > 0 || mEnableFooterTranslationContent ? mOffset : 0);
            }
        }
        if (mHeader != null) {
            mHeader.setTranslationY(Math.max(mOffset, 0));
        }
        if (mFooter != null) {
            mFooter.setTranslationY(Math.min(mOffset, 0));
        }
    }

    private void animateTo(int offset, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (endState != null) {
            setState(endState);
        }
        if (mOffset == offset) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        if (mHeader instanceof RefreshHeader) {
            ((RefreshHeader) mHeader).onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    // A new refresh starts paging again, so "no more data" is cleared.
    private void startRefresh() {
        setNoMoreData(false);
        animateTo(mHeaderHeight, RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        animateTo(-mFooterHeight, RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onLoadMore(this);
        }
    }

    private void checkAutoLoadMore() {
        if (mState == RefreshState.None && mEnableLoadMore && mEnableAutoLoadMore && !mNoMoreData
                && mContent != null && mBoundaryDecider.canLoadMore(mContent)) {
            startLoadMore();
        }
    }

    // ---- calls the app makes ----

    /**
     * Shows the header and starts a refresh, as if pulled; false when a refresh cannot start now.
     */
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing || mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) {
            mDragging = false;
            animateTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading || mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad) {
            mDragging = false;
            if (mState == RefreshState.Loading && mEnableScrollContentWhenLoaded) {
                View target = mScrollTarget != null ? mScrollTarget : mContent;
                if (target != null && target.canScrollVertically(1)) {
                    target.scrollBy(0, -mOffset);
                }
            }
            animateTo(0, RefreshState.None);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    /**
     * While set, pulling up only shows "no more data" and no load-more starts.
     */
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @NonNull
    public RefreshState getState() {
        return mState;
    }

    @NonNull
    public ViewGroup getLayout() {
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Lets the content be pulled past its edges even where refresh or load-more is off.
     */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /**
     * When set, finishing a load-more scrolls the content up by the footer's height to show what came in.
     */
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    /**
     * When off, the footer slides in over the content instead of pushing it up.
     */
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        applyOffset();
        return this;
    }

    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        // Only the View flag changes, unlike the library, which also follows nested scrolls of its
        // content. The stub has no nested-scroll callbacks, so pulls start only from
        // dispatchTouchEvent.
        setNestedScrollingEnabled(enabled);
        return this;
    }

    /**
     * While refreshing the content gets no touches.
     */
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    /**
     * While loading more the content gets no touches.
     */
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    /**
     * Height of the header in dp; a pull past it starts a refresh.
     */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = SmartUtil.dp2px(heightDp);
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDeciderAdapter boundary) {
        mBoundaryDecider = boundary != null ? boundary : new ScrollBoundaryDeciderAdapter();
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Also turns load-more on unless setEnableLoadMore was called.
     */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        enableLoadMoreForListener(listener != null);
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        enableLoadMoreForListener(listener != null);
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        enableLoadMoreForListener(listener != null);
        return this;
    }

    private void enableLoadMoreForListener(boolean hasListener) {
        if (!mManualLoadMore) {
            mEnableLoadMore = hasListener;
        }
    }
}
