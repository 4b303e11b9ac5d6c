/*
 * Keeps a RecyclerView of search history in step with the HelperHistory database. mData is the
 * list the adapter shows, and insertHistory reloads it from the database after writing. Inserting
 * first deletes rows with the same text, so each text appears once. Tapping a child view of an
 * item deletes that entry, and tapping the item hands its text to the listener from
 * setListener(ITagClickListener).
 */
package com.sollerix.listening.appui.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SearchHistoryAdapter;
import com.sollerix.listening.db.bean.DbHistory;
import com.sollerix.listening.db.helper.HelperHistory;
import com.sollerix.listening.ilistener.ITagClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:搜索页搜索历史model
 */
public class SearchHistoryOldModel {

    /**
     * Same list instance given to the adapter, so it is always cleared and refilled rather than
     * replaced.
     */
    private List<DbHistory> mData = new ArrayList<>();
    private Context mContext;
    private SearchHistoryAdapter mAdapter;

    public SearchHistoryOldModel(Context mContext, RecyclerView recyclerView) {
        this.mContext = mContext;
        mAdapter = new SearchHistoryAdapter(R.layout.item_search_history, mData);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        setListener();
    }

    private ITagClickListener mListener;

    /**
     * Until this is set, item taps do nothing.
     */
    public void setListener(ITagClickListener itemClickListener) {
        mListener = itemClickListener;

    }

    public void insertHistory(String content) {
        DbHistory dbHistory = new DbHistory();
        dbHistory.setContent(content);
        // Empty or null text only shows a toast; nothing is written.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, "更新历史记录失败", Toast.LENGTH_SHORT).show();
        } else {
            //去重操作，有重复记录先删除原本的
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getContent().equals(content)) {
                    HelperHistory.deleteOne(mContext, mData.get(i).getId());
                }
            }
            HelperHistory.insertOne(mContext, dbHistory);
            queryHistoryList();
        }
    }

    /**
     * Returns the database list, while mData holds a copy of its elements.
     */
    public List<DbHistory> queryHistoryList() {
        List<DbHistory> list = HelperHistory.queryAll(mContext);
        mData.clear();
        mData.addAll(list);
        mAdapter.setNewData(mData);
        return list;
    }

    public void deleteAllHistoryList() {
        HelperHistory.deleteAllData(mContext);
        mData.clear();
        mAdapter.setNewData(mData);
    }


    private void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Database row and list element are removed at the same position, keeping both in
                // the same order.
                HelperHistory.deleteOne(mContext, mData.get(position).getId());
                mData.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListener != null) {
                    mListener.onTagClickListener(mData.get(position).getContent());
                }
            }
        });


    }


}
