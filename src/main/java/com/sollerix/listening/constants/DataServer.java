/*
 * Gathers the app's shared string keys and integer codes, plus static builders that return fresh
 * starting data for list and menu screens. The builders are of three kinds. Some return fixed menu
 * rows that pair a label with an icon resource and sometimes an activity class. Some return typed
 * rows that start with empty lists for later data. The rest return divider decorations whose width
 * is given in dp and turned into pixels by the screen density. Only getClockData reads stored
 * state, through SPUtils under CLOCK_TYPE, and only getMineNumClassData compares against
 * MyConfig.getMyUserId(); the other builders use only their arguments, resources and constants.
 */
package com.sollerix.listening.constants;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.album.MyAlbumActivity;
import com.sollerix.listening.appui.activity.homepage.mine.ApproveActivity;
import com.sollerix.listening.appui.activity.homepage.mine.NewHistoryActivity;
import com.sollerix.listening.appui.activity.homepage.mine.SubscribeNewActivity;
import com.sollerix.listening.appui.activity.user.FansActivity;
import com.sollerix.listening.appui.activity.user.FollowActivity;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioTypeDataBean;
import com.sollerix.listening.bean.BookBean;
import com.sollerix.listening.bean.ClockBean;
import com.sollerix.listening.bean.DjTypeBean;
import com.sollerix.listening.bean.HomeRecommendNewListBean;
import com.sollerix.listening.bean.MessageTagBean;
import com.sollerix.listening.bean.MineClass;
import com.sollerix.listening.bean.MineDataListBean;
import com.sollerix.listening.bean.NormalBean;
import com.sollerix.listening.bean.PraiseAudioDataBean;
import com.sollerix.listening.bean.SettingBean;
import com.sollerix.listening.bean.SoundBean;
import com.sollerix.listening.bean.SubscribeDataBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.bean.multiple.BookInfoMultipleEntity;
import com.sollerix.listening.bean.multiple.DjQuickMultipleEntity;
import com.sollerix.listening.bean.multiple.HomePageMultiItemEntity;
import com.sollerix.listening.bean.multiple.HomeQuickMultipleEntity;
import com.sollerix.listening.bean.multiple.HomeRecommendAlbumMultiItemEntity;
import com.sollerix.listening.bean.multiple.RecommendNewQuickMultipleEntity;
import com.sollerix.listening.chat.activity.EaseMyChatActivity;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.ItemDivider;
import com.sollerix.listening.widget.ItemDividerNoLatest;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so callers use them by class name. Each method that returns a list
 * builds a new ArrayList on every call, so a caller may change the returned list without affecting
 * later calls.
 */
public class DataServer {

    /**
     * Compile-time constant: Java copies its value into every class that reads it, so changing it
     * needs those classes rebuilt, and an if on it is settled when compiled.
     */
    public static final boolean isRelease = false;

    public static final String LOGIN_SUCCESS = "login_success";           //登录成功
    public static final String LOGOUT_SUCCESS = "logout_success";        //注销成功
    public static final String REFRESH_TOKEN = "refresh_token";         //token过期，重新刷新token
    public static final String REFRESH_TOKEN_TIMESTAMP = "refresh_token_timestamp";     //token过期时间戳
    /**
     * Not final and starts as an empty string; any class can assign it, so readers get whatever
     * value was last stored there.
     */
    public static String UUID = "";          //UUID

    public static final String BOOK_HISTORY = "book_history";
    public static final String BOOK_ID = "book_id";
    /**
     * Key that getClockData passes to SPUtils.getInt; the int read under it is matched against
     * that method's types array to pick the selected row.
     */
    public static final String CLOCK_TYPE = "clock_type";
    public static final String FIRST_INSTALL = "first_install";
    public static final String HAS_TASK = "has_task";
    /**
     * Unlike the key texts around it, this value is a full image address.
     */
    public static final String IMG = "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=211341882,3075359926&fm=26&gp=0.jpg";
    public static final String IS_CLOSE = "is_close";
    public static final String IS_REPEAT = "is_repeat";
    public static final String IS_VIP = "is_vip";
    public static final String LOCAL_DURATION = "local_duration";
    public static final String LOGINED = "logined";
    /**
     * The key text differs from the constant's name; code that matches on the stored text must use
     * the text as written here.
     */
    public static final String PLAY_INDEX = "paly_index";
    public static final String PLAY_SUCCESS = "play_success";
    public static final String SHOW_ADDRESS_TYPE = "show_address_type";
    public static final String TASK_DURATION = "task_duration";
    public static final String TASK_ID = "task_id";
    public static final String TASK_LISTEN_DURATION = "task_listen_duration";
    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";

    /**
     * A Java int left at its default 0 equals APPROVE_STATUS_TO_BE_CONFIRMED, not
     * APPROVE_STATUS_UN_APPROVE, because the unapproved state is -1.
     */
    public static final int APPROVE_STATUS_UN_APPROVE = -1; //未认证
    public static final int APPROVE_STATUS_TO_BE_CONFIRMED = 0; //待确认
    public static final int APPROVE_STATUS_APPROVED = 1; //通过
    public static final int APPROVE_STATUS_REFUSE = 2; //不通过

    /**
     * Origin 0 is also the default of an int left unset, so an unset origin reads as opening from
     * the personal-center sound page.
     */
    public static final int AUDIO_DETAIL_FROM_MINE_SOUND_FRAGMENT = 0; //从个人中心界面打开AudioDetailActivity
    public static final int AUDIO_DETAIL_FROM_DISCOVER_FRAGMENT = 1; //从主页发现页打开AudioDetailActivity
    public static final int AUDIO_DETAIL_FROM_MINE_LIKE_FRAGMENT = 2; //从个人中心的点赞页打开AudioDetailActivity
    public static final int AUDIO_DETAIL_FROM_SEARCH_FRAGMENT = 3; //从搜索页打开AudioDetailActivity


    /**
     * Praise targets are numbered 0–3, and the comment targets below are numbered 0–2 in a
     * different order (post is 2 here but 1 there, sound is 3 here but 2 there), so values from
     * the two sets must not be mixed.
     */
    public static final int PRAISE_TYPE_COMMENT = 0;//评论
    public static final int PRAISE_TYPE_BOOK = 1; //畅听
    public static final int PRAISE_TYPE_POST = 2;//广场动态
    public static final int PRAISE_TYPE_SOUND = 3; //声音点赞

    public static final int COMMENT_BOOK_TYPE = 0;//评论畅听
    public static final int COMMENT_POST_TYPE = 1;   //评论动态
    public static final int COMMENT_SOUND_TYPE = 2;   //评论声音

    /**
     * 表情
     */
    public static final int EMOJI_SOUND_MAGIC = 0;                  //魔法表情
    public static final int EMOJI_SOUND_MAGIC_WOMAN = 1;            //魔法表情-女
    public static final int EMOJI_SOUND_MAGIC_MAN = 2;              //魔法表情-男

    public static final String AccessKey_Id = "YOUR_ACCESS_KEY_ID";
    public static final String AccessKey_Secret = "YOUR_ACCESS_KEY_SECRET";

    /**
     * Builds a transparent divider whose thickness is given in dp: the width is multiplied by the
     * resource display density and truncated to whole pixels, so 10 at density 3.0 gives 30 px.
     */
    public static ItemDivider getDivider(Context context, int width) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The resource density is the factor that turns dp into px; for example 1 dp at density
        // 2.75 gives 2.75, and the int cast keeps 2.
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
        return new ItemDivider().setDividerColor(ContextCompat.getColor(context, android.R.color.transparent)).
                setDividerWith((int) (width * dm2.density));    //比例 * 像素
    }

    /**
     * Same sizing as the transparent getDivider, but coloured by the given colour resource id,
     * which ContextCompat.getColor resolves; an id that is not a colour resource throws
     * Resources.NotFoundException. It returns ItemDivider, while the getDivider overloads that
     * take a colour return ItemDividerNoLatest.
     */
    public static ItemDivider getDividerHasLatesd(Context context, int width, int color) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
        return new ItemDivider().setDividerColor(ContextCompat.getColor(context, color)).
                setDividerWith((int) (width * dm2.density));    //比例 * 像素
    }

    /**
     * Returns ItemDividerNoLatest rather than ItemDivider. The width is whole dp, scaled like the
     * others, so 2 dp at density 3.0 gives 6 px.
     */
    public static ItemDividerNoLatest getDivider(Context context, int width, int color) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
        return new ItemDividerNoLatest().setDividerColor(ContextCompat.getColor(context, color)).
                setDividerWith((int) (width * dm2.density));    //比例 * 像素
    }

    /**
     * Overload for fractional dp: 0.5 dp at density 3.0 gives 1.5, cast to 1 px, while at density
     * 1.0 it gives 0.5, which truncates to 0 px. Java picks this overload only when the width
     * argument is a double or float; an int width goes to the int version.
     */
    public static ItemDividerNoLatest getDivider(Context context, double width, int color) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
        return new ItemDividerNoLatest().setDividerColor(ContextCompat.getColor(context, color)).
                setDividerWith((int) (width * dm2.density));    //比例 * 像素
    }

    /**
     * Five fixed rows in this order, each an icon resource with its label; code that acts on a row
     * by its index depends on this order.
     */
    public static List<SettingBean> getSettingData() {
        List<SettingBean> settingBeans = new ArrayList<>();
        SettingBean setting1 = new SettingBean(R.mipmap.gangbi, "发现上传");
        SettingBean setting2 = new SettingBean(R.mipmap.v_power, "成为V能力者");
        SettingBean setting3 = new SettingBean(R.mipmap.jianchagengxin, "检查更新");
        SettingBean setting4 = new SettingBean(R.mipmap.yijianfankui, "意见反馈");
        SettingBean setting5 = new SettingBean(R.mipmap.shezhi, "设置");
        settingBeans.add(setting1);
        settingBeans.add(setting2);
        settingBeans.add(setting3);
        settingBeans.add(setting4);
        settingBeans.add(setting5);
        return settingBeans;
    }

    /**
     * 旧版"我的"顶部入口，顺序对应 MineFragment 的 已购、订阅、历史、关注。
     */
    public static List<NormalBean> getNormalData() {
        List<NormalBean> normalBeans = new ArrayList<>();
        normalBeans.add(new NormalBean(R.mipmap.pic_mine_album, "已购"));
        normalBeans.add(new NormalBean(R.mipmap.pic_mine_subscription, "订阅"));
        normalBeans.add(new NormalBean(R.mipmap.pic_mine_history, "历史"));
        normalBeans.add(new NormalBean(R.mipmap.pic_mine_add_follow, "关注"));
        return normalBeans;
    }

    /**
     * The starting rows of the daily list and the old message tabs: none until the reply fills the
     * list, which the callers clear and add to.
     */
    public static <T> List<T> getRecommendDayList() {
        // Generic, so the element type is inferred from the caller's target type; every call
        // returns a new, empty, mutable list.
        return new ArrayList<>();
    }

    /**
     * The starting data of the daily list (RecommendListenerDayListActivity): no books until the
     * reply fills the list.
     */
    public static HomeRecommendNewListBean.RecommendNewBean getHomeRecommendMoreData() {
        HomeRecommendNewListBean.RecommendNewBean bean = new HomeRecommendNewListBean.RecommendNewBean();
        // The book list is set to a new empty list, so code that reads or adds to it before the
        // reply arrives finds an empty list from the start.
        bean.setBooks(new ArrayList<>());
        return bean;
    }

    /**
     * The starting rows of the sleep list (RecommendSleepActivity): none until the reply fills it.
     */
    public static ArrayList<WorkBean> getRecommendSleep() {
        return new ArrayList<>();
    }

    /**
     * 首页（HomePageCusmFragment）的行：开始为空，轮播图行由请求结果加入。
     */
    public static List<HomePageMultiItemEntity> getHomePageMultiItemEntityData() {
        return new ArrayList<>();
    }

    /**
     * Four rows, each pairing a label and icon resource with the activity class to open; unlike
     * getNormalData, these rows carry the target class.
     */
    public static List<MineClass> getMineClassifyData() {
        List<MineClass> mineClasss = new ArrayList<>();
        mineClasss.add(new MineClass("我的订阅", R.mipmap.pic_mine_subscription, SubscribeNewActivity.class));
        mineClasss.add(new MineClass("我的合集", R.mipmap.pic_mine_album, MyAlbumActivity.class));
        mineClasss.add(new MineClass("历史足迹", R.mipmap.pic_mine_history, NewHistoryActivity.class));
        mineClasss.add(new MineClass("V能力认证", R.mipmap.pic_mine_v, ApproveActivity.class));
        return mineClasss;
    }

    /**
     * 专辑分类tab测试数据
     * @return
     */
    public static List<AudioTypeDataBean.AudioTypeBean> getAlbumClassifyTabData() {
        List<AudioTypeDataBean.AudioTypeBean> tabBeans = new ArrayList<>();
        // One path string is built from Url.BASE_FILE_URL on each call and shared by all five
        // tabs, so every tab gets the same image path.
        String path = Url.BASE_FILE_URL+"background_image/picture67.JPG";
        tabBeans.add(new AudioTypeDataBean.AudioTypeBean("热门", path));
        tabBeans.add(new AudioTypeDataBean.AudioTypeBean("纯爱", path));
        tabBeans.add(new AudioTypeDataBean.AudioTypeBean("言情", path));
        tabBeans.add(new AudioTypeDataBean.AudioTypeBean("全年龄", path));
        tabBeans.add(new AudioTypeDataBean.AudioTypeBean("橘气", path));
        return tabBeans;
    }

    /**
     * 测试语音列表
     *
     * @return List
     */
    public static List<SoundBean> getTestStringData() {
        List<SoundBean> list = new ArrayList<>();
        list.add(new SoundBean("萝莉音"));
        list.add(new SoundBean("御姐音"));
        list.add(new SoundBean("中性音"));
        list.add(new SoundBean("公子音"));
        list.add(new SoundBean("大叔音"));
        list.add(new SoundBean("少年音"));
        list.add(new SoundBean("少女音"));
        list.add(new SoundBean("正太音"));
        list.add(new SoundBean("气泡音"));
        list.add(new SoundBean("青叔音"));
        return list;
    }

    /**
     * 发现页测试音频数据
     *
     * @return
     */
    public static List<AudioDataBean.AudioBean> getHomeDiscoverData() {
        // One bean with blank text fields, zero creation time and id -1 is made once and added
        // four times. All four rows are the same object, so a setter called through one row
        // changes every row.
        List<AudioDataBean.AudioBean> discoverBeans = new ArrayList<>();
        AudioDataBean.AudioBean bean = new AudioDataBean.AudioBean();
        bean.setPurchase_note("");
        bean.setSound_url("");
        bean.setTag("");
        bean.setCover("");
        bean.setCreated_at(0L);
        bean.setIntroduction("");
        bean.setTitle("");
        bean.setId(-1);
        discoverBeans.add(bean);
        discoverBeans.add(bean);
        discoverBeans.add(bean);
        discoverBeans.add(bean);
        return discoverBeans;
    }

    /**
     * Builds one row of type 0 holding a six-element list that repeats the same blank album bean.
     * That one list is set as the recommend, private and like list, so a change made through any
     * of them shows in all three.
     */
    public static HomeRecommendAlbumMultiItemEntity getHomeAlbumBeanData() {
        List<AlbumDataBean.AlbumBean> recommendAlbumBeans = new ArrayList<>();
        AlbumDataBean.AlbumBean albumBean = new AlbumDataBean.AlbumBean();
        albumBean.setCover("");
        albumBean.setTitle("");
        albumBean.setIntroduction("");
        albumBean.setCreated_at("");
        recommendAlbumBeans.add(albumBean);
        recommendAlbumBeans.add(albumBean);
        recommendAlbumBeans.add(albumBean);
        recommendAlbumBeans.add(albumBean);
        recommendAlbumBeans.add(albumBean);
        recommendAlbumBeans.add(albumBean);


        HomeRecommendAlbumMultiItemEntity bean = new HomeRecommendAlbumMultiItemEntity(0);
        bean.setRecommendAlbumList(recommendAlbumBeans);
        bean.setPrivateAlbumList(recommendAlbumBeans);
        bean.setLikeAudioList(recommendAlbumBeans);
        return bean;
    }

    /**
     * 首页专辑页的三行（推荐、私人定制、猜你喜欢），列表开始为空，由请求结果按位置 0、1、2 替换。
     */
    public static List<HomeRecommendAlbumMultiItemEntity> getHomeAlbumMultiItemEntityData() {
        // Each row sets only the list that matches its own type; its other two lists are left as
        // the entity's constructor leaves them.
        List<HomeRecommendAlbumMultiItemEntity> list = new ArrayList<>();
        HomeRecommendAlbumMultiItemEntity recommend = new HomeRecommendAlbumMultiItemEntity(HomeRecommendAlbumMultiItemEntity.HOME_ALBUM_RECOMMEND);
        recommend.setRecommendAlbumList(new ArrayList<>());
        list.add(recommend);
        HomeRecommendAlbumMultiItemEntity custom = new HomeRecommendAlbumMultiItemEntity(HomeRecommendAlbumMultiItemEntity.HOME_ALBUM_PRIVATE);
        custom.setPrivateAlbumList(new ArrayList<>());
        list.add(custom);
        HomeRecommendAlbumMultiItemEntity like = new HomeRecommendAlbumMultiItemEntity(HomeRecommendAlbumMultiItemEntity.HOME_ALBUM_LIKE);
        like.setLikeAudioList(new ArrayList<>());
        list.add(like);
        return list;
    }

    /**
     * 旧版电台页（HomeDjFragment）的三行：轮播图、分类、推荐，列表开始为空，由请求结果按位置 0、1、2 替换。
     */
    public static List<DjQuickMultipleEntity> getHomeDjData() {
        // Each row gets its own new ArrayList, so data added to one row leaves the other rows
        // empty.
        List<DjQuickMultipleEntity> list = new ArrayList<>();
        DjQuickMultipleEntity banner = new DjQuickMultipleEntity(DjQuickMultipleEntity.BANNER);
        banner.setBannerData(new ArrayList<>());
        list.add(banner);
        DjQuickMultipleEntity classify = new DjQuickMultipleEntity(DjQuickMultipleEntity.CLASSIFY);
        classify.setClassifyData(new ArrayList<>());
        list.add(classify);
        DjQuickMultipleEntity recommend = new DjQuickMultipleEntity(DjQuickMultipleEntity.RECOMMEND);
        recommend.setRecommendBeans(new ArrayList<>());
        list.add(recommend);
        return list;
    }

    /**
     * 旧版听书页（HomeListenFragment）的四行：轮播图、分类、固定（隐藏）、书单，列表开始为空，由请求结果按位置 0、1、3 替换。
     */
    public static List<HomeQuickMultipleEntity> getHomeData() {
        // The FIXED row sits at index 2, between the classify row and the book list; removing it
        // would move the book list from index 3 to 2 and break any code that targets index 3.
        List<HomeQuickMultipleEntity> list = new ArrayList<>();
        HomeQuickMultipleEntity banner = new HomeQuickMultipleEntity(HomeQuickMultipleEntity.BANNER);
        banner.setBannerData(new ArrayList<>());
        list.add(banner);
        HomeQuickMultipleEntity classify = new HomeQuickMultipleEntity(HomeQuickMultipleEntity.CLASSIFY);
        classify.setClassifyData(new ArrayList<>());
        list.add(classify);
        HomeQuickMultipleEntity fixed = new HomeQuickMultipleEntity(HomeQuickMultipleEntity.FIXED);
        fixed.setFixedData(new ArrayList<>());
        list.add(fixed);
        HomeQuickMultipleEntity recommend = new HomeQuickMultipleEntity(HomeQuickMultipleEntity.RECOMMED);
        recommend.setRecommendBeans(new ArrayList<>());
        list.add(recommend);
        return list;
    }

    /**
     * 旧版推荐页（HomeRecommendNewFragment）的六行，类型 0–5 各一行，列表开始为空，由请求结果按位置替换；
     * 位置 5 的喜马拉雅列表由请求结果填入。
     */
    public static List<RecommendNewQuickMultipleEntity> getHomeRecommendNewData() {
        // Row order matches type order: index 0 BANNER, 1 CLASSIFY, 2 PIC_LIST, 3 LIKE, 4
        // RECOMMEND, 5 XMLY_LIST. Inserting a row in between moves every later index.
        List<RecommendNewQuickMultipleEntity> list = new ArrayList<>();
        RecommendNewQuickMultipleEntity banner = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.BANNER);
        banner.setBannerData(new ArrayList<>());
        list.add(banner);
        RecommendNewQuickMultipleEntity classify = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.CLASSIFY);
        classify.setClassifyData(new ArrayList<>());
        list.add(classify);
        RecommendNewQuickMultipleEntity pic = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.PIC_LIST);
        pic.setPicData(new ArrayList<>());
        list.add(pic);
        RecommendNewQuickMultipleEntity like = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.LIKE);
        like.setLikeData(new ArrayList<>());
        list.add(like);
        RecommendNewQuickMultipleEntity recommend = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.RECOMMEND);
        recommend.setRecommendBeans(new ArrayList<>());
        list.add(recommend);
        RecommendNewQuickMultipleEntity xmly = new RecommendNewQuickMultipleEntity(RecommendNewQuickMultipleEntity.XMLY_LIST);
        xmly.setXMLYData(new ArrayList<>());
        list.add(xmly);
        return list;
    }

    /**
     * 获取消息界面 点赞 评论 新粉丝 群聊 列表
     *
     * @return
     */
    public static List<MessageTagBean> getMessageTagBeanList() {
        // In each row the first argument equals its index, 0 to 3, and the last argument starts at
        // 0. Each row passes two gradient shape drawables and one icon.
        List<MessageTagBean> list = new ArrayList<>();
        list.add(new MessageTagBean(0, "获赞", R.drawable.shape_gradient_bdff88e9_00ff4a90, R.drawable.shape_gradient_db81d5_00ed5cdd, R.mipmap.pic_message_home_like, 0));
        list.add(new MessageTagBean(1, "评论", R.drawable.shape_gradient_bdffce47_33ffdb34_14dp, R.drawable.shape_gradient_da9a2b_ffbb5a_14dp, R.mipmap.pic_message_home_comment, 0));
        list.add(new MessageTagBean(2, "新粉丝", R.drawable.shape_gradient_8f777bff_45709df6_14dp, R.drawable.shape_gradient_9a7de9_6157ad_14dp, R.mipmap.pic_message_home_tag, 0));
        list.add(new MessageTagBean(3, "群聊", R.drawable.shape_gradient_b0ff9876_59f8c8a7_14dp, R.drawable.shape_gradient_e08557_fbc8b0_14dp, R.mipmap.pic_message_home_group, 0));
        return list;
    }


    /**
     * 个人中心界面的用户关注粉丝布局
     */
    public static List<MineClass> getMineNumClassData(int userId) {
        // Builds four counter rows: three fixed rows, then a fourth chosen by comparing userId
        // with MyConfig.getMyUserId(). When they match, the fourth row opens NewHistoryActivity;
        // for any other id it opens EaseMyChatActivity and its second argument is 1 instead of 0.
        // The 播放 row opens FansActivity, the same class as 粉丝.
        List<MineClass> mineClasss = new ArrayList<>();
        mineClasss.add(new MineClass("关注", 0, FollowActivity.class));
        mineClasss.add(new MineClass("粉丝", 0, FansActivity.class));
        mineClasss.add(new MineClass("播放", 0, FansActivity.class));
        if (userId == MyConfig.getMyUserId()) {//自己的个人信息才有历史记录
            mineClasss.add(new MineClass("历史", 0, NewHistoryActivity.class));
        } else {
            // Example: for userId 42 while MyConfig.getMyUserId() returns 7, this branch runs and
            // the list ends with the 群组 row.
            mineClasss.add(new MineClass("群组", 1, EaseMyChatActivity.class));
        }
        return mineClasss;
    }

    /**
     * 个人中心界面的用户关注粉丝布局
     */
    public static List<MineClass> getMineClassData() {
        // The same four rows that getMineNumClassData builds when the id matches, but with no id
        // check.
        List<MineClass> mineClasss = new ArrayList<>();
        mineClasss.add(new MineClass("关注", 0, FollowActivity.class));
        mineClasss.add(new MineClass("粉丝", 0, FansActivity.class));
        mineClasss.add(new MineClass("播放", 0, FansActivity.class));
        mineClasss.add(new MineClass("历史", 0, NewHistoryActivity.class));
        return mineClasss;
    }

    /**
     * 个人中心界面的tab布局
     */
    public static List<MineClass> getMineTabData() {
        // Only the first tab is built with true, so the list starts with one flagged tab followed
        // by two unflagged ones.
        List<MineClass> mineClasss = new ArrayList<>();
        mineClasss.add(new MineClass("声波", 0, true));
        mineClasss.add(new MineClass("电台", 0, false));
        mineClasss.add(new MineClass("有声书", 0, false));
        return mineClasss;
    }


    /**
     * 个人中心界面的viewpager数据添加布局
     */
    public static List<MineDataListBean> getMineDataList() {
        // Calls getMineDataListBean three times, so each page gets its own bean and its own lists;
        // unlike getHomeDiscoverData, the entries are not shared.
        List<MineDataListBean> mineDataLists = new ArrayList<>();
        mineDataLists.add(getMineDataListBean());
        mineDataLists.add(getMineDataListBean());
        mineDataLists.add(getMineDataListBean());
        return mineDataLists;
    }

    /**
     * 个人中心界面的viewpager数据添加布局
     */
    public static MineDataListBean getMineDataListBean() {
        // All six lists are new and empty, so no list is shared between beans, or between the own
        // and liked kinds within one bean.
        MineDataListBean mineDataListBean = new MineDataListBean();
        ArrayList<AudioDataBean.AudioBean> listenList = new ArrayList<>();
        ArrayList<AudioDataBean.AudioBean> djList = new ArrayList<>();
        ArrayList<AlbumDataBean.AlbumBean> listenBookList = new ArrayList<>();
        ArrayList<PraiseAudioDataBean.PraiseAudioBean> likeListenList = new ArrayList<>();
        ArrayList<PraiseAudioDataBean.PraiseAudioBean> likeDJList = new ArrayList<>();
        ArrayList<SubscribeDataBean.SubscribeBean> likeListenBookList = new ArrayList<>();
        mineDataListBean.setAudioList(listenList);
        mineDataListBean.setDJList(djList);
        mineDataListBean.setBookList(listenBookList);
        mineDataListBean.setAudioLikeList(likeListenList);
        mineDataListBean.setDJLikeList(likeDJList);
        mineDataListBean.setLikeBookList(likeListenBookList);
        return mineDataListBean;
    }


    /**
     * demanage 播放页底部tab数据
     */
    public static List<MineClass> getDjPlayTab(AudioDataBean.AudioBean detailBean) {
        // Calls detailBean.getComment_count() for the comment row, so a null detailBean throws
        // NullPointerException; the other three rows start at 0.
        List<MineClass> mineClasses = new ArrayList<>();
        mineClasses.add(new MineClass("设置", R.mipmap.pic_dj_play_setting, 0));
        mineClasses.add(new MineClass("列表", R.mipmap.pic_dj_play_list, 0));
        mineClasses.add(new MineClass("评论", R.mipmap.pic_dj_comment, detailBean.getComment_count()));
        mineClasses.add(new MineClass("转发", R.mipmap.pic_dj_forward, 0));
        return mineClasses;
    }

    /**
     * n 条测试字符串："1"、"2"……
     */
    public static List<String> getTestStringListData(int n) {
        // Counts from 1 to n inclusive: n = 3 gives "1", "2", "3", and n of 0 or less gives an
        // empty list.
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * 定时关闭选项，顺序与 ClockDialog 的分支一致；按 SP "clock_type" 标出当前选项
     */
    public static List<ClockBean> getClockData() {
        // The stored int is compared with each entry of types below. Whatever SPUtils returns for
        // a missing key decides which row, if any, starts selected.
        int clockType = SPUtils.getInstance().getInt(CLOCK_TYPE);
        // types and names are parallel arrays of six entries each, and the loop runs over
        // types.length, so a new option must be added to both arrays at the same index.
        int[] types = {-1, 10, 20, 30, 60, 100};
        String[] names = {"不开启", "10分钟", "20分钟", "30分钟", "60分钟", "播完当前声音"};
        List<ClockBean> list = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            ClockBean bean = new ClockBean(names[i]);
            // The values in types are distinct, so at most one row is marked. A stored 30 marks
            // index 3 (30分钟), a stored -1 marks 不开启, and a value that is not in types, such as 45,
            // leaves every row unselected.
            bean.setSelected(types[i] == clockType);
            list.add(bean);
        }
        return list;
    }

    /**
     * 书籍详情：一行书籍信息
     */
    public static List<BookInfoMultipleEntity> getBookInfoData(BookBean.DataBean bookBean) {
        List<BookInfoMultipleEntity> list = new ArrayList<>();
        // A null bookBean or a null book info gives an empty list rather than an exception;
        // otherwise the list holds one BOOK_INFO row.
        if (bookBean != null && bookBean.getBookInfo() != null) {
            BookInfoMultipleEntity info = new BookInfoMultipleEntity(BookInfoMultipleEntity.BOOK_INFO);
            info.setBookInfoBean(bookBean.getBookInfo());
            list.add(info);
        }
        return list;
    }

    /**
     * 我的空间顶部分类，顺序与 SpaceFragment.mClasses1 一致（已购、历史、等级、收藏）；id 为图标资源
     */
    public static List<DjTypeBean.DataBean> getSpaceClassifyData() {
        // The loop runs over names.length, so icons must be at least as long; both arrays hold
        // four entries in matching order.
        String[] names = {"已购", "历史", "等级", "收藏"};
        int[] icons = {R.mipmap.pic_mine_subscription, R.mipmap.pic_mine_history, R.mipmap.pic_mine_v, R.mipmap.pic_mine_album};
        List<DjTypeBean.DataBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            DjTypeBean.DataBean bean = new DjTypeBean.DataBean();
            bean.setId(icons[i]);
            bean.setName(names[i]);
            list.add(bean);
        }
        return list;
    }
}
