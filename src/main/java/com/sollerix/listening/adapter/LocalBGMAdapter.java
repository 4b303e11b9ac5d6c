/*
 * Lists background music tracks and marks the selected one. A full bind fills title, author and
 * duration and routes clicks on the row and its select button to the item-child click listener. A
 * partial bind with a boolean payload switches the selected look and the playing animation without
 * rebinding the text.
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

public class LocalBGMAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    public LocalBGMAdapter(int layout, @Nullable List<MusicBean> datas) {
        //传入布局和数据源
        super(layout, datas);

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind through convert. Otherwise only the first payload is
        // read, as the selected flag, and any further ones are ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            boolean isSelect = (boolean) payloads.get(0);
            LottieAnimationView mLottieAnimationView = holder.getView(R.id.lottie_bgm_playing);
            // Deselecting clears the selected state on title, author and row, hides the select
            // marker, and stops and hides the animation. Selecting does the reverse.
            if (!isSelect) {

                holder.getView(R.id.tv_author).setSelected(false);
                holder.getView(R.id.tv_title).setSelected(false);
                holder.getView(R.id.con_root).setSelected(false);
                holder.getView(R.id.tv_selected).setVisibility(View.INVISIBLE);

                // The animation call is posted to the view's queue, so it runs after this bind
                // returns, while the visibility change takes effect at once.
                mLottieAnimationView.post(new Runnable() {
                    @Override
                    public void run() {
                        mLottieAnimationView.cancelAnimation();
                    }
                });
                mLottieAnimationView.setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_author).setSelected(true);
                holder.getView(R.id.tv_title).setSelected(true);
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
        // The holder is marked not recyclable, so the RecyclerView keeps it out of its recycle
        // pool while the flag stays false.
        helper.setIsRecyclable(false);
        // The title ends with the holder's adapter position, so a track named Rain at position 3
        // reads Rain--3. The duration is cast to int before it is formatted.
        helper.setText(R.id.tv_title, item.getName() + "--" + helper.getAdapterPosition())
                .setText(R.id.tv_author, item.getAuthor())
                .setText(R.id.tv_duration, TimeUtils.secdsToDateFormat((int) item.getDuration()));

        // Clicks on the row and on the select button are reported to the item-child click listener
        // set by the owner of this adapter.
        helper.addOnClickListener(R.id.con_root).
                addOnClickListener(R.id.tv_selected);

    }

}
