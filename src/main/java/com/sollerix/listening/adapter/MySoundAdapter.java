/*
 * Lists a user's works grouped by day. Each WorkDayBean row shows its time and nests a
 * MySoundInnerAdapter with that day's works. Tapping a nested work serializes it to JSON under the
 * key "json" and opens Album2ListActivity.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.play.Album2ListActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.WorkDayBean;
import com.sollerix.listening.utils.JsonUtil;

import java.util.List;

public class MySoundAdapter extends BaseQuickAdapter<WorkDayBean,BaseViewHolder>{
    private UserBean userBean;
    public MySoundAdapter(int layoutResId, @Nullable List<WorkDayBean> data, UserBean userBean) {
        super(layoutResId, data);
        this.userBean = userBean;
    }
    @Override
    protected void convert(BaseViewHolder helper, WorkDayBean item) {
        // Only the last row hides its divider. Other rows set it visible again explicitly, because
        // recycled rows may still carry the hidden state.
        if (helper.getLayoutPosition()==mData.size()-1){
            helper.getView(R.id.line).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_time,item.getTime());
        RecyclerView rv= helper.getView(R.id.rv);
        // A fresh inner adapter is built on every bind. userBean is passed through so the nested
        // rows can show the author.
        MySoundInnerAdapter soundInnerAdapter = new MySoundInnerAdapter(R.layout.item_my_sound_work, item.getWorkBeanList(),userBean);
        rv.setAdapter(soundInnerAdapter);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is bound to its RecyclerView before setEmptyView, because the empty view
        // given by layout id is inflated against the bound RecyclerView.
        soundInnerAdapter.bindToRecyclerView(rv);
        soundInnerAdapter.setEmptyView(R.layout.empty_view);
        soundInnerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes this day's work list. mContext must be a BaseActivity or
                // this cast fails.
                bundle.putString("json",JsonUtil.toJsonString(item.getWorkBeanList().get(position)));
                ((BaseActivity)mContext).openActivity(Album2ListActivity.class,bundle);
            }
        });

    }
}
