/*
 * Shows the plaza feed as a vertical RecyclerView inside a SmartRefreshLayout, with a button that
 * opens PushDynamicActivity. ButterKnife binds the annotated views in onCreateView, and the
 * Unbinder it returns clears them in onDestroyView. setData overrides the BaseFragment hook; it
 * builds the list from four fixed strings and an adapter that gets the child fragment manager.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaAdapter;
import com.sollerix.listening.appui.activity.plaza.PushDynamicActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.constants.DataServer;

import java.util.ArrayList;
import java.util.List;

public class PlazaFragment extends BaseFragment {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.iv_push)
    ImageView ivPush;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Comes from ButterKnife.bind in onCreateView. It must not be null when onDestroyView runs.
     */
    private Unbinder unbinder;
    private PlazaAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_plaza, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        initAdapter();
    }

    private void initAdapter() {
        List<String> temp = new ArrayList<>();
        // Four rows, "item--0" to "item--3".
        for (int i = 0; i < 4; i++) {
            temp.add("item--" + i);
        }
        // The adapter gets the child fragment manager, tied to this fragment's lifecycle, instead
        // of the activity's manager.
        adapter = new PlazaAdapter(R.layout.item_plaza, temp,getChildFragmentManager());
        rv.setAdapter(adapter);

        //条目分割线
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // A 10-unit white gap between rows, built by DataServer.getDivider.
        final RecyclerView.ItemDecoration divider = DataServer.getDivider(getContext(), 10, R.color.color_white);
        rv.addItemDecoration(divider);
        rv.setLayoutManager(manager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the iv_push click listener. After this the views must
        // not be touched.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_push)
    public void onViewClicked(View view) {
        // Only iv_push is routed here by the @OnClick binding, so its single case opens the
        // publish screen.
        switch (view.getId()) {
            case R.id.iv_push:
                openActivity(PushDynamicActivity.class);
                break;
        }
    }
}
