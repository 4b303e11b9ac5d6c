/*
 * Draws a vote ranking in which each row shows a title, a vote count, an avatar and a bar sized by
 * its votes relative to the first row. The first row's count is saved in firstVoteCount when
 * position 0 binds, and later rows size their bars against it. Position 0 must therefore bind
 * before the others for the ratios to hold. Bar widths are set in a posted Runnable because the
 * white track's measured width is only known after layout.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.MatchTakeBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.GlideUtils;

import java.util.List;

public class HDRankingInnerAdapter extends BaseQuickAdapter<MatchTakeBean.MatchTakeDataBean, BaseViewHolder> {

    /**
     * Vote count of the row at adapter position 0, kept across binds as the full-width reference
     * for every other bar.
     */
    private int firstVoteCount;

    public HDRankingInnerAdapter(int layoutResId, @Nullable List<MatchTakeBean.MatchTakeDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchTakeBean.MatchTakeDataBean item) {
        // The title is set only when user_sound is present; otherwise the view keeps whatever text
        // it already had.
        if (item.getUser_sound() != null) {
            helper.setText(R.id.tv_title, item.getUser_sound().getTitle());
        }

        TextView tvProgress = helper.getView(R.id.tv_progress);
        tvProgress.setText(item.getVote_count() + "");
        View whiteView = helper.getView(R.id.view_white);
        View progressView = helper.getView(R.id.view_progress);

        if (helper.getAdapterPosition() == 0) {
            firstVoteCount = item.getVote_count();
        }
        whiteView.post(new Runnable() {
            @Override
            public void run() {
                int progressViewWidth = whiteView.getMeasuredWidth();
                // Row 0 keeps the full track width, and other rows get 14 dp when they have no
                // votes. For example, a 600 px track with 30 votes against 120 at the top gives
                // 150 px, and the long cast keeps the product from overflowing int before
                // dividing.
                if (helper.getAdapterPosition() != 0) {
                    if (item.getVote_count() == 0) {
                        progressViewWidth = DisplayUtils.dp2px(mContext, 14);
                    } else {
                        // scale the bar relative to the first (top) entry's vote count
                        progressViewWidth = (int) ((long) progressViewWidth * item.getVote_count() / firstVoteCount);
                    }
                }

                ViewGroup.LayoutParams params = progressView.getLayoutParams();
                params.width = progressViewWidth;
                progressView.setLayoutParams(params);
            }
        });

        ImageView ivPoint = helper.getView(R.id.iv_point);
        // getUser_avatar() must be non-null for the avatar to load.
        GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getUser_avatar().getAvatar(), ivPoint);
    }
}
