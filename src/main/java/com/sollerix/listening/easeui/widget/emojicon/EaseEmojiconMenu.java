/*
 * Shows emojicons from one or more groups in a single seven-column grid followed by a delete cell,
 * and reports taps to the listener from EaseEmojiconMenuBase. init flattens the groups into one
 * list that the inner adapter reads; the grid is created and added on the first call, and later
 * calls only refresh it.
 */
package com.sollerix.listening.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.sollerix.listening.easeui.domain.EaseEmojicon;
import com.sollerix.listening.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：一个七列的表情格子，最后一格是删除键。
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {

    private static final int COLUMNS = 7;

    /**
     * Shared by init, the adapter and the click handler: grid position i maps to index i, and
     * position size() is the delete cell.
     */
    private final List<EaseEmojicon> emojicons = new ArrayList<>();
    private GridView gridView;

    public EaseEmojiconMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 用这些表情组里的全部表情填充面板。
     */
    public void init(List<EaseEmojiconGroupEntity> groupEntities) {
        emojicons.clear();
        for (EaseEmojiconGroupEntity group : groupEntities) {
            emojicons.addAll(group.getEmojiconList());
        }
        // Only the first init builds the GridView, so repeated calls do not stack grids.
        if (gridView == null) {
            int padding = dp(8);
            gridView = new GridView(getContext());
            gridView.setNumColumns(COLUMNS);
            gridView.setVerticalSpacing(padding);
            gridView.setPadding(padding, padding, padding, padding);
            gridView.setAdapter(new EmojiAdapter());
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // listener is read at tap time, so it may be set before or after init; taps
                    // are dropped while it is null.
                    if (listener == null) {
                        return;
                    }
                    // With 35 emojicons there are 36 cells: positions 0 to 34 send an emojicon,
                    // and 35 is the delete cell, alone on the sixth row.
                    if (position == emojicons.size()) {
                        listener.onDeleteImageClicked();
                    } else {
                        listener.onExpressionClicked(emojicons.get(position));
                    }
                }
            });
            addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Converts dp to pixels, truncating any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 表情之后再加一格删除键
            return emojicons.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The delete cell has no item, so it returns null.
            return position < emojicons.size() ? emojicons.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are always ImageViews created below, so the cast holds; every cell is
            // 32 dp tall, and both branches reset the image and the description.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32)));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            if (position < emojicons.size()) {
                imageView.setImageResource(emojicons.get(position).getIcon());
                imageView.setContentDescription(emojicons.get(position).getEmojiText());
            } else {
                imageView.setImageResource(android.R.drawable.ic_input_delete);
                imageView.setContentDescription("删除");
            }
            return imageView;
        }
    }
}
