/*
 * Builds the recommend home page as one RecyclerView with six section layouts, keyed by view types
 * 0 to 5 that are registered in the constructor. Each convert call fills one section. Most
 * sections create a fresh inner adapter and layout manager from the entity's list. The banner,
 * classify, picture and like sections also attach click handlers that open other activities
 * through the host BaseActivity. Several handlers read the "logined" flag and the cached
 * "match_data" JSON from SPUtils. Taps on guess-you-like cells all go through the static
 * setClickListener, which dispatches on sound_type.
 */
package com.sollerix.listening.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.album.BookAlbumDetailActivity;
import com.sollerix.listening.appui.activity.hd.HuodongActivity;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.play.AlbumListActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.RecommendListenerDayActivity;
import com.sollerix.listening.appui.activity.play.RecommendSleepActivity;
import com.sollerix.listening.appui.activity.play.StoryListActivity;
import com.sollerix.listening.appui.activity.system.WebviewActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.BookLikeBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MatchDataBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.bean.multiple.RecommendNewQuickMultipleEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.ilistener.OnItemClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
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

import org.greenrobot.eventbus.EventBus;

public class RecommendNewMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<RecommendNewQuickMultipleEntity, BaseViewHolder> {
    public RecommendNewMultipleItemQuickAdapter(List<RecommendNewQuickMultipleEntity> data) {
        super(data);

        // The integer passed to addItemType must equal the itemType the
        // RecommendNewQuickMultipleEntity reports, or the row inflates the wrong layout. Each
        // number also has to match a case in convert.
        addItemType(0, R.layout.layout_banner_recommend_new);
        addItemType(1, R.layout.layout_classify_recommend_new);
        addItemType(2, R.layout.layout_recommend_pic);
        addItemType(3, R.layout.layout_recommend_like);
        addItemType(4, R.layout.layout_recommend);
        addItemType(5, R.layout.layout_xmly_recommend_new);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommendNewQuickMultipleEntity item) {

        // The adapter's context is cast to BaseActivity, so it must be built with a BaseActivity
        // context. Any other context throws ClassCastException on the first bind.
        BaseActivity activity = (BaseActivity) mContext;

        // Every bind, including a rebind after scrolling or notifyDataSetChanged, builds new inner
        // adapters and listeners. Inner scroll state is therefore not kept between binds.
        switch (helper.getItemViewType()) {
            case 0:
                LogUtil.e("推荐页改版----RecommendNewMultipleItemQuickAdapter---BANNER");
                Banner banner = helper.getView(R.id.banner);
                List<String> imgUrlList = new ArrayList<>();
                //加入从网络下载的图片
                imgUrlList.clear();
                // Each banner entry is added four times, so the banner gets four pages per entry.
                // For example, 2 entries give 8 pages, and page 5 maps back to entry 5 / 4 = 1 in
                // the click handler.
                for (int i = 0; i < item.getBannerData().size(); i++) {
                    imgUrlList.add(item.getBannerData().get(i).getImage_url());
                    imgUrlList.add(item.getBannerData().get(i).getImage_url());
                    imgUrlList.add(item.getBannerData().get(i).getImage_url());
                    imgUrlList.add(item.getBannerData().get(i).getImage_url());
                }

                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        if (SPUtils.getInstance().getBoolean("logined")) {
                            // Each entry fills four banner pages, so the page position divided by
                            // four indexes getBannerData(). Banner id 8 opens the
                            // activity page only when cached match_data parses to a match;
                            // otherwise the click does nothing.
                            position = position / 4;
                            if (item.getBannerData().get(position).getId() == 8) {
                                //报名  比赛中
                                MatchDataBean.MatchBean matchBean = JsonUtil.parse(SPUtils.getInstance().getString("match_data"), MatchDataBean.MatchBean.class);
                                if (matchBean != null) {
                                    activity.openActivity(HuodongActivity.class);
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                // A null or empty type does nothing. Types other than the four
                                // listed also fall through with no action.
                                if (!TextUtils.isEmpty(item.getBannerData().get(position).getType())) {
                                    if (item.getBannerData().get(position).getType().equals("TO_H5")) {
                                        bundle.putString("url", item.getBannerData().get(position).getUrl());
                                        bundle.putString("title", item.getBannerData().get(position).getTitle());
                                        activity.openActivity(WebviewActivity.class, bundle);
                                    } else if (item.getBannerData().get(position).getType().equals("TO_BOOK")) {
                                        bundle.putInt("book_id", item.getBannerData().get(position).getBook_id());
                                        activity.openActivity(BookAlbumDetailActivity.class, bundle);
                                    } else if (item.getBannerData().get(position).getType().equals("TO_ALBUM")) {
                                        bundle.putString("json", JsonUtil.toJsonString(item.getBannerData().get(position).getAlbumInfo()));
                                        activity.openActivity(AlbumListActivity.class, bundle);
                                    } else if (item.getBannerData().get(position).getType().equals("TO_RADIO")) {

                                        // A radio banner opens the player with a one-item
                                        // playlist. Before that, any missing author_info is built
                                        // from the work's cover and author id.
                                        WorkBean workBean = item.getBannerData().get(position).getRadioInfo();

                                        ArrayList<WorkBean> workBeanList = new ArrayList<>();
                                        workBeanList.add(workBean);

                                        for (int i = 0; i < workBeanList.size(); i++) {
                                            WorkBean bean = workBeanList.get(i);
                                            if (bean.getAuthor_info() == null) {
                                                UserBean.DataBean author = new UserBean.DataBean();
                                                author.setCover(bean.getCover());
                                                author.setAvatar("");
                                                author.setNickname("");
                                                author.setId(bean.getAuthor());
                                                bean.setAuthor_info(author);
                                            }
                                        }
                                        bundle.putParcelableArrayList("list", workBeanList);
                                        bundle.putInt("index", 0);

                                        EventBusBean eventBusBean = new EventBusBean();
                                        eventBusBean.setType(EventType.MUSIC_TYPE_DJ);//点击首页专辑或者播放条   带着数据到播放详情
                                        eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);//处理数据的 target 方法
                                        eventBusBean.setTag(JumpTag.TAG_HOME_AUDIO_GC);//从那里跳过来的
                                        eventBusBean.setIndex(0);//点击的位置
                                        eventBusBean.setObject(workBeanList);//播放列表集合
                                        // The same playlist travels twice: in the bundle under
                                        // "list" with index 0, and in the EventBusBean handed to
                                        // openActivityLimit.
                                        activity.openActivityLimit(DjInfoNewActivity.class, bundle, eventBusBean, false);
                                    }
                                }
                            }
                        } else {
                            activity.openActivity(LoginNewActivity.class);
                        }
                    }
                });
                // The ImageAdapter's own item listener is left empty. Banner taps are handled only
                // by the OnBannerListener above.
                banner.setAdapter(new ImageAdapter(imgUrlList, new com.sollerix.listening.ilistener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                }));
                banner.setIndicator(new CircleIndicator(mContext));
                banner.setIndicatorGravity(1);
                break;
            case 4:

                LogUtil.e("推荐页改版----RecommendNewMultipleItemQuickAdapter---RECOMMEND");

                RecyclerView recommend = helper.getView(R.id.rv_recommend);
                // The recommend and third-party sections both use RecommendNewAdapter with the
                // same item layout. They differ only in their data list and the boolean flag (true
                // here, false in case 5).
                RecommendNewAdapter recommendNewAdapter = new RecommendNewAdapter(R.layout.item_recommend_new, item.getRecommendBeans(), true);
                recommend.setAdapter(recommendNewAdapter);
                recommend.setLayoutManager(new LinearLayoutManager(mContext));

                break;
            case 1:
                LogUtil.e("推荐页改版----RecommendNewMultipleItemQuickAdapter---CLASSIFY");
                RecyclerView classify = helper.getView(R.id.rv_classify);

                RecommendNewClassifyAdapter adapter_classify = new RecommendNewClassifyAdapter(R.layout.item_recommend_new_classify, item.getClassifyData());
                classify.setAdapter(adapter_classify);
                // Classify entries are shown in a three-column grid. The click handler below
                // routes by position only, not by the entry's data.
                classify.setLayoutManager(new GridLayoutManager(mContext, 3));

                adapter_classify.setOnItemClickListener((adapter1, view, position) -> {

                    // Position 3 opens the activity page without checking "logined", but only when
                    // the cached match_data parses to a match. Before opening it, the code sends
                    // analytics event "1029" with the season id and name, user id and current
                    // time.
                    if (position == 3) {
                        MatchDataBean.MatchBean matchBean = JsonUtil.parse(SPUtils.getInstance().getString("match_data"), MatchDataBean.MatchBean.class);
                        if (matchBean != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("event_id", "1029");
                            map.put("event_name", "进入活动页");
                            map.put("赛季ID", matchBean.getId() + "");
                            map.put("赛季", matchBean.getName());
                            map.put("用户ID", SPUtils.getInstance().getInt("user_id") + "");
                            map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
                            MobclickAgent.onEvent(mContext, "1029", JsonUtil.toJsonString(map));


                            activity.openActivity(HuodongActivity.class);
                        }
                    } else {
                        if (SPUtils.getInstance().getBoolean("logined")) {
                            Bundle bundle = new Bundle();
                            // Positions 0 to 2 each open a fixed screen. Case 0 logs the clicked
                            // entry's id but always passes id 14 to StoryListActivity. Positions
                            // above 3 open nothing.
                            switch (position) {
                                case 0:

                                    LogUtil.e("推荐-----分类-----id=" + item.getClassifyData().get(position).getId());
                                    bundle.putInt("id", 14);
                                    activity.openActivity(StoryListActivity.class, bundle);

                                    break;
                                case 1:
                                    activity.openActivity(RecommendListenerDayActivity.class, bundle);
                                    break;
                                case 2:

                                    activity.openActivity(RecommendSleepActivity.class, bundle);
                                    break;
                            }
                        } else {
                            activity.openActivity(LoginNewActivity.class);
                        }
                    }
                });

                break;

            case 2:

                RecyclerView rvPic = helper.getView(R.id.rv_recommend_pic);
                RecommendNewPicAdapter adapterPic = new RecommendNewPicAdapter(R.layout.item_recommend_pic, item.getPicData());
                rvPic.setAdapter(adapterPic);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
                layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                // The RecyclerView is recycled and convert runs again on each rebind. Without this
                // count check, a new divider would stack on top of the old ones each time.
                if (rvPic.getItemDecorationCount() == 0) {
                    rvPic.addItemDecoration(DataServer.getDivider(mContext, 4, R.color.color_white));
                }
                rvPic.setLayoutManager(layoutManager1);

                // Book ids are mapped by tap position, not by item data. The first picture opens
                // book 69 and the fourth opens book 42.
                int[] ids = {69, 70, 44, 42};

                // Only child clicks fire here, because RecommendNewPicAdapter registers img_pic
                // with addOnClickListener.
                adapterPic.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        BaseActivity activity = (BaseActivity) mContext;
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("book_id", ids[position]);
                        activity.openActivity(BookAlbumDetailActivity.class, bundle1);
                    }
                });
                break;

            case 3:

                RecyclerView rvLike = helper.getView(R.id.rv_recommend_like);
                List<BookLikeBean.LikeDataBean> likeData = item.getLikeData();
                RecommendNewLikeAdapter adapterLike = new RecommendNewLikeAdapter(R.layout.item_recommend_like, likeData);
                rvLike.setAdapter(adapterLike);
                rvLike.setLayoutManager(new GridLayoutManager(mContext, 3));

                adapterLike.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Every tap is ignored while the first entry of likeData has an empty
                        // name, whichever cell was tapped.
                        if (!TextUtils.isEmpty(likeData.get(0).getName())) {
                            setClickListener(likeData, position, mContext);
                        }
                    }
                });

                ImageView ivRefresh = helper.getView(R.id.iv_refresh);
                helper.getView(R.id.ll_refresh).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.e("推荐页改版---------------换一批----EventBus----post");
                        // The refresh button only posts the string "home_click_refresh" on the
                        // default EventBus. This adapter does not replace likeData itself.
                        EventBus.getDefault().post("home_click_refresh");

                        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
                        // The refresh icon spins one full turn, from 0 to 360 degrees, over 1000
                        // ms on each tap.
                        ObjectAnimator rotation = ObjectAnimator.ofFloat(ivRefresh, "rotation", 0f, 360).setDuration(1000);
                        animatorSet.playTogether(rotation); //设置动画
                        animatorSet.start();

                    }
                });

                break;

            case 5:

                LogUtil.e("api---首页--推荐--喜马拉雅--notifyDataSetChanged----------RecommendNewMultipleItemQuickAdapter");


                // The third-party section's layout reuses the rv_classify id for its list, so the
                // lookup uses that id.
                RecyclerView xmly_recommend = helper.getView(R.id.rv_classify);
                RecommendNewAdapter xmly_recommendNewAdapter = new RecommendNewAdapter(R.layout.item_recommend_new, item.getXMLYData(), false);
                xmly_recommend.setAdapter(xmly_recommendNewAdapter);
                xmly_recommend.setLayoutManager(new LinearLayoutManager(mContext));

                break;

        }
    }

    /**
     * Opens the detail screen for likeData[position], chosen by sound_type: 0 opens book detail by
     * book id, 1 opens the album list with the album serialized as JSON, and 2 opens the player
     * with a one-item radio playlist. A logged-out user is sent to login instead. Other sound_type
     * values do nothing.
     */
    public static void setClickListener(List<BookLikeBean.LikeDataBean> likeData, int position, Context context) {

        BaseActivity activity = (BaseActivity) context;

        Bundle bundle = new Bundle();
        BookLikeBean.LikeDataBean dataBean = likeData.get(position);

        // This early return runs for every sound_type. An album or radio entry without bookInfo is
        // therefore ignored, and not even the login screen opens.
        if (dataBean.getBookInfo() == null) {
            return;
        }

        if (SPUtils.getInstance().getBoolean("logined")) {

            if (likeData.get(position).getSound_type() == 0) {//点击的是书籍 跳转读书详情
                bundle.putInt("book_id", dataBean.getBookInfo().getId());
                activity.openActivity(BookAlbumDetailActivity.class, bundle);
            } else if (likeData.get(position).getSound_type() == 1) {//点击的是听书 跳转专辑详情页
                WorkBean workBean = dataBean.getAlbumInfo();
                // The album's missing author_info is filled from its cover and author id before it
                // is serialized. This changes the shared WorkBean inside likeData.
                if (workBean.getAuthor_info() == null) {
                    UserBean.DataBean author = new UserBean.DataBean();
                    author.setCover(workBean.getCover());
                    author.setAvatar("");
                    author.setNickname("");
                    author.setId(workBean.getAuthor());
                    workBean.setAuthor_info(author);
                }
                bundle.putString("json", JsonUtil.toJsonString(workBean));
                activity.openActivity(AlbumListActivity.class, bundle);
            } else if (likeData.get(position).getSound_type() == 2) {//点击的是电台  跳转电台详情页
                WorkBean workBean = dataBean.getRadioInfo();

                ArrayList<WorkBean> workBeanList = new ArrayList<>();
                workBeanList.add(workBean);

                for (int i = 0; i < workBeanList.size(); i++) {
                    WorkBean bean = workBeanList.get(i);
                    if (bean.getAuthor_info() == null) {
                        UserBean.DataBean author = new UserBean.DataBean();
                        author.setCover(bean.getCover());
                        author.setAvatar("");
                        author.setNickname("");
                        author.setId(bean.getAuthor());
                        bean.setAuthor_info(author);
                    }
                }
                bundle.putParcelableArrayList("list", workBeanList);
                bundle.putInt("index", 0);

                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setType(EventType.MUSIC_TYPE_DJ);//点击首页专辑或者播放条   带着数据到播放详情
                eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);//处理数据的 target 方法
                eventBusBean.setTag(JumpTag.TAG_HOME_AUDIO_GC);//从那里跳过来的
                eventBusBean.setIndex(0);//点击的位置
                eventBusBean.setObject(workBeanList);//播放列表集合
                activity.openActivityLimit(DjInfoNewActivity.class, bundle, eventBusBean, false);
            }

        } else {
            activity.openActivity(LoginNewActivity.class);
        }
    }
}
