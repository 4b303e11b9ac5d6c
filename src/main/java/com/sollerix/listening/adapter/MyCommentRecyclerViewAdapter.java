/*
 * Shows a user's liked or commented items in a RecyclerView using one of three row layouts.
 * onCreateViewHolder maps view type 0 to a work row, 1 to a dynamic-post row and any other value
 * to a comment row, and each holder binds its fields with ButterKnife in its constructor, which
 * hands off to the matching _ViewBinding class. The list passed to the constructor is kept by
 * reference, not copied, so changes to it appear once the caller notifies the adapter.
 */
package com.sollerix.listening.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollerix.listening.R;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.widget.CircleImageView;
import com.sollerix.listening.widget.NiceImageView;
import com.sollerix.listening.widget.plaza.NineGridTestLayout;

import java.util.List;

public class MyCommentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null: getItemCount calls size on it directly.
     */
    private List<BookLikeBean.LikeDataBean> mData;
    private Context mContext;

    public MyCommentRecyclerViewAdapter(List<BookLikeBean.LikeDataBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every branch below assigns a holder, so the null start value never reaches the return.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            // Inflating against the parent with attachToRoot false applies the row's own layout
            // params while leaving RecyclerView to add the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_like_work, parent, false);
            viewHolder = new MyWorkViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_like_dynamic, parent, false);
            viewHolder = new MyDynamicViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_like_comment, parent, false);
            viewHolder = new MyCommentViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyWorkViewHolder) {

        } else if (holder instanceof MyDynamicViewHolder) {

        } else {

        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holder for view type 0: title, bottom time, avatar, work name and author.
     */
    class MyWorkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_time_bottom)
        TextView mTimeBottomTv;
        @BindView(R.id.iv)
        CircleImageView iv;
        @BindView(R.id.tv_work_name)
        TextView mWorkNameTv;
        @BindView(R.id.tv_author)
        TextView mAuthorTv;

        public MyWorkViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs after super so itemView is set; fills the @BindView fields declared above from
            // the row and throws if any ID is missing from the layout.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for view type 1, the fullest row: beyond the shared title, time and avatar it carries
     * content text, a GIF image, a picture grid, a waves row, an address row and comment and like
     * counters.
     */
    class MyDynamicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_time_bottom)
        TextView mTimeBottomTv;
        @BindView(R.id.iv)
        CircleImageView iv;
        @BindView(R.id.tv_user_name)
        TextView userName;
        @BindView(R.id.tv_time)
        TextView mTimeTv;
        @BindView(R.id.iv_gif)
        NiceImageView mGIFIv;
        @BindView(R.id.grid_pic)
        NineGridTestLayout mGridPic;
        @BindView(R.id.tv_content)
        TextView mContentTv;
        @BindView(R.id.ll_waves)
        LinearLayout mWavesLl;
        @BindView(R.id.iv_waves)
        ImageView mWavesIv;
        @BindView(R.id.tv_waves)
        TextView mWavesTv;
        @BindView(R.id.ll_address)
        LinearLayout mAddressLl;
        @BindView(R.id.tv_address)
        TextView mAddressTv;
        @BindView(R.id.tv_comment_num)
        TextView mCommentNumTv;
        @BindView(R.id.tv_like_num)
        TextView mLikeNumTv;

        public MyDynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for every other view type; shares title, bottom time, avatar and user name with the
     * dynamic holder and adds a date and the comment text.
     */
    class MyCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_time_bottom)
        TextView mTimeBottomTv;
        @BindView(R.id.iv)
        CircleImageView iv;
        @BindView(R.id.tv_user_name)
        TextView userName;
        @BindView(R.id.tv_time_date)
        TextView mDateTv;
        @BindView(R.id.tv_comment)
        TextView mCommentTv;

        public MyCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
