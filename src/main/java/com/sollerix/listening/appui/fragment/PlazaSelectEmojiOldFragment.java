/*
 * Shows the default emoji set in a seven-column grid. A tap turns the emoji's text into a styled
 * Spannable with EaseSmileUtils and posts it on EventBus with type PLAZA_TYPE_PUSH and target
 * PLAZA_SELECTOR_EMOJI. setData builds the list, adapter, grid and click handler in one pass.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaEmojiAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.easeui.domain.EaseEmojicon;
import com.sollerix.listening.easeui.model.EaseDefaultEmojiconDatas;
import com.sollerix.listening.easeui.utils.EaseSmileUtils;
import com.sollerix.listening.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlazaSelectEmojiOldFragment extends BaseFragment {


    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView rv;
    private List<EaseEmojicon> easeEmojicons;
    /**
     * One instance is created in setData and posted on every tap. Each tap overwrites its target
     * and object before posting.
     */
    private EventBusBean eventBusBean;
    private PlazaEmojiAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plaza_emoji, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        eventBusBean=new EventBusBean();
        eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
        easeEmojicons=new ArrayList<>();
        // Filled before the adapter receives the list, so the first layout already shows every
        // emoji.
        initEmojiList();
        adapter=new PlazaEmojiAdapter(R.layout.plaza_row_emoji,easeEmojicons);
        rv.setAdapter(adapter);
        // Seven columns, so a set of 21 emojis takes three rows.
        rv.setLayoutManager(new GridLayoutManager(getContext(),7));
        rv.addItemDecoration(DataServer.getDivider(getContext(), 10, R.color.color_white));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e("表情----------------" +easeEmojicons.get(position).getEmojiText());
                // The lookup uses the tapped position in easeEmojicons, the same list the adapter
                // shows.
                Spannable span = EaseSmileUtils.getSmiledText(getContext(), easeEmojicons.get(position).getEmojiText());
                eventBusBean.setTarget(EventType.PLAZA_SELECTOR_EMOJI);

                eventBusBean.setObject(span);
                EventBus.getDefault().post(eventBusBean);

            }
        });


    }
    private void initEmojiList(){
        // Copies the default emoji array into the list so the adapter works on a List.
        easeEmojicons.addAll(Arrays.asList(EaseDefaultEmojiconDatas.getData()));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
