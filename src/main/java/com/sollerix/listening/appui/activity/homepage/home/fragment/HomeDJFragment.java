/*
 * Builds the radio home tab: a stack of three recommended audios with a matching switchover banner
 * and play button, a swipeable strip of radio category names, and a hot row plus a paged "more"
 * list for the chosen category. setData draws the static banner and starts the category and
 * recommendation requests. The category answer fills the name strip and picks the first category,
 * and each strip selection reloads the lists. Play state is kept in curPlayId and mirrored to the
 * banner, the play button and both list adapters through setPlayIconSelect, fed by the activity's
 * play model and by user clicks.
 */
package com.sollerix.listening.appui.activity.homepage.home.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomeBookHotDjAdapter;
import com.sollerix.listening.adapter.HomeBookMoreAdapter;
import com.sollerix.listening.adapter.MyViewPagerAdapter;
import com.sollerix.listening.appui.activity.book.PlayDjActivity;
import com.sollerix.listening.appui.activity.hd.UserPushRuleActivity;
import com.sollerix.listening.appui.model.BasePlayModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.AudioTypeDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.MyAnimationListener;
import com.sollerix.listening.jpush.OnDjPlayListener;
import com.sollerix.listening.test.banner.SwitchoverBannerAdapter;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.ScaleView;
import com.sollerix.listening.widget.banner.ImageAlbumBannerAdapter;
import com.sollerix.listening.widget.banner.MyBanner;
import com.sollerix.listening.widget.indicator.CircleIndicatorBanner;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pull-to-refresh reloads the recommendations and the first page of the current category.
 * Load-more asks for the next page.
 */
public class HomeDJFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Paging cursor for getDjAudioList: 0 asks for the first page, otherwise it holds the id of
     * the last audio received, and the server is asked for what follows it.
     */
    int audio_id;
    @BindView(R.id.s_banner)
    protected MyBanner mMyBanner;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.view_pager)
    protected  ViewPager mViewPager;
    @BindView(R.id.scale_view)
    protected ScaleView scale_view;
    MyViewPagerAdapter mViewPagerAdapter;
    @BindView(R.id.rv_hot_book)
    RecyclerView rvHotBook;
    @BindView(R.id.rv_more)
    RecyclerView rvMore;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.cons_recommend_top)
    protected ConstraintLayout mConsTop;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.iv_cover_first)
    ImageView ivCoverFirst;
    @BindView(R.id.iv_cover_second_bg)
    ImageView ivCoverSecondBG;
    @BindView(R.id.iv_cover_second)
    ImageView ivCoverSecond;
    @BindView(R.id.iv_cover_third)
    ImageView ivCoverThird;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_top)
    LinearLayout mTopLl;
    @BindView(R.id.indicator)
    CircleIndicatorBanner indicator;
    @BindView(R.id.iv_cover_third_bg)
    ImageView ivCoverThirdBG;

    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.ll_switchover)
    LinearLayout mSwitchoverLl;

    /**
     * 当前屏宽
     */
    public static int widthPixels;


    protected Unbinder unbinder;
    /**
     * Category whose audios fill the two lists. It stays null until the category request succeeds
     * with a matching name.
     */
    AudioTypeDataBean.AudioTypeBean curClassifyBean;
    /**
     * Id of the audio shown as playing. It starts at 0 and is moved by the play listener, by
     * clicks and by onResume, each of which first deselects the old id.
     */
    private int curPlayId;
    private List<AudioDataBean.AudioBean> mHotDjAudioList;
    private HomeBookHotDjAdapter mDjAdapter;
    private HomeBookMoreAdapter mMoreAdapter;
    private List<AudioDataBean.AudioBean> mMoreDjAudioList;
    private List<AudioDataBean.AudioBean> mSwitchoverDataList;
    /**
     * One cover address per stacked card: index 0 is the front card, and 1 and 2 are the cards
     * behind it. initImage overwrites each slot with the matching recommendation's cover.
     */
    private String[] url;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dj, container,false);
        // The bindings and the EventBus registration made here are undone in onDestroyView, and
        // both must stay paired there.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // Screen width is stored in a static field, so every instance and any reader sees the last
        // value written.
        widthPixels = Utils.getwidthPixels(getActivity().getWindow());
        showLoading();
        initBanner();
        mSwitchoverDataList = new ArrayList<>();
        url =  new String[] {
                Url.BASE_FILE_URL +"user_avatar/9511110d-3c08-4aab-9db5-cb77eee6c640.jpg",
                Url.BASE_FILE_URL + "background_image/picture67.JPG",
                Url.BASE_FILE_URL +"user_avatar/0aa55f7e-6496-4520-9179-57b6792e9e29.jpg"
        };

        // The two requests run independently, and either may answer first. The category answer
        // drives the lists, and the recommendation answer drives the card stack and banner.
        getDJAudioType();
        getSwitchoverAudio();

        initAdapter();
    }

    private void getDJAudioType(){
        Map<String, Object> map = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // An empty JSON object is posted. With REQUEST_FAILED_READ_CACHE a failed request falls
        // back to the copy stored under the fixed cache key.
        OkGo.<String>post("https://api.example/api/v1/audio/getRadioAudioType")
                .headers("devices", "ANDROID")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(requestBody)
                .cacheKey("https://api.example/api/v1/audio/getRadioAudioType")
                .tag("https://api.example/api/v1/audio/getRadioAudioType")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        finishRefreshAndLoadMore();
                        AudioTypeDataBean audioTypeDataBean = JsonUtil.parse(response.body(), AudioTypeDataBean.class);
                        if (isSuccess(getContext(), audioTypeDataBean)) {
                            initBannerTextAdapter(audioTypeDataBean.getData());
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("----onError："+response.message());
                        dismissLoading();
                    }
                });
    }

    private void getSwitchoverAudio(){
        Map<String, Object> map = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://api.example/api/v1/audio/getRecommandAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .tag("https://api.example/api/v1/audio/getRecommandAudioList")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        finishRefreshAndLoadMore();
                        // The refresh spinner is stopped before parsing, so a failed or malformed
                        // answer still ends the pull.
                        AudioDataBean audioDataBean = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (isSuccess(getContext(), audioDataBean)) {
                            List<AudioDataBean.AudioBean> list = audioDataBean.getData();
                            // Only exactly three items are taken, because url, initImage and
                            // switchIv all address indices 0 to 2. If fewer than three items
                            // arrive, nothing changes. The old items are replaced only here, so
                            // the banner and the play button keep theirs while a refresh is on
                            // its way.
                            if (list.size()>=3){
                                mSwitchoverDataList.clear();
                                mSwitchoverDataList.addAll(list.subList(0,3));
                                initImage();
                                initSwitchoverBanner();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.e("--onError："+response.body());
                    }
                });
    }

    /**
     * The slots are filled for as many items as the list holds. Callers pass exactly three, so all
     * three addresses are replaced before the cards load them. Each card and its background copy
     * get the same image, so the copies can animate over the real cards later.
     */
    private void initImage() {
        for (int i=0;i<mSwitchoverDataList.size();i++){
            url[i] = Url.BASE_FILE_URL + mSwitchoverDataList.get(i).getCover();
        }
        GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[2], ivCoverThird);
        GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[2], ivCoverThirdBG);
        GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[1], ivCoverSecond);
        GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[1], ivCoverSecondBG);
        GlideUtils.loadNormalImgWithRedHolder(getContext(), url[0], ivCoverFirst);
        // The cards are tilted around their top-left corner, the back card by 25 degrees and the
        // middle one by 10. The row is made visible only after this, so the cards are never seen
        // untilted.
        ivCoverThird.post(() -> {
            getActivity().runOnUiThread(() -> {
                ivCoverThird.setPivotX(0);
                ivCoverThird.setPivotY(0);
                ivCoverThird.setRotation(-25);
                ivCoverThirdBG.setPivotX(0);
                ivCoverThirdBG.setPivotY(0);
                ivCoverThirdBG.setRotation(-25);
                ivCoverSecond.setPivotX(0);
                ivCoverSecond.setPivotY(0);
                ivCoverSecond.setRotation(-10);
                ivCoverSecondBG.setPivotX(0);
                ivCoverSecondBG.setPivotY(0);
                ivCoverSecondBG.setRotation(-10);

                mSwitchoverLl.setVisibility(View.VISIBLE);
            });
        });
    }


    /**
     * The switchover banner turns only while the fragment is started. The null checks cover calls
     * made when no view is bound.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mMyBanner!=null){
            mMyBanner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMyBanner!=null){
            mMyBanner.stop();
        }
    }

    public MyBanner getMyBanner() {
        return mMyBanner;
    }

    /**
     * The banner's adapter and indicator are rebuilt on each successful recommendation answer,
     * which is also how a refresh replaces the three items.
     */
    private void initSwitchoverBanner(){
        mMyBanner.setIntercept(true);
        SwitchoverBannerAdapter switchoverBannerAdapter = new SwitchoverBannerAdapter(mSwitchoverDataList);
        mMyBanner.setAdapter(switchoverBannerAdapter);
        indicator.setViewPager(mMyBanner.getViewPager2());
        // A banner click saves the three items with the clicked position as the play list, marks
        // that audio as playing and opens the player screen.
        mMyBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                MyConfig.savePlayAudioData(mSwitchoverDataList, position);
                setPlayIconSelect(mSwitchoverDataList.get(position).getId(),true);
                openActivity(PlayDjActivity.class);
            }
        });

        mMyBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The play button is updated only when the audio in curPlayId is one of the three
                // items. It then shows selected only if the player's current audio is the newly
                // shown page's audio and is playing. Otherwise the button keeps its state.
                for (int i=0;i<mSwitchoverDataList.size();i++){
                    if (mSwitchoverDataList.get(i).getId() == curPlayId){
                        int audioId = mSwitchoverDataList.get(position).getId();
                        BasePlayModel basePlayModel = ((BaseActivity) getActivity()).getPlayModel();
                        if (basePlayModel != null) {
                            ivPlay.setSelected((basePlayModel.getCurPlayAudioBean().getId() == audioId && basePlayModel.isPlaying()));
                        }
                        break;
                    }
                }

                // The card stack follows every page change of the banner.
                switchIv(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Rotates the card stack so that slot url[p] is in front, url[(p+1)%3] is in the middle and
     * url[(p+2)%3] is at the back. For example, p=2 gives the back url[1], the middle url[0] and
     * the front url[2]. Any position other than 1 or 2 is treated as 0. The real middle and back
     * cards are loaded first, and the background copies then animate one step forward over them.
     */
    private void switchIv(int position) {
        if (position == 1){
            GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[0], ivCoverThird);
            GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[2], ivCoverSecond);
        }else if (position == 2){
            GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[1], ivCoverThird);
            GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[0], ivCoverSecond);
        }else {
            GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[2], ivCoverThird);
            GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[1], ivCoverSecond);
        }

        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // The middle card stays hidden until its copy finishes moving into the middle slot.
        ivCoverSecond.setVisibility(View.GONE);
        Animation gone = AnimationUtils.loadAnimation(getActivity(), R.anim.view_rotation_1_gone);
        gone.setInterpolator(linearInterpolator);
        // The front card animates out with the play button hidden. At the end it is reloaded with
        // the new front cover, and its click is rebound to play item p, so a click always opens
        // the audio now in front.
        gone.setAnimationListener(new MyAnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                ivPlay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                ivCoverFirst.setVisibility(View.GONE);
                if (position == 1){
                    GlideUtils.loadNormalImgWithRedHolder(getContext(), url[1], ivCoverFirst);
                }else if (position == 2){
                    GlideUtils.loadNormalImgWithRedHolder(getContext(), url[2], ivCoverFirst);
                }else {
                    GlideUtils.loadNormalImgWithRedHolder(getContext(), url[0], ivCoverFirst);
                }

                ivCoverFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setPlayIconSelect(mSwitchoverDataList.get(position).getId(),true);
                        MyConfig.savePlayAudioData(mSwitchoverDataList, position);
                        openActivity(PlayDjActivity.class);
                    }
                });
            }
        });
        ivCoverFirst.startAnimation(gone);

        // The back copy moves from the third slot toward the second. At its end the copies are
        // reloaded with the new back and middle covers, so they match the real cards when the next
        // switch starts.
        ivCoverThirdBG.setVisibility(View.VISIBLE);
        Animation scale_3_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.view_scale_3_to_2);
        scale_3_2.setInterpolator(new LinearInterpolator());
        scale_3_2.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                ivCoverThirdBG.setVisibility(View.GONE);
                ivCoverThird.setVisibility(View.VISIBLE);
                if (position == 1){
                    GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[0], ivCoverThirdBG);
                    GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[2], ivCoverSecondBG);
                }else if (position == 2){
                    GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[1], ivCoverThirdBG);
                    GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[0], ivCoverSecondBG);
                }else {
                    GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[2], ivCoverThirdBG);
                    GlideUtils.loadRoundImgWithGrayHolderSwitchover(8, url[1], ivCoverSecondBG);
                }
                ivCoverFirst.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
            }
        });
        ivCoverThirdBG.startAnimation(scale_3_2);

        // The middle copy moves toward the front slot. At its end the real middle card shows
        // again.
        ivCoverSecondBG.setVisibility(View.VISIBLE);
        Animation scale_2_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.view_scale_2_to_1);
        scale_2_1.setInterpolator(new LinearInterpolator());
        scale_2_1.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                ivCoverSecondBG.setVisibility(View.GONE);
                ivCoverSecond.setVisibility(View.VISIBLE);
                ivCoverFirst.setVisibility(View.VISIBLE);
            }
        });
        ivCoverSecondBG.startAnimation(scale_2_1);
    }


    /**
     * Every category named "娱乐电台" becomes current and has its list requested at once. All names
     * are also gathered for the strip.
     */
    private void initBannerTextAdapter(List<AudioTypeDataBean.AudioTypeBean> list) {
        List<String> bannerList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals("娱乐电台")) {
                curClassifyBean = list.get(i);
                getDjAudioList();
            }
            bannerList.add(list.get(i).getName());
        }
        // Repeating the names twenty times gives the strip room to be swiped far in either
        // direction. Starting the search from the middle places the first page there. For example,
        // 4 categories give 80 titles, and the search starts at 40.
        List<String> fakeBannerList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            fakeBannerList.addAll(bannerList);
        }

        // 从列表中间开始查找，找不到时为0
        int index = 0;
        for (int i = fakeBannerList.size() / 2; i < fakeBannerList.size(); i++) {
            String title = fakeBannerList.get(i);
            if (title.equals("娱乐电台")) {
                index = i;
                break;
            }
        }

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);//获取系统震动服务
        // The page is set one before the target. The listener highlights position + 1 and loads
        // the category after the one at the selected position, so the target page is the one that
        // becomes active.
        mViewPagerAdapter = new MyViewPagerAdapter(getActivity(), fakeBannerList, index);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(index - 1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs 300 ms after each selection. Earlier pending runnables are not removed, so
                // every selection still issues its own request, after cancelling the list request
                // still on its way, so no answer for an earlier category lands in this one.
                // audio_id is reset so the new category starts from its first page.
                mViewPager.postDelayed(() -> {
                    OkGo.getInstance().cancelTag("https://api.example/api/v1/audio/getRadioAudioList");
                    // Finds the category whose name is at the selected position and loads the one
                    // after it, wrapping from last to first. For example, with names A, B and C,
                    // selecting a B page loads C, and selecting a C page loads A. If no name
                    // matches, nothing is requested.
                    for (int i = 0; i < list.size(); i++) {
                        String title = fakeBannerList.get(position);
                        if (title.equals(list.get(i).getName())) {
                            curClassifyBean = list.get(i == list.size() - 1 ? 0 : i + 1);
                            audio_id = 0;
                            getDjAudioList();
                            break;
                        }
                    }
                }, 300);

                // Only pages the adapter still keeps in its map are restyled: the page one after
                // the selected position is made large, and every other page is made small.
                int mCurIndex = (position + 1);
                Map<Integer, View> viewMap = mViewPagerAdapter.getViewMap();
                for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
                    if (entry.getKey() == mCurIndex) {
                        setTextSize(entry.getValue(), true);
                    } else {
                        setTextSize(entry.getValue(), false);
                    }
                }
                // A 100 ms vibration marks each page change, using the service fetched when the
                // strip was built.
                vibrator.vibrate(100);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

     /**
      * Loads one page of the current category and advances the cursor.
      */
     void getDjAudioList(){
        // No category yet (its request failed, or none is named 娱乐电台): a pull or load-more
        // just ends.
        if (curClassifyBean == null) {
            finishRefreshAndLoadMore();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", curClassifyBean.getParent_id());
        map.put("classes", curClassifyBean.getId());
        // The page request sends the category's parent id as type, the category id as classes, and
        // the cursor.
        map.put("id", audio_id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // The cache key adds the user id, cursor, parent id and category id, so each page of each
        // category per user is cached apart. A failed request then shows that exact page.
        OkGo.<String>post("https://api.example/api/v1/audio/getRadioAudioList")
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("https://api.example/api/v1/audio/getRadioAudioList" + MyConfig.getMyUserId() + "_" + audio_id + "_" + curClassifyBean.getParent_id() + "_" + curClassifyBean.getId())
                .tag("https://api.example/api/v1/audio/getRadioAudioList")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        finishRefreshAndLoadMore();
                        AudioDataBean audioDataBean = JsonUtil.parse(response.body(), AudioDataBean.class);
                        if (isSuccess(getContext(), audioDataBean)) {
                            List<AudioDataBean.AudioBean> list = audioDataBean.getData();
                            // An empty later page returns early, leaving both lists, both adapters
                            // and the cursor unchanged. An empty first page empties both lists, so
                            // a category with no audios shows none of the one before.
                            if (list.size() == 0 && audio_id != 0) return;
                            // The first page is split: its first six audios go to the hot row and
                            // the rest go to the more list. For example, 10 audios give 6 in the
                            // hot row and 4 in the list, while 4 audios give 4 in the hot row and
                            // an empty list. Later pages only append to the more list.
                            if (audio_id == 0) {
                                mHotDjAudioList.clear();
                                mMoreDjAudioList.clear();
                                if (list.size() >= 6) {
                                    mHotDjAudioList.addAll(list.subList(0, 6));
                                    mMoreDjAudioList.addAll(list.subList(6, list.size()));
                                } else {
                                    mHotDjAudioList.addAll(list);
                                }
                                mDjAdapter.notifyDataSetChanged();
                            } else {
                                mMoreDjAudioList.addAll(list);
                            }
                            mMoreAdapter.notifyDataSetChanged();
                            // The cursor moves to the last received audio, so the next load-more
                            // continues after it.
                            if (list.size() > 0) {
                                audio_id = list.get(list.size() - 1).getId();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        finishRefreshAndLoadMore();
                    }
                });
    }

    /**
     * Fetched in initBannerTextAdapter before the strip listener is attached, so it is set before
     * any page change uses it.
     */
    Vibrator vibrator;

    /**
     * Styles a strip page: the chosen page gets bold 16sp black text, and any other page gets
     * normal 12sp grey text. Pages without a tv view are left alone.
     */
    final void setTextSize(View view, boolean bigSize) {
        TextView tv = view.findViewById(R.id.tv);
        if (tv == null) return;
        if (bigSize) {
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_black));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_666666));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    /**
     * A single-image banner whose click opens the rules screen.
     */
    private void initBanner() {
        //设置图片集合
        List<Integer> datas = new ArrayList<>();
        datas.add(R.mipmap.pic_banner_rule);
        //设置适配器
        mBanner.setAdapter(new ImageAlbumBannerAdapter(datas, position -> openActivity(UserPushRuleActivity.class)));
        mBanner.setIndicator(new CircleIndicator(getContext()));
        mBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
    }

    /**
     * Creates the two list buffers and hands them to the adapters. getDjAudioList and
     * setPlayIconSelect work on these same lists and then notify the adapters. Both adapters start
     * with the current curPlayId.
     */
    public void initAdapter() {
        mHotDjAudioList = new ArrayList<>();
        mMoreDjAudioList = new ArrayList<>();
        mDjAdapter = new HomeBookHotDjAdapter(R.layout.item_home_book_hot_dj, mHotDjAudioList, curPlayId);
        rvHotBook.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvHotBook.addItemDecoration(DataServer.getDivider(getContext(),10, R.color.color_white));
        rvHotBook.setAdapter(mDjAdapter);
        setAdapterClickListener(mDjAdapter, mHotDjAudioList);
        mMoreAdapter = new HomeBookMoreAdapter(R.layout.item_home_book_more, mMoreDjAudioList,curPlayId);
        rvMore.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMore.addItemDecoration(DataServer.getDivider(getContext(),15,R.color.color_white));
        BasePlayModel basePlayModel = ((BaseActivity) getActivity()).getPlayModel();
        rvMore.setAdapter(mMoreAdapter);
        if (basePlayModel != null) {
            // The play model reports starts and pauses. A start moves the highlight from the old
            // id to the new one.
            basePlayModel.setOnDjPlayListener(new OnDjPlayListener() {
                @Override
                public void onPlayStart(int id) {
                    if(curPlayId !=id){
                        setPlayIconSelect(curPlayId,false);
                        curPlayId = id;
                    }
                    setPlayIconSelect(id,true);
                }

                @Override
                public void onPlayPause(int id) {
                    // A pause clears the highlight on curPlayId but keeps the id, so a later start
                    // of the same audio reselects it without a second deselect.
                    setPlayIconSelect(curPlayId,false);
                }
            });
        }
        setAdapterClickListener(mMoreAdapter,mMoreDjAudioList);
    }

    /**
     * Wires both lists the same way: a child click controls playback directly, and a row click
     * selects the audio and hands the list and position to playSound.
     */
    private void setAdapterClickListener(BaseQuickAdapter adapter, List<AudioDataBean.AudioBean> list) {
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            MyConfig.savePlayAudioData(list, position);
            BasePlayModel basePlayModel = ((BaseActivity) getActivity()).getPlayModel();
            if (basePlayModel != null) {
                // With nothing loaded in the player, the clicked list becomes the play list and
                // starts from the clicked audio.
                if (basePlayModel.getCurPlayAudioBean()==null){
                    MyConfig.savePlayAudioData(list, position);
                    curPlayId = list.get(position).getId();
                    setPlayIconSelect(curPlayId, true);
                    basePlayModel.updatePlayList();
                }else {
                    // Clicking the audio already loaded toggles it. Resuming also reselects it and
                    // refreshes that row with a true payload. Clicking another audio asks the
                    // model to reload its list from the play data saved above.
                    if (basePlayModel.getCurPlayAudioBean().getId() == list.get(position).getId()) {
                        if (basePlayModel.isPlaying()) {
                            basePlayModel.pause();
                        } else {
                            curPlayId = list.get(position).getId();
                            setPlayIconSelect(curPlayId, true);
                            basePlayModel.play();
                            adapter.notifyItemChanged(position,true);
                        }
                    } else {
                        basePlayModel.updatePlayListDj();
                    }

                }
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            setPlayIconSelect(list.get(position).getId(),true);
            playSound(list,position);
        });
    }

    /**
     * Brings the highlight in line with the player after returning to this screen. Any exception
     * is logged, and the screen keeps its old state.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            BasePlayModel basePlayModel = ((BaseActivity) getActivity()).getPlayModel();
            if (basePlayModel != null && basePlayModel.getCurPlayAudioBean()!=null){
                if (basePlayModel.getCurPlayAudioBean().getId() != curPlayId){
                    setPlayIconSelect(curPlayId,false);
                    curPlayId = basePlayModel.getCurPlayAudioBean().getId();
                    setPlayIconSelect(basePlayModel.getCurPlayAudioBean().getId(),true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("---e:"+e.getMessage());
        }
    }

    /**
     * Moves all play indicators for one audio. If it is one of the three recommendations,
     * selecting it turns the banner to that item and stops auto-looping, and deselecting it
     * restarts the loop. An exception here leaves the lists untouched.
     */
    private void setPlayIconSelect(int id,boolean selected) {
        try {
            for (int i=0;i<mSwitchoverDataList.size();i++){
                if (mSwitchoverDataList.get(i).getId() == id){
                    if (selected){
                        mMyBanner.setCurrentItem(getBannerCount(i));
                    }
                    mMyBanner.isAutoLoop(!selected);
                    if (!selected){
                        mMyBanner.start();
                    }
                    ivPlay.setSelected(selected);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("------e:"+e.getMessage());
            return;
        }

        // Rows bound in full later, such as those scrolled back into view, read this id.
        mDjAdapter.setCurPlayId(selected ? id : -1);
        mMoreAdapter.setCurPlayId(selected ? id : -1);
        // Only the first row with the id is refreshed in each list, and the payload carries the
        // selected state.
        for (int i=0;i<mHotDjAudioList.size();i++){
            if (mHotDjAudioList.get(i).getId() == id){
                mDjAdapter.notifyItemChanged(i,selected);
                break;
            }
        }
        for (int i=0;i<mMoreDjAudioList.size();i++){
            if (mMoreDjAudioList.get(i).getId() == id){
                mMoreAdapter.notifyItemChanged(i,selected);
                break;
            }
        }
    }

    /**
     * Converts a recommendation index into the banner item index used by setCurrentItem, shifting
     * each index by one. For example, index 0 gives 1 and index 2 gives 3.
     */
    private int getBannerCount(int position) {
        if (position == 0){
            return 1;
        }else if (position == mSwitchoverDataList.size()){
            return 0;
        } else {
            return ++position;
        }
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Every scroll re-checks which header style the home page should use.
        nestedScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                refreshTop();
            }
        });
        mSrl.setOnRefreshLoadMoreListener(this);
        ivPlay.setOnClickListener(view1 -> playBanner());
    }

    /**
     * Plays or toggles the recommendation on the banner's current page. The adapter maps the
     * banner item back to an index 0 to 2 in the list, and auto-looping is stopped first so the
     * page cannot change meanwhile.
     */
    private void playBanner() {
        mMyBanner.isAutoLoop(false);
        int currentItem = mMyBanner.getAdapter().getRealPosition(mMyBanner.getCurrentItem());
        MyConfig.savePlayAudioData(mSwitchoverDataList, currentItem);
        BasePlayModel basePlayModel = ((BaseActivity) getActivity()).getPlayModel();
        if (basePlayModel == null) return;
        // This follows the same three cases as a list child click: nothing loaded, the same audio
        // toggled, or another audio reloaded from the saved play data.
        if (basePlayModel.getCurPlayAudioBean()==null){
            MyConfig.savePlayAudioData(mSwitchoverDataList, currentItem);
            curPlayId = mSwitchoverDataList.get(currentItem).getId();
            setPlayIconSelect(curPlayId,true);
            basePlayModel.updatePlayList();
        }else {
            if (basePlayModel.getCurPlayAudioBean().getId() == mSwitchoverDataList.get(currentItem).getId()) {
                if (basePlayModel.isPlaying()) {
                    basePlayModel.pause();
                } else {
                    basePlayModel.play();
                }
            } else {
                basePlayModel.updatePlayListDj();
            }

        }
    }

    /**
     * Other screens can move the category strip by posting an item index. The page is set one
     * before it with smooth scrolling, matching the offset used when the strip was built.
     */
    @Subscribe
    public void eventBus(EventBusBean eventBean) {
        if (eventBean.getType() == EventType.HOME_TYPE_DJ && eventBean.getTarget() == EventType.HOME_DJ_VIEW_PAGER) {
            // The object must be an Integer, or the cast throws.
            int item = (int) eventBean.getObject();
            mViewPager.setCurrentItem(item - 1, true);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getDjAudioList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The cursor is reset before the list request, so the refresh replaces the lists instead
        // of appending to them.
        audio_id = 0;
        getSwitchoverAudio();
        getDjAudioList();
    }

    /**
     * Stops the loading dialog and both spinners. mSrl is null once the views are unbound, so late
     * callbacks end here.
     */
    protected void finishRefreshAndLoadMore() {
        dismissLoading();
        if (mSrl == null) return;
        mSrl.finishRefresh();
        mSrl.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMyBanner!=null){
            mMyBanner.destroy();
        }
        // Unregisters the EventBus subscriber registered in onCreateView.
        EventBus.getDefault().unregister(this);
        // Requests still running are cancelled by tag before unbinding, so their callbacks do not
        // reach views that are gone.
        OkGo.getInstance().cancelTag("https://api.example/api/v1/audio/getRadioAudioType");
        OkGo.getInstance().cancelTag("https://api.example/api/v1/audio/getRecommandAudioList");
        OkGo.getInstance().cancelTag("https://api.example/api/v1/audio/getRadioAudioList");
        unbinder.unbind();
    }

    /**
     * Compares the window y of the top row with the header height. For example, with a 150 px
     * header, y=160 posts "recommend_set_black" and y=200 posts "recommend_set_white".
     */
    public void refreshTop() {
        try {
            int TitleHeight = mConsTop.getHeight();
            int[] location = new int[2];//获取在当前窗口内的绝对坐标
            mTopLl.getLocationInWindow(location);
            if (location[1] - TitleHeight < 20) {
                EventBus.getDefault().post("recommend_set_black");
            } else if (TitleHeight - location[1] < 20) {
                EventBus.getDefault().post("recommend_set_white");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
