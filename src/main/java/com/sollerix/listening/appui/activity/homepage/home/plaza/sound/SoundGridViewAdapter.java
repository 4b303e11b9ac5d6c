/*
 * Backs a grid of sound entries. Each entry's name is looked up in the sound map from
 * EmotionUtils, and element 1 of the mapped array is shown as a duration in seconds. The name is
 * displayed without its first and last characters. Taps on an entry are forwarded to
 * OnWavesClickListener with the position, the wave icon and the row view. The listener field is
 * read at click time, so it can be set after the grid has been drawn.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.sound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.sollerix.listening.R;
import com.sollerix.listening.emotionkeyboard.utils.EmotionUtils;

import java.util.List;

public class SoundGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> emotionNames;
    /**
     * Keys have to be the same strings as the entries in emotionNames, and each value needs at
     * least two elements, because getView reads index 1.
     */
    private ArrayMap<String, int[]> soundMap=EmotionUtils.getSoundMap();

    /**
     * Stays null until set, and clicks are ignored while it is null.
     */
    private OnWavesClickListener mOnWavesClickListener;

    public SoundGridViewAdapter(Context context, List<String> emotionNames) {
        super();
        this.context = context;
        this.emotionNames = emotionNames;
    }


    @Override
    public int getCount() {
        // The list is kept by reference, so changes made to it by the caller show up after the
        // grid is refreshed.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflates a new row only when there is no recycled view. A recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_waves, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String name = emotionNames.get(position);
        // For example, a mapped value of {x, 3} shows "3s". A name that is missing from the map
        // throws here.
        int sec=soundMap.get(name)[1];
        viewHolder.secTv.setText(sec+"s");
        // Strips the surrounding characters, so "[abc]" shows "abc". A two-character name shows an
        // empty string, and a one-character name throws.
        viewHolder.nameView.setText(name.substring(1, name.length() - 1));
        final View finalConvertView = convertView;
        // A new listener is set on every bind, replacing the old one, so the captured position
        // always matches the row currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnWavesClickListener != null) {
                    mOnWavesClickListener.onClick(position, viewHolder.iv, finalConvertView);
                }
            }
        });
        return convertView;
    }


    class ViewHolder {
        public TextView secTv;
        private ImageView iv;
        public TextView nameView;

        public ViewHolder(View rootView) {
            this.nameView = rootView.findViewById(R.id.name);
            this.secTv = rootView.findViewById(R.id.tv_waves);
            this.iv = rootView.findViewById(R.id.iv_waves);
        }

    }

    public void setOnWavesClickListener(OnWavesClickListener onWavesClickListener) {
        mOnWavesClickListener = onWavesClickListener;
    }

    public interface OnWavesClickListener {
        void onClick(int position, ImageView iv, View convertView);
    }

}
