/*
 * Shows the purchased-books screen as a vertical RecyclerView whose PurchaseAdapter is bound to
 * mData. Nothing in this class fills mData, so the list stays empty.
 */
package com.sollerix.listening.appui.activity.user;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PurchaseAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.PurchaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购：购买过的书（书名、简介、封面）。服务端接口表里没有已购列表的地址，所以列表只显示空状态。
 */
public class PurchaseActivity extends BaseActivity {
    /**
     * The backing list handed to the adapter in initData. It starts empty, and no method here adds
     * to it.
     */
    private final List<PurchaseBean.DataBean.ListBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
    }

    /**
     * Looks up R.id.rv, which can only be found after onCreate has set activity_purchase as the
     * content view. The adapter renders one item_purchase row per element of mData.
     */
    @Override
    protected void initData() {
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        PurchaseAdapter adapter = new PurchaseAdapter(R.layout.item_purchase, mData);
        rv.setAdapter(adapter);
    }
}
