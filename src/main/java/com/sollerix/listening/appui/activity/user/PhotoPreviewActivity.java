/*
 * Full-screen image pager. IntentBuilder puts a list of image locations and a start index into
 * extras, and initData reads them back. The images sit in a horizontal RecyclerView, where a
 * PagerSnapHelper settles on one page per swipe and Glide loads each item. The "current/total"
 * counter is set for the start page and again whenever scrolling comes to rest. Tapping any image
 * closes the screen.
 */
package com.sollerix.listening.appui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览：头像、动态图片、待发布图片。左右滑动翻页，顶部显示 "当前/总数"，点图片关闭。
 */
public class PhotoPreviewActivity extends BaseActivity {
    /**
     * Extra keys shared by IntentBuilder and initData; both sides must use the same strings.
     */
    private static final String EXTRA_PHOTOS = "preview_photos";
    private static final String EXTRA_POSITION = "current_position";

    /**
     * Never null after initData, and empty when the intent carried no list.
     */
    private ArrayList<String> mPhotos;
    private TextView mTvIndex;

    public static class IntentBuilder {
        /**
         * Every build call returns this same Intent, so setter calls made after build also change
         * intents already handed out.
         */
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, PhotoPreviewActivity.class);
        }

        /** 单张图片 */
        public IntentBuilder previewPhotoSignal(String photo) {
            // Wraps the single image in a one-element list so initData reads the same extra in
            // both cases.
            ArrayList<String> photos = new ArrayList<>();
            photos.add(photo);
            mIntent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            return this;
        }

        /** 多张图片 */
        public IntentBuilder previewPhotos(List<String> photos) {
            // Copied into an ArrayList because putStringArrayListExtra takes that type; a null
            // list throws here.
            mIntent.putStringArrayListExtra(EXTRA_PHOTOS, new ArrayList<>(photos));
            return this;
        }

        /** 先显示第几张 */
        public IntentBuilder currentPosition(int position) {
            mIntent.putExtra(EXTRA_POSITION, position);
            return this;
        }

        /**
         * Kept for the callers' chains. The screen only shows photos and is started with
         * startActivity, so there is no choice to return and these values are not used.
         */
        public IntentBuilder selectedPhotos(List<String> photos) {
            return this;
        }

        public IntentBuilder maxChooseCount(int count) {
            return this;
        }

        public IntentBuilder isFromTakePhoto(boolean fromTakePhoto) {
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
    }

    @Override
    protected void initData() {
        mPhotos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        mTvIndex = findViewById(R.id.tv_index);
        RecyclerView rv = findViewById(R.id.rv_photos);
        // Horizontal and not reversed, so position 0 is the leftmost page.
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(manager);
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        // The snap helper settles one page after each swipe and is also used to find the page now
        // shown.
        snapHelper.attachToRecyclerView(rv);
        rv.setAdapter(new PhotoAdapter());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The snapped view is looked up only once scrolling is idle, so the counter
                // changes when a swipe settles, not during the drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(manager);
                    if (snap != null) {
                        showIndex(manager.getPosition(snap));
                    }
                }
            }
        });
        // Clamps the requested index to the list: with 3 photos, 5 becomes 2 and -1 becomes 0. An
        // empty list gives min(x, -1) = -1, which is raised to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), mPhotos.size() - 1));
        manager.scrollToPosition(position);
        // The start counter is set here directly because the listener only reacts when a scroll
        // comes to rest.
        showIndex(position);
    }

    private void showIndex(int position) {
        // One-based display, so position 2 of 3 shows "3/3"; an empty list shows nothing.
        mTvIndex.setText(mPhotos.isEmpty() ? "" : (position + 1) + "/" + mPhotos.size());
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return mPhotos.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Item views are built in code to fill the page and fit the whole image inside it.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSelf();
                }
            });
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Glide ties the load to this activity, so pending loads stop when it is destroyed.
            Glide.with(PhotoPreviewActivity.this).load(mPhotos.get(position)).into((ImageView) holder.itemView);
        }
    }
}
