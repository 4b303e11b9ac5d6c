/*
 * Grid adapter for sound items. Each cell shows a name from the given list and a duration looked
 * up in the shared sound map, and reports taps through an optional OnWavesClickListener. Cells are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.sollerix.listening.appui.activity.plaza.sound;

import android.content.Context;
import androidx.collection.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.emotionkeyboard.utils.EmotionUtils;

import java.util.List;

/**
 * 魔性音
 */
public class SoundGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> emotionNames;
    /**
     * Looked up by item name; getView reads index 1 of each entry as a duration in seconds.
     */
    private ArrayMap<String, int[]> soundMap = EmotionUtils.getSoundMap();

    public SoundGridViewAdapter(Context context, List<String> emotionNames) {
        this.context = context;
        this.emotionNames = emotionNames;

    }

    @Override
    public int getCount() {
        return emotionNames.size();
    }

    @Override
    public String getItem(int position) {
        return emotionNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        final View finalConvertView;
        if (convertView == null) {
            // Inflated without a parent. The holder is stored as the tag so that a recycled cell
            // skips the view lookups.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_gridview_waves, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        finalConvertView = convertView;
        String name = emotionNames.get(position);
        // Each name must be a key of the map with at least two values; for example, values[1] of 3
        // is shown as "3s".
        int[] values = soundMap.get(name);
        int time = values[1];
        vh.secTv.setText(time + "s");
        // Drops the first and last characters of the name for the label, so a five-character name
        // shows its middle three. Names need at least two characters.
        vh.nameView.setText(name.substring(1, name.length() - 1));
        final ViewHolder finalVh = vh;
        // A new listener is set on every bind, so a recycled cell reports its current position
        // rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the grid is
                // shown still receives taps.
                if (mOnWavesClickListener != null) {
                    final ImageView iv = finalVh.iv;
                    mOnWavesClickListener.onClick(position, iv, finalConvertView);
                }
            }
        });
        return convertView;
    }


    class ViewHolder {

        private ImageView iv;
        public TextView nameView, secTv;

        public ViewHolder(View view) {
            nameView = view.findViewById(R.id.name);
            secTv = (TextView) view.findViewById(R.id.tv_waves);
            iv = view.findViewById(R.id.iv_waves);

        }
    }

    private OnWavesClickListener mOnWavesClickListener;

    public void setOnWavesClickListener(OnWavesClickListener onWavesClickListener) {
        this.mOnWavesClickListener = onWavesClickListener;
    }

    public interface OnWavesClickListener {
        /**
         * Receives the tapped position, the cell's sound image and the whole cell view.
         */
        void onClick(int position, ImageView iv, View view);
    }
}
