/*
 * Shows one recommendation section per DataBean: a title made of the section name plus the suffix
 * 专场, an rl_more child whose clicks the parent adapter handles, and a three-column inner grid of
 * that section's works. Each work is tagged with the section name through setTotalTitle. Both the
 * inner adapter and the click handler here read that tag, so works in the "听书" section are treated
 * differently from the rest. Tapping a work requires the "logined" flag; without it,
 * LoginNewActivity opens.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.DjTypeBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class DjRecommendAdapter extends BaseQuickAdapter<DjTypeBean.DataBean, BaseViewHolder> {


    public DjRecommendAdapter(int layoutResId, @Nullable List<DjTypeBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DjTypeBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getName() + "专场").
                addOnClickListener(R.id.rl_more);
        RecyclerView recyclerView = helper.getView(R.id.rv_inner_recommend);
        // The radios are copied into a new list, which both the inner adapter and the click
        // listener use. The WorkBean objects themselves are shared, so setTotalTitle also changes
        // them inside the section's own data.
        List<WorkBean> recommendBeans = new ArrayList<>();
        recommendBeans.addAll(item.getRadios());
        for (int i = 0; i < recommendBeans.size(); i++) {
            recommendBeans.get(i).setTotalTitle(item.getName());
        }
        DjRecommendInnerAdapter recommendInnerAdapter = new DjRecommendInnerAdapter(R.layout.item_dj_recommend_inner, recommendBeans);
        recyclerView.setAdapter(recommendInnerAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));


        recommendInnerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseActivity baseActivity = (BaseActivity) mContext;

                Bundle bundle = new Bundle();

                // The position comes from the inner adapter, whose data is recommendBeans, so
                // indexing the same list picks the tapped work.
                WorkBean workBean = recommendBeans.get(position);
                boolean logined = SPUtils.getInstance().getBoolean("logined");
                if (logined) {
                    // Works in the "听书" section open StoryInfoActivity by book_id; every other
                    // work goes to DjInfoNewActivity with the work as JSON, the whole list and the
                    // tapped index.
                    if (TextUtils.equals("听书", workBean.getTotalTitle())) {
                        bundle.putInt("book_id", workBean.getId());
                        baseActivity.openActivity(StoryInfoActivity.class, bundle);
                    } else {
                        // The event bean carries the same list and index as the bundle and marks
                        // the data as a DJ-type initial load tagged TAG_HOME_AUDIO_GC.
                        EventBusBean eventBean = new EventBusBean();
                        bundle.putString("json", JsonUtil.toJsonString(workBean));
                        eventBean.setType(EventType.MUSIC_TYPE_DJ);
                        eventBean.setTarget(EventType.MUSIC_INIT_DATA);
                        eventBean.setTag(JumpTag.TAG_HOME_AUDIO_GC);
                        eventBean.setIndex(position);
                        eventBean.setObject(recommendBeans);

                        // putParcelableArrayList takes an ArrayList, which recommendBeans was
                        // created as. Its WorkBean elements must be Parcelable for the bundle to
                        // be written.
                        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) recommendBeans);
                        bundle.putInt("index", position);
                        baseActivity.openActivityLimit(DjInfoNewActivity.class, bundle,
                                eventBean, false);
                    }
                } else {
                    baseActivity.openActivity(LoginNewActivity.class);
                }

            }
        });


    }
}
