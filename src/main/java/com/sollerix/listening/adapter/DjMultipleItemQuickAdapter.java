/*
 * Renders a discovery list whose rows come in three view types: a banner carousel (0), a
 * four-column category grid (1) and a vertical list of recommendation sections (2). For each row,
 * convert builds a new banner or nested adapter from that row's entity data and wires its click
 * handlers. Category and recommendation clicks check the "logined" flag in SPUtils. When it is set
 * they open BroadcastListActivity with the tapped item's id as "type_id"; otherwise they open
 * LoginNewActivity. Banner clicks log an analytics event and open HuodongActivity only when the
 * stored "match_data" parses into a MatchBean.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.hd.HuodongActivity;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.play.BroadcastListActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.MatchDataBean;
import com.sollerix.listening.bean.multiple.DjQuickMultipleEntity;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.widget.banner.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DjMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<DjQuickMultipleEntity, BaseViewHolder> {

    /**
     * Registers each view type number with its row layout; convert switches on the same numbers,
     * so a type added here needs a matching case there.
     */
    public DjMultipleItemQuickAdapter(List<DjQuickMultipleEntity> data) {
        super(data);
        addItemType(0, R.layout.layout_dj_banner);
        addItemType(1, R.layout.layout_dj_classify);
        addItemType(2, R.layout.layout_dj_recommend);
    }

    @RequiresApi(api = 21)
    @Override
    protected void convert(@NonNull BaseViewHolder helper, DjQuickMultipleEntity item) {
        // The hosting context is cast to BaseActivity so the click handlers can reach its
        // openActivity helpers, which means this adapter must be attached inside a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) mContext;
        switch (helper.getItemViewType()) {
            case 0:
                Banner banner = helper.getView(R.id.banner);
                List<String> bannerlist = new ArrayList<>();
                bannerlist.clear();
                // Collects only the image URLs from the banner entries, in their original order,
                // for ImageAdapter; an empty banner list gives ImageAdapter no images.
                for (int i = 0; i < item.getBannerData().size(); i++) {
                    bannerlist.add(item.getBannerData().get(i).getImage_url());
                }
                banner.setAdapter(new ImageAdapter(bannerlist, null));
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        Map map = new HashMap();
                        map.put("event_id", "1034");
                        map.put("event_name", "点击banner进入活动页--发现");
                        map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                        // The event id, event name and current timestamp are packed into one JSON
                        // string and sent under event id 1034.
                        MobclickAgent.onEvent(mContext, "1034", JsonUtil.toJsonString(map));
                        // Whether the activity page opens depends on "match_data" saved in
                        // SPUtils; when parsing yields null, the click only logs the event.
                        MatchDataBean.MatchBean bean = JsonUtil.parse(SPUtils.getInstance().getString("match_data"), MatchDataBean.MatchBean.class);
                        if (bean != null) {
                            baseActivity.openActivity(HuodongActivity.class);
                        }
                    }
                });
                banner.setIndicator(new CircleIndicator(mContext));
                banner.setIndicatorGravity(1);
                break;
            case 1:
                RecyclerView recyclerView = helper.getView(R.id.rv_classify);
                DjClassifyAdapter classifyAdapter = new DjClassifyAdapter(R.layout.item_dj_classify,
                        item.getClassifyData());
                recyclerView.setAdapter(classifyAdapter);
                // Four columns per row, so for example eight categories fill two rows.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                classifyAdapter.setOnItemClickListener((adapter, view, position) -> {
                    boolean logined = SPUtils.getInstance().getBoolean("logined");
                    if (logined) {
                        Bundle bundle = new Bundle();
                        // The position indexes the same list passed to classifyAdapter, so the id
                        // read here belongs to the tapped cell.
                        bundle.putInt("type_id", item.getClassifyData().get(position).getId());
                        Log.e("logtag", "convert: " + item.getClassifyData().get(position).getId());
                        baseActivity.openActivity(BroadcastListActivity.class, bundle);
                    } else {
                        baseActivity.openActivity(LoginNewActivity.class);
                    }
                });
                break;
            case 2:
                RecyclerView rvRecommend = helper.getView(R.id.rv_recommend);
                DjRecommendAdapter recommendAdapter = new DjRecommendAdapter(R.layout.item_dj_recommend,
                        item.getRecommendBeans());
                rvRecommend.setAdapter(recommendAdapter);
                rvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
                // This is a child-click listener, not an item listener: DjRecommendAdapter
                // registers rl_more as a clickable child, so it fires when a section's more button
                // is tapped and passes that section's id.
                recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    boolean logined = SPUtils.getInstance().getBoolean("logined");
                    if (logined) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type_id", item.getRecommendBeans().get(position).getId());
                        baseActivity.openActivity(BroadcastListActivity.class, bundle);
                    } else {
                        baseActivity.openActivity(LoginNewActivity.class);
                    }
                });
                break;
            default:
                break;
        }
    }

}
