/*
 * Lists background music tracks with title, author and duration, and toggles a row's selected look
 * through partial rebinds. A caller notifies a position with a Boolean payload. True marks the
 * root selected, shows the selected label and starts the Lottie animation; false reverses all
 * three and hides the animation view. Clicks on the root and on the selected label go through the
 * base adapter's child-click callback.
 */
package com.sollerix.listening.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.MusicBean;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

public class BGMAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    public BGMAdapter(int layoutResId, @Nullable List<MusicBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read, and it must be a Boolean or the cast throws
            // ClassCastException.
            boolean select = (boolean) payloads.get(0);
            LottieAnimationView mLottieAnimationView = holder.getView(R.id.lottie_bgm_playing);
            if (!select) {
                holder.getView(R.id.con_root).setSelected(false);
                holder.getView(R.id.tv_selected).setVisibility(View.INVISIBLE);
                // Cancelling and playing are posted to the view's queue, so they run after this
                // bind returns, while the visibility change on the following line takes effect at
                // once.
                mLottieAnimationView.post(new Runnable() {
                    @Override
                    public void run() {
                        mLottieAnimationView.cancelAnimation();
                    }
                });
                mLottieAnimationView.setVisibility(View.GONE);
            } else {
                holder.getView(R.id.con_root).setSelected(true);
                holder.getView(R.id.tv_selected).setVisibility(View.VISIBLE);
                mLottieAnimationView.post(new Runnable() {
                    @Override
                    public void run() {
                        mLottieAnimationView.playAnimation();
                    }
                });
                mLottieAnimationView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean item) {
        // A non-recyclable holder is never handed to another position, so a row's running
        // animation and selected state stay with their own item.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_author, item.getAuthor())
                .setText(R.id.tv_duration, TimeUtils.secdsToDateFormat((int) item.getDuration()));
        // Both views report through the same child-click callback, so the owner tells them apart
        // by view id.
        helper.addOnClickListener(R.id.con_root)
                .addOnClickListener(R.id.tv_selected);

    }
}
