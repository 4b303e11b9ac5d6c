/*
 * Binds the home page's four row kinds: type 0 is a banner, type 1 a horizontal category strip,
 * type 2 a fixed section whose list is hidden, and type 3 a recommendation list. Each bind builds
 * a new banner adapter or inner adapter from the row entity's data. Category and recommendation
 * taps open the story list for the tapped id when the logined flag is set, and the login screen
 * otherwise. A banner tap records an analytics event and opens the activity page.
 */
package com.sollerix.listening.adapter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.hd.HuodongActivity;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.play.StoryListActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.multiple.HomeQuickMultipleEntity;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.widget.banner.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<HomeQuickMultipleEntity, BaseViewHolder> {

    public HomeMultipleItemQuickAdapter(List<HomeQuickMultipleEntity> data) {
        super(data);
        addItemType(0, R.layout.layout_dj_banner);
        addItemType(1, R.layout.layout_classify);
        addItemType(2, R.layout.layout_fixed);
        addItemType(3, R.layout.layout_recommend);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeQuickMultipleEntity item) {
        // All navigation goes through this cast, so the adapter must be created with a
        // BaseActivity context.
        BaseActivity baseActivity = (BaseActivity) mContext;
        switch (helper.getItemViewType()) {
            case 0:
                Banner mBanner = helper.getView(R.id.banner);
                List<String> mList = new ArrayList<>();
                mList.clear();
                // Only each banner's image URL is kept, in order; three banners give three URLs.
                for (int i = 0; i < item.getBannerData().size(); i++) {
                    mList.add(item.getBannerData().get(i).getImage_url());
                }

                // Every banner image leads to the same activity page, and the tapped position is
                // not used.
                mBanner.setAdapter(new ImageAdapter(mList, new com.sollerix.listening.ilistener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //编写自定义事件名
                        Map map = new HashMap();
                        map.put("event_id", "1034");
                        map.put("event_name", "点击banner进入活动页--听书");
                        // The event carries id 1034, a name and the current time formatted by
                        // TimeUtils, and it is sent as one JSON string under the same event id.
                        map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                        //数据统计
                        MobclickAgent.onEvent(mContext, "1034", JsonUtil.toJsonString(map));
                        baseActivity.openActivity(HuodongActivity.class);
                    }
                }));
                mBanner.setIndicator(new CircleIndicator(mContext));
                mBanner.setIndicatorGravity(1);
                break;
            case 1:
                RecyclerView mRecyclerView = helper.getView(R.id.rv_classify);
                ClassifyAdapter classifyAdapter = new ClassifyAdapter(R.layout.item_classify, item.getClassifyData());
                mRecyclerView.setAdapter(classifyAdapter);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(manager);
                classifyAdapter.setOnItemClickListener((adapter, view, position) -> {
                            // The login check runs at tap time, so a user who logs in later can
                            // use the same strip without a rebind.
                            if (SPUtils.getInstance().getBoolean("logined")) {
                                Bundle bundle = new Bundle();
                                LogUtil.e("推荐-----分类-----id=" + item.getClassifyData().get(position).getId());
                                bundle.putInt("id", item.getClassifyData().get(position).getId());
                                baseActivity.openActivity(StoryListActivity.class, bundle);
                            } else {
                                baseActivity.openActivity(LoginNewActivity.class);
                            }

                        }
                );
                break;
            case 2:
                RecyclerView fixRecyclerView = helper.getView(R.id.rv_fixed);
                // The list is hidden on every bind, so a type 2 row takes its layout but shows no
                // list.
                fixRecyclerView.setVisibility(View.GONE);
                break;
            case 3:
                RecyclerView mRv = helper.getView(R.id.rv_recommend);
                RecommendAdapter recommendAdapter = new RecommendAdapter(R.layout.item_recommend, item.getRecommendBeans());
                mRv.setAdapter(recommendAdapter);
                mRv.setLayoutManager(new LinearLayoutManager(mContext));
                // Recommendations respond to child-view clicks rather than whole-item clicks, so
                // only child views registered by RecommendAdapter open the story list.
                recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    if (SPUtils.getInstance().getBoolean("logined")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", item.getRecommendBeans().get(position).getId());
                        baseActivity.openActivity(StoryListActivity.class, bundle);
                    } else {
                        baseActivity.openActivity(LoginNewActivity.class);
                    }
                });
                break;
        }
    }
}
