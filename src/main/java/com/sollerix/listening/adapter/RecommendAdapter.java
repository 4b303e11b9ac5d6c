/*
 * Binds the home recommendation sections, and each row holds a title, a "more" button and a
 * vertical list of that section's books. The inner list gets a new RecommendInnerAdapter on every
 * bind. A tap on one of its books opens the book's detail screen when the "logined" preference is
 * true, and the login screen otherwise. The "more" tap reaches the base adapter's child-click
 * listener.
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
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.HomeBookListBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.SPUtils;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<HomeBookListBean.RecommendBean, BaseViewHolder> {
    public RecommendAdapter(int layoutResId, @Nullable List<HomeBookListBean.RecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, final HomeBookListBean.RecommendBean item) {
        helper.setText(R.id.tv_title, item.getName())
                .addOnClickListener(R.id.rl_more);
        RecyclerView rv = helper.getView(R.id.rv_inner_recommend);
        // A new inner adapter per bind ties the nested list and the click handler to this row's
        // item, even when the row view is recycled.
        RecommendInnerAdapter recommendInnerAdapter = new RecommendInnerAdapter(R.layout.item_recommend_inner, item.getBooks());
        rv.setAdapter(recommendInnerAdapter);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Recycled rows keep their decorations, so the divider is added only the first time;
        // without this check each rebind would stack another divider.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(DataServer.getDivider(mContext, 1, R.color.color_line));
        }

        recommendInnerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes the adapter was built with a BaseActivity context; any other
                // context throws ClassCastException on the first tap.
                BaseActivity mActivity = (BaseActivity) mContext;
                Bundle bundle = new Bundle();
                // The login state is read at tap time, so a login completed after binding takes
                // effect on the next tap.
                boolean isLogin = SPUtils.getInstance().getBoolean("logined");
                if (isLogin) {
                    // position comes from the inner adapter, so it indexes item.getBooks()
                    // directly.
                    bundle.putInt("book_id", item.getBooks().get(position).getId());
                    mActivity.openActivity(StoryInfoActivity.class, bundle);
                } else {
                    mActivity.openActivity(LoginNewActivity.class);
                }

            }
        });
    }
}
