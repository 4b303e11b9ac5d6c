/*
 * Runs a keyword search against three backend endpoints (audio, users and albums) and shows the
 * results in a three-page tab view. The constructor builds the pages once. getData then cancels
 * any searches still in flight and fires the three POST requests in parallel, and each callback
 * hands its list to the matching fragment. The callbacks share the hasData flag and the mKeyword
 * field. Each success and error callback ends in setVisibility, which swaps between the empty
 * layout and the result layout and reports the keyword once a result exists.
 */
package com.sollerix.listening.appui.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.appui.activity.search.fragment.SearchAlbumFragment;
import com.sollerix.listening.appui.activity.search.fragment.SearchDiscoverFragment;
import com.sollerix.listening.appui.activity.search.fragment.SearchDynamicFragment;
import com.sollerix.listening.appui.activity.search.fragment.SearchUserFragment;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.UserListBean;
import com.sollerix.listening.ilistener.ITagClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.widget.SlidingTabLayoutSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchModel {


    private RelativeLayout mResultRl;
    private Context mContext;
    /**
     * Pages in tab order; index i must match mTitles[i], since the adapter reads both by the same
     * position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels for the audio, user and album pages, in the order initFragment adds those pages.
     */
    private String[] mTitles = new String[]{"声波", "用户", "合集"};
    private ViewPager mVp;
    private SlidingTabLayoutSearch mTl;
    private MyPagerAdapter mPageAdapter;

    private RelativeLayout mSearchEmpty;
    private SearchDynamicFragment mSearchDynamicFragment;
    private SearchDiscoverFragment mSearchDiscoverFragment;
    private SearchUserFragment mSearchUserFragment;
    private SearchAlbumFragment mSearchAlbumFragment;
    /**
     * Audio results are cleared as soon as a new audio search starts, while the user and album
     * lists are only replaced when a successful response arrives.
     */
    private List<AudioDataBean.AudioBean> mData = new ArrayList<>();
    private List<UserBean.DataBean> userList = new ArrayList<>();
    private List<AlbumDataBean.AlbumBean> albumList = new ArrayList<>();
    /**
     * Result flag for the current search: getData resets it to 0 and a callback with a non-empty
     * list sets it to 1; within one search it never drops back to 0.
     */
    private int hasData;
    private ITagClickListener mListener;
    /**
     * Keyword of the latest search, which setVisibility hands to the listener.
     */
    private String mKeyword;
    /**
     * The context must be a BaseActivity, because initFragment casts it to get the fragment
     * manager; the pages are built here so getData can be called right away.
     */
    public SearchModel(Context mContext, RelativeLayout layoutRl,RelativeLayout emptyRl, SlidingTabLayoutSearch tl, ViewPager vp, ITagClickListener listener) {
        this.mContext = mContext;
        this.mResultRl = layoutRl;
        this.mSearchEmpty = emptyRl;
        this.mTl = tl;
        this.mVp = vp;
        this.mListener = listener;
        initFragment();
    }



    /**
     * Called only from the constructor, where the discover fragment is still null, so the creation
     * branch runs; the other branch just re-applies the current tab selection.
     */
    private void initFragment() {

        if (mSearchDiscoverFragment != null) {
            mTl.setCurrentTab(mTl.getCurrentTab());
            mTl.updateTabSelection(mTl.getCurrentTab());
        } else if (mSearchDiscoverFragment == null) {

            // Both fragments start with empty lists, and results arrive later through setData.
            mSearchDiscoverFragment = SearchDiscoverFragment.getInstance(new ArrayList<>());
            mSearchUserFragment = SearchUserFragment.getInstance(new ArrayList<>());
            mSearchAlbumFragment = new SearchAlbumFragment();
            mFragments.add(mSearchDiscoverFragment);
            mFragments.add(mSearchUserFragment);
            mFragments.add(mSearchAlbumFragment);

            // Throws ClassCastException if the context passed in is not a BaseActivity.
            BaseActivity baseActivity = (BaseActivity) mContext;
            mPageAdapter = new MyPagerAdapter(baseActivity.getSupportFragmentManager());
            // A limit of 2 keeps both neighbours of any page alive, so with three pages all
            // fragments stay created while the user switches tabs.
            mVp.setOffscreenPageLimit(2);

            mVp.setAdapter(mPageAdapter);
            mTl.setViewPager(mVp, mTitles);
            mVp.setEnabled(false);
            // Highlights the first tab explicitly so the tab bar matches page 0 at start.
            mTl.updateTabSelection(0);

        }
    }

    /**
     * Cancelling by tag first aborts the requests for the previous keyword before the new ones
     * start; this happens even for an empty keyword, which then only stops the old searches.
     */
    public void getData(String keyword) {
        OkGo.getInstance().cancelTag("https://backend.example/api/v1/search/searchAudio");
        OkGo.getInstance().cancelTag("https://backend.example/api/v1/search/searchUser");
        OkGo.getInstance().cancelTag("https://backend.example/api/v1/search/searchAlbum");
        if (TextUtils.isEmpty(keyword)){
            return;
        }
        // Reset before the requests go out, so the three callbacks decide afresh whether this
        // keyword found anything.
        hasData=0;
        mKeyword = keyword;
        searchAudio(keyword);
        searchUser(keyword);
        searchAlbum(keyword);
    }

    /**
     * Serves the prebuilt fragments from mFragments rather than creating them in getItem, so the
     * instances the callbacks update are the ones shown.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Clears the old audio results before sending, so a failed request leaves this list empty; the
     * body posts id 0 with the keyword, and the URL doubles as the tag that getData cancels.
     */
    private void searchAudio(String keyword) {
        mData.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("id", 0);
        map.put("keyword", keyword);
        String json = JsonUtil.toJsonString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        PostRequest<String> request = OkGo.<String>post("https://backend.example/api/v1/search/searchAudio")//
                .headers("devices", "ANDROID")//
                .tag("https://backend.example/api/v1/search/searchAudio")
                .upRequestBody(body);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // An empty body skips parsing and leaves mData empty, but setVisibility still runs
                // below.
                if (!TextUtils.isEmpty(response.body())) {
                    AudioDataBean audioDataBean = JsonUtil.parse(response.body(), AudioDataBean.class);
                    if (MyConfig.isSuccess(mContext, audioDataBean)) {
                        // A null or empty data list still reaches setData, so the fragment is
                        // refreshed with the cleared list.
                        if (audioDataBean.getData() != null && audioDataBean.getData().size() > 0) {
                            mData.addAll(audioDataBean.getData());
                        }
                        mSearchDiscoverFragment.setData(mData,keyword);
                    }
                }
                // becomes 1 once any of the searches returned results
                hasData = hasData + mData.size() > 0 ? 1 : 0;
                // Runs after the audio reply alone, so the layouts may switch before the user and
                // album replies arrive.
                setVisibility();

            }

            @Override
            public void onError(Response<String> response) {
                // An error leaves hasData unchanged, and the layouts are refreshed from whatever
                // the other callbacks already set.
                super.onError(response);
                setVisibility();
            }
        });
    }

    /**
     * The user list is kept until a successful reply replaces it; with REQUEST_FAILED_READ_CACHE,
     * OkGo falls back to the reply cached under this keyword-based key when the network request
     * fails.
     */
    private void searchUser(String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", 0);
        map.put("keyword", keyword);
        String json = JsonUtil.toJsonString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        PostRequest<String> request = OkGo.<String>post("https://backend.example/api/v1/search/searchUser")//
                .headers("devices", "ANDROID")//
                .tag("https://backend.example/api/v1/search/searchUser")
                .cacheKey("https://backend.example/api/v1/search/searchAudio0" + keyword)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Unlike the audio callback, the body is parsed without an empty check.
                UserListBean userBean = JsonUtil.parse(response.body(), UserListBean.class);
                if (MyConfig.isSuccess(mContext, userBean)) {
                    // Cleared first so users from an earlier keyword do not remain alongside the
                    // new ones.
                    userList.clear();
                    userList.addAll(userBean.getData());
                    mSearchUserFragment.setData(userList,keyword);
                }
                // Parsed as (hasData + userList.size()) > 0 ? 1 : 0. With hasData 0 and 4 users
                // the sum 4 gives 1; with hasData 1 from the audio reply and 0 users the sum 1
                // still gives 1.
                hasData = hasData + userList.size() > 0 ? 1 : 0;
                setVisibility();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setVisibility();
            }
        });
    }
    /**
     * Same flow as searchUser, with results going to the album page; its cache key joins the album
     * URL, 0 and the keyword, so each keyword has its own cached reply.
     */
    private void searchAlbum(String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", 0);
        map.put("keyword", keyword);
        String json = JsonUtil.toJsonString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        PostRequest<String> request = OkGo.<String>post("https://backend.example/api/v1/search/searchAlbum")//
                .headers("devices", "ANDROID")//
                .tag("https://backend.example/api/v1/search/searchAlbum")
                .cacheKey("https://backend.example/api/v1/search/searchAlbum0" + keyword)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .upRequestBody(body);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AlbumDataBean albumDataBean = JsonUtil.parse(response.body(), AlbumDataBean.class);
                if (MyConfig.isSuccess(mContext, albumDataBean)) {
                    albumList.clear();
                    albumList.addAll(albumDataBean.getData());
                    mSearchAlbumFragment.setData(albumList,keyword);
                }
                hasData = hasData + albumList.size() > 0 ? 1 : 0;
                setVisibility();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setVisibility();
            }
        });
    }

    /**
     * Runs after each of the three replies and always sets the empty and result layouts to
     * opposite states; once hasData is 1, every later reply passes the same keyword to the
     * listener again.
     */
    private void setVisibility() {

        mSearchEmpty.setVisibility(hasData>0?View.GONE:View.VISIBLE);
        mResultRl.setVisibility(hasData>0?View.VISIBLE:View.GONE);
        // A term that found results is reported to the listener.
        if (hasData > 0) {
            mListener.onTagClickListener(mKeyword);
        }
    }
}
