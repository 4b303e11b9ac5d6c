/*
 * Shows each saved search-history entry's content text in its row and sends taps on the delete
 * icon to the adapter's child-click listener, leaving the deletion to whoever registered it.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.db.bean.DbHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<DbHistory, BaseViewHolder> {



    public SearchHistoryAdapter(int layoutResId, @Nullable List<DbHistory> data) {
        super(layoutResId, data);

    }



    @Override
    protected void convert(BaseViewHolder helper, DbHistory item) {
               helper.setText(R.id.tv_content,item.getContent())
               .addOnClickListener(R.id.img_delete);
    }
}
