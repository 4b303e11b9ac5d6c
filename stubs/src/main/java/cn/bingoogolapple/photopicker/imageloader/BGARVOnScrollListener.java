/*
 * Replacement for the BGAPhotoPicker library: pauses Glide's image requests while a
 * RecyclerView scrolls and resumes them when it stops.
 */
package cn.bingoogolapple.photopicker.imageloader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class BGARVOnScrollListener extends RecyclerView.OnScrollListener {

    private final Activity mActivity;

    public BGARVOnScrollListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (mActivity.isFinishing()) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(mActivity).resumeRequests();
        } else {
            Glide.with(mActivity).pauseRequests();
        }
    }
}
