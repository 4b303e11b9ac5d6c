/*
 * Renders a two-type recommendation feed: a clickable image banner (type 0) and a two-column
 * staggered grid of book and radio cards (type 1). In the grid, an ADDRESS card is inserted before
 * every source item whose 1-based index ends in 4. That card's title comes from the address set on
 * the adapter. Its click uses the address code. The host should therefore call setAddress and
 * setAddressCode before rows are bound. Each click first checks the "logined" flag and sends
 * logged-out users to the login screen. Otherwise it opens a screen chosen by the entry's type
 * string.
 */
package com.sollerix.listening.adapter;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.play.AlbumListActivity;
import com.sollerix.listening.appui.activity.play.CommonCityActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.appui.activity.system.WebviewActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.RRecommendBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.bean.multiple.RecommendQuickMultipleEntity;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.banner.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<RecommendQuickMultipleEntity, BaseViewHolder> {
    /**
     * Passed as "address_code" to CommonCityActivity when an inserted ADDRESS card, or any card
     * that is not BOOK or RADIO, is clicked.
     */
    private String mAddressCode;
    /**
     * Used as the title of each ADDRESS card created during binding. Only rows bound after it is
     * set pick it up.
     */
    private String mAddress;

    public RecommendMultipleItemQuickAdapter(List<RecommendQuickMultipleEntity> data) {
        super(data);
        // The view type numbers here must match what each entity reports, because convert switches
        // on the same 0 and 1.
        addItemType(0, R.layout.layout_dj_banner);
        addItemType(1, R.layout.layout_recommend_recommend);
    }

    public String getAddressCode() {
        return mAddressCode;
    }

    public void setAddressCode(String addressCode) {
        mAddressCode = addressCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecommendQuickMultipleEntity item) {
        // Assumes the adapter's context is a BaseActivity. Any other context makes this cast throw
        // on the first bind.
        BaseActivity activity = (BaseActivity) mContext;
        switch (holder.getItemViewType()) {
            case 0:
                Banner banner = holder.getView(R.id.banner);
                List<String> urls = new ArrayList<>();
                urls.clear();
                // URLs are collected in bannerData order, so the position the banner reports on
                // click indexes the same entry in getBannerData().
                for (int i = 0; i < item.getBannerData().size(); i++) {
                    urls.add(item.getBannerData().get(i).getImage_url());
                }
                banner.setAdapter(new ImageAdapter(urls, null));
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The login flag is read at click time, not bind time, so logging in takes
                        // effect without rebinding.
                        if (SPUtils.getInstance().getBoolean("logined")) {
                            Bundle bundle = new Bundle();
                            // An empty type, or one that matches none of the four values below,
                            // makes the click do nothing.
                            if (!TextUtils.isEmpty(item.getBannerData().get(position).getType())) {
                                if (item.getBannerData().get(position).getType().equals("TO_H5")) {
                                    bundle.putString("url", item.getBannerData().get(position).getUrl());
                                    bundle.putString("title", item.getBannerData().get(position).getTitle());
                                    activity.openActivity(WebviewActivity.class, bundle);
                                } else if (item.getBannerData().get(position).getType().equals("TO_BOOK")) {
                                    bundle.putInt("book_id", item.getBannerData().get(position).getBook_id());
                                    activity.openActivity(StoryInfoActivity.class, bundle);
                                } else if (item.getBannerData().get(position).getType().equals("TO_ALBUM")) {
                                    // The album is passed as a JSON string rather than as a
                                    // Parcelable.
                                    bundle.putString("json", JsonUtil.toJsonString(item.getBannerData().get(position).getAlbumInfo()));
                                    activity.openActivity(AlbumListActivity.class, bundle);
                                } else if (item.getBannerData().get(position).getType().equals("TO_RADIO")) {
                                    // The radio is wrapped in a one-element list, so both the
                                    // bundle and the player event start at index 0.
                                    WorkBean workBean = item.getBannerData().get(position).getRadioInfo();
                                    List<WorkBean> listWorkBeans = new ArrayList<>();
                                    listWorkBeans.add(workBean);
                                    bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) listWorkBeans);
                                    bundle.putInt("index", 0);
                                    EventBusBean eventBean = new EventBusBean();
                                    eventBean.setType(EventType.MUSIC_TYPE_DJ);
                                    eventBean.setTarget(EventType.MUSIC_INIT_DATA);
                                    eventBean.setTag(JumpTag.TAG_HOME_AUDIO_GC);
                                    eventBean.setIndex(0);
                                    eventBean.setObject(listWorkBeans);
                                    activity.openActivityLimit(DjInfoNewActivity.class, bundle, eventBean, false);

                                }
                            }
                        } else {
                            activity.openActivity(LoginNewActivity.class);
                        }
                    }
                });
                banner.setIndicator(new CircleIndicator(mContext));//加载圆形指示器
                banner.setIndicatorGravity(1);
                break;
            case 1:
                RecyclerView rv = holder.getView(R.id.rv_recommend);
                List<RRecommendBean.DataBean.ListBean> listBeans = new ArrayList<>();
                List<WorkBean> workBeans = new ArrayList<>();
                for (int i = 0; i < item.getRecommendBeans().size(); i++) {
                    RRecommendBean.DataBean.ListBean listBean = item.getRecommendBeans().get(i);
                    // This inserts the ADDRESS card before source items at 1-based indexes 4, 14,
                    // 24 and so on. With five source items the grid becomes 1, 2, 3, ADDRESS, 4,
                    // 5.
                    if (("" + (i + 1)).endsWith("4")) {
                        RRecommendBean.DataBean.ListBean bean = new RRecommendBean.DataBean.ListBean();
                        bean.setType("ADDRESS");
                        bean.setTitle(mAddress);
                        listBeans.add(bean);
                    }
                    listBeans.add(listBean);

                    // Only RADIO entries go into workBeans, in feed order. That list becomes the
                    // playlist handed to the player when a radio card is clicked.
                    if (listBean.getType().equals("RADIO")) {
                        workBeans.add(listBean.getRadio());
                    }
                }
                RRecommendInnerAdapter adapter = new RRecommendInnerAdapter(R.layout.item_recommend_recommend, listBeans);
                rv.setAdapter(adapter);
                // Two columns, laid out vertically. A new adapter and layout manager are set on
                // every bind.
                rv.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    if (!SPUtils.getInstance().getBoolean("logined")) {
                        activity.openActivity(LoginNewActivity.class);
                    } else {
                        // The position refers to listBeans, which includes the inserted ADDRESS
                        // cards. So it matches what the grid shows, not the source list.
                        RRecommendBean.DataBean.ListBean listBean = listBeans.get(position);
                        if (listBean.getType().equals("BOOK")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("book_id", listBean.getBook().getId());
                            activity.openActivity(StoryInfoActivity.class, bundle);
                        } else if (listBean.getType().equals("RADIO")) {
                            EventBusBean eventBean = new EventBusBean();
                            eventBean.setType(EventType.MUSIC_TYPE_DJ);
                            eventBean.setTarget(EventType.MUSIC_INIT_DATA);
                            eventBean.setTag(JumpTag.TAG_HOME_RECOMMEND);

                            // Finds where the clicked radio sits in the radio-only playlist by id.
                            // It stays 0 if nothing matches, and the last match wins if ids
                            // repeat. Example: in feed BOOK, RADIO a, BOOK, RADIO b, clicking b
                            // gives index 1.
                            int index = 0;
                            for (int i = 0; i < workBeans.size(); i++) {
                                if (listBean.getRadio().getId() == workBeans.get(i).getId()) {
                                    index = i;
                                }
                            }
                            eventBean.setIndex(index);
                            eventBean.setObject(workBeans);
                            Bundle bundle = new Bundle();
                            // The bundle carries only the clicked radio, as a one-element list at
                            // index 0. The event carries the whole radio playlist with the index
                            // found above.
                            bundle.putString("json", JsonUtil.toJsonString(listBean.getRadio()));
                            List<WorkBean> listWorkBeans = new ArrayList<>();
                            listWorkBeans.add(listBean.getRadio());
                            bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) listWorkBeans);
                            bundle.putInt("index", 0);
                            activity.openActivityLimit(DjInfoNewActivity.class, bundle, eventBean, false);


                        } else {
                            // This branch handles every type other than BOOK and RADIO, which
                            // includes the inserted ADDRESS cards.
                            Bundle bundle = new Bundle();
                            bundle.putString("address_code", mAddressCode);
                            activity.openActivity(CommonCityActivity.class, bundle);
                        }
                    }


                });
                break;
        }
    }
}
