/*
 * Binds CommentSectionActivity's annotated fields to views found under a source view, and routes
 * clicks on five of them to onViewClicked. The views that get click listeners are also kept in
 * private fields, so unbind can detach those listeners after it clears each bound field on the
 * activity. unbind works once; a second call throws.
 */
package com.sollerix.listening.appui.activity.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.widget.CircleImageView;

public class CommentSectionActivity_ViewBinding implements Unbinder {
    private CommentSectionActivity target;

    @UiThread
    public CommentSectionActivity_ViewBinding(CommentSectionActivity target) {
        // With only the activity given, views are looked up from its window's decor view, so the
        // layout must already be set, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentSectionActivity_ViewBinding(final CommentSectionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent, so every id
        // listed here must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
        // castView checks the view against the field's declared type before assigning it.
        target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
        // Kept so unbind can remove this listener later.
        mImgBackView = view;
        // DebouncingOnClickListener suppresses a repeat click that arrives before the previous
        // one's re-enable has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_user, "field 'mImgUser' and method 'onViewClicked'");
        target.mImgUser = Utils.castView(view, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
        mImgUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Display-only views are assigned without listeners.
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
        target.mImgId = Utils.findRequiredViewAsType(source, R.id.img_id, "field 'mImgId'", ImageView.class);
        target.mImgHonor = Utils.findRequiredViewAsType(source, R.id.img_honor, "field 'mImgHonor'", ImageView.class);
        target.mTvUserComment = Utils.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'mTvUserComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_reply, "field 'mTvReply' and method 'onViewClicked'");
        target.mTvReply = Utils.castView(view, R.id.tv_reply, "field 'mTvReply'", RoundTextView.class);
        mTvReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
        // mLine is declared as a plain View, so no cast is needed.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_commend, "field 'mTvCommend' and method 'onViewClicked'");
        target.mTvCommend = Utils.castView(view, R.id.tv_commend, "field 'mTvCommend'", RoundLinearLayout.class);
        mTvCommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
        target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
        mTvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and then nulling the field makes a second call see null and throw
        // instead of touching released views.
        CommentSectionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these drops the activity's references to the views.
        target.mImgBack = null;
        target.mImgUser = null;
        target.mTvUserName = null;
        target.mImgVip = null;
        target.mImgId = null;
        target.mImgHonor = null;
        target.mTvUserComment = null;
        target.mTvReply = null;
        target.mRv = null;
        target.mSrl = null;
        target.mLine = null;
        target.mTvContent = null;
        target.mTvCommend = null;
        target.mTvSend = null;
        target.mLlBottom = null;
        target.mTvNum = null;

        // Listeners are detached through the saved views, because the activity's fields are
        // already null at this point.
        mImgBackView.setOnClickListener(null);
        mImgBackView = null;
        mImgUserView.setOnClickListener(null);
        mImgUserView = null;
        mTvReplyView.setOnClickListener(null);
        mTvReplyView = null;
        mTvCommendView.setOnClickListener(null);
        mTvCommendView = null;
        mTvSendView.setOnClickListener(null);
        mTvSendView = null;
    }

    /**
     * Set only in the two-argument constructor; each holds a view whose click listener calls back
     * into the activity.
     */
    private View mImgBackView;
    private View mImgUserView;
    private View mTvReplyView;
    private View mTvCommendView;
    private View mTvSendView;
}
