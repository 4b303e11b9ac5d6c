/*
 * Shows the works a given user has published, fetched from the server with a page size of ten and
 * grouped into day sections for a RecyclerView. getInstance hands the fragment its pager and user.
 * onCreateView inflates and binds the layout and passes it to the pager for position 1. setData
 * builds the adapter and starts the request, and both network and cached responses go through
 * onRequestSuccess, which appends day groups to mData, the same list the adapter shows. Refresh
 * and load more are switched off, and mPage is only ever set to 1 here, so the first page is the
 * only one requested.
 */
package com.sollerix.listening.appui.activity.homepage.mine.fragment.unused;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MySoundAdapter;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.SelfWorkBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.bean.WorkDayBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MySoundsFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    private MySoundAdapter mAdapter;

    /**
     * Day groups in server order; the adapter holds this same list, so it must be cleared before a
     * fresh load, as setData does, or old groups stay at the top.
     */
    private List<WorkDayBean> mData = new ArrayList<>();
    /**
     * Sent as currentPage and folded into the cache key; nothing in this class moves it past 1.
     */
    private int mPage = 1;

    private UserBean userBean;
    private WrapContentHeightViewPager mViewPager;
    /*Called to have the fragment instantiate its user interface view*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_work_or_sound, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Null when the fragment was built without getInstance or given a null pager; the view is
        // then not passed on.
        if (mViewPager != null) {
            mViewPager.setViewForPosition(view, 1);
        }
        return view;
    }

    /*Unbinder:用于控制View的解绑操作*/
    Unbinder unbinder;


    /**
     * Pager and user are stored in fields rather than in arguments; userBean must hold data with
     * an id, because the cache key and the request body both read it.
     */
    public static MySoundsFragment getInstance(WrapContentHeightViewPager mViewPager, UserBean userBean) {
        MySoundsFragment fragment = new MySoundsFragment();
        fragment.mViewPager = mViewPager;
        fragment.userBean = userBean;
        return fragment;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        mAdapter = new MySoundAdapter(R.layout.item_mine_time_my_sound, mData, userBean);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        // setEmptyView with a layout id inflates it against the bound RecyclerView, so binding has
        // to happen before the next line.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setEmptyView(R.layout.empty_view);
        // onRequestSuccess only appends, so paging is reset and earlier groups are dropped before
        // each load.
        mPage = 1;
        mData.clear();
        getalbumbyuserid();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // With both gestures off, the finish calls in onError only close states that cannot start
        // from this fragment.
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableRefresh(false);
    }

    protected void getalbumbyuserid() {
        // The cache key joins URL, page and user id, e.g. page 1 for user id 42 ends in "1 ---
        // 42", so each user and page is stored apart; REQUEST_FAILED_READ_CACHE tries the network
        // first and reads that entry only when the request fails.
        OkGo.<String>post("https://api.listening.example/api/v1/user/getAlbumByUserId")
                .headers("devices", "ANDROID")
                .cacheKey("https://api.listening.example/api/v1/user/getAlbumByUserId" + mPage + " --- " + userBean.getData().getId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)

                .upRequestBody(getCommonParams()).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e("用户信息----获取指定用户发布的作品---ALBUM-----onSuccess：" + response.body());
                onRequestSuccess(response.body());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                LogUtil.e("用户信息----获取指定用户发布的作品---ALBUM-----onCacheSuccess：" + response.body());
                // Cached bodies take the same parsing path as live ones, so the list looks the
                // same when offline.
                onRequestSuccess(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // unbind in onDestroyView nulls the bound fields, so an error that arrives after
                // the view is gone has to stop here.
                if (mSrl == null) {
                    return;
                }
                mSrl.finishLoadMore();
                mSrl.finishRefresh();
            }
        });
    }

    /**
     * Builds a JSON body such as {"currentPage":1,"pageSize":10,"userId":42} from mPage and the
     * user's id as they are at call time.
     */
    private RequestBody getCommonParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", mPage);
        map.put("pageSize", 10);
        map.put("userId", userBean.getData().getId());
        return RequestBody.create(okhttp3.MediaType.parse("application/json"), JsonUtil.toJsonString(map));
    }

    private void onRequestSuccess(String body) {
        // A response can arrive after onDestroyView has unbound the views; it is dropped then.
        if (mRv == null) {
            return;
        }
        SelfWorkBean mySoundBean = JsonUtil.parse(body, SelfWorkBean.class);
        // When the check fails nothing is added and the visibility of the list and empty layout is
        // left as it was.
        if (isSuccess(getContext(), mySoundBean)) {
            List<WorkBean> list = mySoundBean.getData().getList();
            List<String> fatherNotes = new ArrayList<>();
            List<String> fatherChildNotes = new ArrayList<>();
            // Current group; it is set whenever fatherNotes gets a date, so it is non-null in the
            // else branch below.
            WorkDayBean workDayBean = null;
            // group works by the date part of their creation time
            for (int i = 0; i < list.size(); i++) {
                WorkBean mySoundBean1 = list.get(i);
                // The date is the text before the first space of created_at, so a value without a
                // space becomes its own group key as a whole.
                String currentDate = mySoundBean1.getCreated_at().split(" ")[0];


                if (fatherNotes.size() == 0) {
                    fatherNotes.add(currentDate);
                    workDayBean = new WorkDayBean();
                    List<WorkBean> workBeanList = new ArrayList<>();

                    workDayBean.setTime(currentDate);
                    workDayBean.setWorkBeanList(workBeanList);

                    workDayBean.getWorkBeanList().add(mySoundBean1);
                    mData.add(workDayBean);
                } else {
                    // Only the last seen date is compared, so runs of equal dates merge: dates A,
                    // A, B, A give three groups holding 2, 1 and 1 works, in the order the server
                    // returned them.
                    if (currentDate.equals(fatherNotes.get(fatherNotes.size() - 1))) {
                        workDayBean.getWorkBeanList().add(mySoundBean1);
                    } else {
                        fatherNotes.add(currentDate);
                        workDayBean = new WorkDayBean();
                        List<WorkBean> workBeanList = new ArrayList<>();
                        workDayBean.setTime(currentDate);
                        workDayBean.setWorkBeanList(workBeanList);
                        workDayBean.getWorkBeanList().add(mySoundBean1);
                        mData.add(workDayBean);

                    }
                }
            }

            mAdapter.setNewData(mData);
            LogUtil.e("用户信息----获取指定用户发布的作品---WORK-----onSuccess：");
            // The empty layout and the list take opposite visibility, so only one of them shows.
            llEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
            mRv.setVisibility(mData.size() == 0 ? View.GONE : View.VISIBLE);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what the null checks in the request callbacks depend on.
        unbinder.unbind();
    }

}
