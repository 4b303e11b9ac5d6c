/*
 * Exposes a list of int arrays to an AdapterView grid, with the item width kept from the
 * constructor; count, item and id come straight from the list and its positions.
 */
package com.sollerix.listening.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class EmotionVoiceEmjioGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<int[]> resIds;

    private int itemWidth;

    public EmotionVoiceEmjioGridViewAdapter(Context context, List<int[]> resIds,
                                            int itemWidth) {
        this.context = context;
        this.resIds = resIds;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return resIds.size();
    }

    @Override
    public int[] getItem(int position) {
        return resIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an entry only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    class ViewHolder {
        public ViewGroup content;
        public ImageView cover;
    }

}
