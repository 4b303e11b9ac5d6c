/*
 * Replacement for the BGAPhotoPicker library: a 3-column grid of up to nine chosen photos,
 * each with a delete mark, plus an "add" cell while there is room; photos can be reordered by
 * long-press dragging. Taps are reported to the Delegate. Written for this project on
 * RecyclerView and ItemTouchHelper.
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

public class BGASortableNinePhotoLayout extends RecyclerView {

    private static final int SPAN_COUNT = 3;
    private static final int MAX_ITEM_COUNT = 9;
    private static final int TYPE_ADD = 0;
    private static final int TYPE_PHOTO = 1;

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private final PhotoAdapter mAdapter = new PhotoAdapter();
    private Delegate mDelegate;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setAdapter(mAdapter);
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(this);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** 替换全部图片，超出九张的部分不要 */
    public void setData(ArrayList<String> photos) {
        mPhotos.clear();
        if (photos != null) {
            mPhotos.addAll(photos.subList(0, Math.min(photos.size(), MAX_ITEM_COUNT)));
        }
        mAdapter.notifyDataSetChanged();
    }

    /** 在末尾追加图片，超出九张的部分不要 */
    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            for (String photo : photos) {
                if (mPhotos.size() >= MAX_ITEM_COUNT) {
                    break;
                }
                mPhotos.add(photo);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mPhotos.size()) {
            mPhotos.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    public ArrayList<String> getData() {
        return mPhotos;
    }

    /** 当前图片张数 */
    public int getItemCount() {
        return mPhotos.size();
    }

    public int getMaxItemCount() {
        return MAX_ITEM_COUNT;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 宽高相等的格子 */
    private static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private static class Holder extends ViewHolder {
        final ImageView photoIv;
        final TextView deleteTv;

        Holder(View itemView, ImageView photoIv, TextView deleteTv) {
            super(itemView);
            this.photoIv = photoIv;
            this.deleteTv = deleteTv;
        }
    }

    private class PhotoAdapter extends Adapter<Holder> {

        @Override
        public int getItemCount() {
            return mPhotos.size() + (mPhotos.size() < MAX_ITEM_COUNT ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < mPhotos.size() ? TYPE_PHOTO : TYPE_ADD;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            SquareFrameLayout cell = new SquareFrameLayout(context);
            cell.setPadding(dp(4), dp(4), dp(4), dp(4));
            if (viewType == TYPE_ADD) {
                TextView addTv = new TextView(context);
                addTv.setText("+");
                addTv.setGravity(Gravity.CENTER);
                addTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                addTv.setTextColor(Color.parseColor("#999999"));
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.parseColor("#F5F5F5"));
                bg.setStroke(dp(1), Color.parseColor("#DDDDDD"));
                addTv.setBackground(bg);
                cell.addView(addTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new Holder(cell, null, null);
            }
            ImageView photoIv = new ImageView(context);
            photoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photoIv.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cell.addView(photoIv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView deleteTv = new TextView(context);
            deleteTv.setText("×");
            deleteTv.setGravity(Gravity.CENTER);
            deleteTv.setTextColor(Color.WHITE);
            GradientDrawable deleteBg = new GradientDrawable();
            deleteBg.setShape(GradientDrawable.OVAL);
            deleteBg.setColor(Color.parseColor("#99000000"));
            deleteTv.setBackground(deleteBg);
            cell.addView(deleteTv, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
            return new Holder(cell, photoIv, deleteTv);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            if (holder.photoIv == null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v,
                                    holder.getAdapterPosition(), mPhotos);
                        }
                    }
                });
                return;
            }
            Glide.with(holder.photoIv).load(mPhotos.get(position)).centerCrop().into(holder.photoIv);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (mDelegate != null && pos >= 0 && pos < mPhotos.size()) {
                        mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, pos, mPhotos.get(pos), mPhotos);
                    }
                }
            });
            holder.deleteTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (mDelegate != null && pos >= 0 && pos < mPhotos.size()) {
                        mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, pos, mPhotos.get(pos), mPhotos);
                    }
                }
            });
        }
    }

    /** 长按拖动图片换位，"添加"格不能拖也不能被换 */
    private class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            if (viewHolder.getItemViewType() == TYPE_ADD) {
                return 0;
            }
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder source, @NonNull ViewHolder target) {
            if (target.getItemViewType() == TYPE_ADD) {
                return false;
            }
            int from = source.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from < 0 || to < 0) {
                return false;
            }
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mPhotos, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mPhotos, i, i - 1);
                }
            }
            mAdapter.notifyItemMoved(from, to);
            if (mDelegate != null) {
                mDelegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, from, to, mPhotos);
            }
            return true;
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
        }
    }
}
