/*
 * Home page tab that shows a banner carousel above a list of multi-type items. setData runs three
 * steps in order: it sizes the banner from the screen width, loads the starting list from
 * DataServer into the adapter, and then posts a request for banner data. The response, or the
 * cached copy when the network request fails, becomes the item at position 0 of the list and also
 * feeds the carousel's image adapter and indicator. widthPixels is static and public, so the last
 * measured width is shared with any other code that reads it.
 */
package com.sollerix.listening.appui.activity.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.HomePageMultipleItemQuickAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.bean.multiple.HomePageMultiItemEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.OnItemClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.Utils;
import com.sollerix.listening.widget.banner.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomePageCusmFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    private boolean isSelected = true;
    private List<HomePageMultiItemEntity> mData = new ArrayList<>();
    private HomePageMultipleItemQuickAdapter mAdapter;
    @BindView(R.id.banner)
    Banner banner;
    Unbinder unbinder;
    public static int widthPixels;
    private int ratio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_cusm, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void setData(View view) {
        super.setData(view);
        initTopBannerHeight();
        initAdapter();
        // Runs last because the response callback writes into mAdapter, which only exists once
        // initAdapter has run.
        getbannerlist();
    }

    private void initTopBannerHeight() {
        widthPixels = Utils.getwidthPixels(getActivity().getWindow());
        ratio = widthPixels / 375;
        ViewGroup.LayoutParams laparam = banner.getLayoutParams();
        laparam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // keep the 375:263 aspect ratio of the banner
        laparam.height = widthPixels * 263 / 375;
        banner.setLayoutParams(laparam);
    }

    private void initAdapter() {
        // Clearing first means that a repeated setData leaves the list holding DataServer's items
        // once, rather than appending them a second time.
        mData.clear();
        mData.addAll(DataServer.getHomePageMultiItemEntityData());
        mAdapter = new HomePageMultipleItemQuickAdapter(mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.bindToRecyclerView(mRv);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so it has to
        // follow bindToRecyclerView.
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);

    }

    //获取轮播图
    private void getbannerlist() {
        Map<String, Object> map = new HashMap<>();
        map.put("site", "recommend");
        String s = JsonUtil.toJsonString(map);
        // The body is the JSON object with site set to recommend, sent as application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), s);
        String url = "https://api.app.example/api/v1/bannerAndRecommend/getBannerList";
        OkGo.<String>post(url)
                .upRequestBody(body)
                .cacheKey(url + "recommend")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BannerBean bannerBean = JsonUtil.parse(response.body(), BannerBean.class);
                        // Neither the list nor the carousel changes unless isSuccess accepts the
                        // parsed bean.
                        if (isSuccess(getContext(), bannerBean)) {
                            List<BannerBean.DataBean.BannerListBean> list = bannerBean.getData().getBannerList();
                            HomePageMultiItemEntity multiItemEntity = new HomePageMultiItemEntity(0);
                            multiItemEntity.setBannerList(list);
                            // The banner entity takes position 0, so the first row of the list
                            // shows this banner list.
                            mAdapter.setData(0, multiItemEntity);

                            //轮播图
                            List<String> data = new ArrayList<>();
                            data.clear();
                            for (int i = 0; i < list.size(); i++) {
                                data.add(list.get(i).getImage_url());
                                data.add(list.get(i).getImage_url());
                                data.add(list.get(i).getImage_url());
                            }
                            banner.setAdapter(new ImageAdapter(data, new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {

                                }
                            }));
                            banner.setIndicator(new CircleIndicator(getContext()));
                            banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Cached responses take the same parsing and view-update path as live
                        // ones.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure only dismissLoading is called; the list keeps the items
                        // loaded from DataServer.
                        dismissLoading();
                    }
                });
    }

    public void seSelected(boolean selected) {
        this.isSelected = selected;
    }


}
