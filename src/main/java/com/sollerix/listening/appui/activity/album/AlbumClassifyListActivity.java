/*
 * Shows audio album categories as swipeable tabs, with one AlbumCAFragment per page, above a row
 * of sort options. initData requests the category list. On a cached or network reply it replaces
 * mTabList and mTitles, and initFragment then builds one fragment per category and opens the page
 * whose index came in the intent. The sort row is inflated from mOrder, and curSelectIndex
 * together with viewMap keeps exactly one entry highlighted.
 */
package com.sollerix.listening.appui.activity.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SlidingTabLayoutAdapter;
import com.sollerix.listening.appui.activity.album.fragment.AlbumCAFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AudioTypeDataBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.SlidingIndicatorImageTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlbumClassifyListActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    SlidingIndicatorImageTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    /**
     * Starting titles, replaced as a whole by the category names once the request succeeds.
     */
    private String[] mTitles = {"纯爱", "言情", "全年龄", "橘气",};
    private String[] mOrder = {"综合排序", "最多播放", "最新更新"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Position in mOrder of the highlighted sort option; it starts at the first entry.
     */
    private int curSelectIndex = 0;
    /**
     * Maps a sort position to its TextView; keys run from 0 to mOrder.length - 1, which
     * updateOrderView relies on when it loops by size.
     */
    private Map<Integer, TextView> viewMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_classify_list);
        // Binding must follow setContentView, since the lookups search the inflated layout.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        mTabList = new ArrayList<>();
        // Page to open first; it falls back to 0 when the intent carries no such extra.
        mClassifyIndex = getIntent().getIntExtra("classify_index",0);
        // The request is asynchronous, so the sort row and player view are set up before any tabs
        // exist.
        getBookAudioType();
        initOrderViews();
        showPlayerView();
    }
    private int mClassifyIndex;
    private List<AudioTypeDataBean.AudioTypeBean> mTabList;
    private void getBookAudioType() {
        HashMap<String, Object> params = new HashMap<>();
        // The body is an empty JSON object built from the empty params map.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.example/api/v1/audio/getBookAlbumType")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey("https://api.example/api/v1/audio/getBookAlbumType")
                .tag("https://api.example/api/v1/audio/getBookAlbumType")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("有声剧----获取分类----onSuccess：" + response.body());
                        AudioTypeDataBean parse = JsonUtil.parse(response.body(), AudioTypeDataBean.class);
                        // isSuccess is inherited; only a reply it accepts replaces the tab list.
                        if (isSuccess(getApplicationContext(), parse)) {

                            mTabList.clear();
                            mTabList.addAll(parse.getData());
                            int length = mTabList.size();
                            // Names are copied in list order so the titles line up with the
                            // fragments initFragment builds from the same list; for example, three
                            // categories give titles 0 to 2 and fragments 0 to 2.
                            String[] tempstr = new String[length];
                            for (int i = 0; i < mTabList.size(); i++) {
                                tempstr[i] = mTabList.get(i).getName();
                            }

                            mTitles = tempstr;
                            initFragment();
                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Sends cached replies through the same parsing path as network replies.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures are only logged, so the pager gets no adapter and no tabs
                        // appear.
                        LogUtil.e("有声剧----获取分类----onError：" + response.message());
                    }
                });
    }

    private void initOrderViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (int i = 0; i < mOrder.length; i++) {
            View view = layoutInflater.inflate(R.layout.item_text_order, llOrder, false);
            TextView textView = view.findViewById(R.id.tv);
            textView.setText(mOrder[i]);
            // Only the entry at curSelectIndex starts out selected.
            textView.setSelected(curSelectIndex == i);
            viewMap.put(i, textView);
            // Copy of the loop index, because the anonymous listener can capture only effectively
            // final locals.
            int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    curSelectIndex = finalI;
                    updateOrderView();
                }
            });
            // Added by hand because inflate was told not to attach the view and used llOrder only
            // for layout parameters.
            llOrder.addView(view);
        }

    }

    /**
     * Re-applies the selected state to every entry, so after a tap exactly one sort option is
     * highlighted.
     */
    private void updateOrderView() {
        for (int i = 0; i < viewMap.size(); i++) {
            viewMap.get(i).setSelected(curSelectIndex == i);
        }
    }

    private void initFragment() {
        for (int i = 0; i < mTabList.size(); i++) {
            AlbumCAFragment albumCAFragment = AlbumCAFragment.getInstance(mTabList.get(i));
            mFragments.add(albumCAFragment);
        }
        SlidingTabLayoutAdapter adapter = new SlidingTabLayoutAdapter(getSupportFragmentManager(), mTitles, mFragments);
        // Keeps every page alive, so all fragments stay created while swiping instead of being
        // rebuilt.
        mViewPager.setOffscreenPageLimit(mTabList.size());
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        // Opens the requested category; for example, classify_index 2 shows the third tab.
        mViewPager.setCurrentItem(mClassifyIndex);
        // Sets the tab strip's highlight explicitly so it matches the pager's starting page.
        mTabLayout.updateTabSelection(mClassifyIndex);
    }

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        // Only the back button is wired to this handler, through the @OnClick annotation.
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
        }
    }
}
