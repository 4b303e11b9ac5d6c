/*
 * Holds one switchover card's views, found once at creation so SwitchoverBannerAdapter can set
 * them directly on every bind.
 */
package com.sollerix.listening.test.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerix.listening.R;

public class SwitchoverHolder extends RecyclerView.ViewHolder {
    public RelativeLayout mRootView;
    public ImageView imageView;
    public TextView mTvAuthorTag, mTvPlayNum, mTvTitle, mTvIntroduction;

    public SwitchoverHolder(@NonNull View itemView) {
        super(itemView);
        // The root is assigned to a RelativeLayout field, so rl_root in the layout must be one or
        // the assignment throws.
        mRootView = itemView.findViewById(R.id.rl_root);
        imageView = itemView.findViewById(R.id.iv_bg);
        mTvAuthorTag = itemView.findViewById(R.id.tv_author_tag);
        mTvPlayNum = itemView.findViewById(R.id.tv_play_num);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvIntroduction = itemView.findViewById(R.id.tv_introduction);
    }
}
