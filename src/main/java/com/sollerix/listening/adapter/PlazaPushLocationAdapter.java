/*
 * Binds a list of map points of interest for choosing where a post is located. The first row is
 * special: it shows the city name, hides the description, and shows the tick only when the saved
 * show_address_type is 1. Every other row shows title and snippet with the tick hidden.
 */
package com.sollerix.listening.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;

public class PlazaPushLocationAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public PlazaPushLocationAdapter(int layoutResId, @Nullable ArrayList<PoiItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        // Read from preferences on every bind with -1 as default, so a changed value appears once
        // the list is rebound.
        int show_address_type = SPUtils.getInstance().getInt("show_address_type",-1);
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.iv_select).setVisibility(show_address_type == 1 ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_title, item.getCityName());
            helper.getView(R.id.tv_des).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
            helper.getView(R.id.tv_des).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_des, item.getSnippet());
        }
    }


}
