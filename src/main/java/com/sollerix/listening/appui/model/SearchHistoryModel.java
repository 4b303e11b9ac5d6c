/*
 * Shows the stored search history as tags in a TagFlowLayout and reports which entry was tapped.
 * insertHistory writes through HelperHistory and then calls queryHistoryList, which reloads every
 * row into mData and installs a fresh adapter. The tag click handler reads from that same mData by
 * position, so the list and the view stay in step only if every change ends with a reload. The
 * context must be an Activity, because item views are inflated through its layout inflater.
 */
package com.sollerix.listening.appui.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.listening.R;
import com.sollerix.listening.db.bean.DbHistory;
import com.sollerix.listening.db.helper.HelperHistory;
import com.sollerix.listening.ilistener.ITagClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryModel {

    private Context mContext;

    /**
     * Snapshot of the last queryHistoryList result; both the duplicate check and tag clicks index
     * into it.
     */
    private List<DbHistory> mData = new ArrayList<>();

    private TagAdapter mAdapter;

    private TagFlowLayout mFlowLayout;

    private ITagClickListener mListener;

    public SearchHistoryModel(Context context, TagFlowLayout flowLayout) {
        mContext = context;
        mFlowLayout = flowLayout;
        setListener();
    }

    public void setOnTagClickListener(ITagClickListener listener) {
        mListener = listener;
    }

    public void deleteAllHistoryList() {

    }

    public void insertHistory(String content) {
        DbHistory history = new DbHistory();
        history.setContent(content);
        // Null or empty content shows a toast and stores nothing.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, "更新历史记录失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 先删除已有的相同记录，再重新插入
        for (int i = 0; i < mData.size(); i++) {
            // The check runs against mData, so duplicates are caught only among rows loaded by the
            // most recent queryHistoryList; before the first load, nothing is matched.
            if (mData.get(i).getContent().equals(content)) {
                HelperHistory.deleteOne(mContext, mData.get(i).getId());
            }
        }
        HelperHistory.insertOne(mContext, history);
        queryHistoryList();
    }

    public List<DbHistory> queryHistoryList() {
        List<DbHistory> list = HelperHistory.queryAll(mContext);
        mData.clear();
        mData.addAll(list);
        // A new adapter is built on every reload rather than notifying the old one.
        mAdapter = new TagAdapter<DbHistory>(mData) {
            @Override
            public View getView(FlowLayout parent, int position, DbHistory o) {
                LinearLayout flowTagItem =
                        (LinearLayout) ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_flow_tag,
                                mFlowLayout, false);
                ImageView img_hot = flowTagItem.findViewById(R.id.img_hot);
                TextView tv_tag = flowTagItem.findViewById(R.id.tv_tag);
                tv_tag.setText(o.getContent());
                // History tags never show the hot icon.
                img_hot.setVisibility(View.GONE);
                return flowTagItem;
            }
        };
        mFlowLayout.setAdapter(mAdapter);
        return list;
    }

    private void setListener() {
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (mListener != null) {
                    // The position indexes mData, which matches the adapter's items because the
                    // adapter was built over that same list.
                    mListener.onTagClickListener(mData.get(position).getContent());
                }
                return false;
            }
        });
    }

}
