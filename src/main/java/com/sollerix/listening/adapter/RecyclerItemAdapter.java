/*
 * Each string item becomes a card that hosts a nested vertical list of six test strings. The
 * card's width is scaled from a 232-unit design width by the screen-to-375 ratio.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.home.unused.HomePageFragment;
import com.sollerix.listening.constants.DataServer;

import java.util.List;

public class RecyclerItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The ratio is computed once in the constructor, so HomePageFragment.widthPixels must already
     * be set when the adapter is built.
     */
    private double ratio;


    public RecyclerItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        // scale relative to a 375-wide design
        ratio = (double) HomePageFragment.widthPixels / 375;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A new inner adapter is created on every bind; the item string itself is not used.
        RecyclerItemGroupInnerAdapter itemAdapter = new RecyclerItemGroupInnerAdapter(R.layout.layout_home_page_group_item_inner, DataServer.getTestStringListData(6));
        RecyclerView rv = helper.getView(R.id.rv);
        // An alpha of 200 out of 255 makes the list background partly transparent.
        rv.getBackground().setAlpha(200);
        rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv.setAdapter(itemAdapter);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The width is overridden after super binds. For example, widthPixels 750 gives a ratio of
        // 2.0, so the card is 464 px wide.
        holder.itemView.getLayoutParams().width = getRatioLength(232);
    }

    public int getRatioLength(int length) {
        // The cast truncates toward zero: 232 × 1.5 = 348.0 → 348, and 100 × 1.333 → 133.
        return (int) (length * ratio);
    }
}
