/*
 * Shows a city's popular entries as two groups, books first and radio stations second, fetched
 * once for the city code passed in the intent. initData sets up the list and sends the request. On
 * success, the response's books and radios are each wrapped in a named DjTypeBean.DataBean and
 * given to the adapter in that order. Tapping a child view in either group posts an EventBus
 * string chosen by that group's name and closes the screen.
 */
package com.sollerix.listening.appui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.DjRecommendAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.CommonCityBean;
import com.sollerix.listening.bean.DjTypeBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CommonCityActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Read from the address_code intent extra and sent as cityCode. It is null when the extra is
     * absent.
     */
    private String mAddressCode;
    private DjRecommendAdapter mAdapter;
    /**
     * After one successful load it holds exactly two groups, the book group at position 0 and the
     * radio group at position 1.
     */
    private List<DjTypeBean.DataBean> mData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_city);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        addStatusBar(mStatusBar);
        mTvTitle.setText("同城最热");
        mAdapter = new DjRecommendAdapter(R.layout.item_common_city, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Must be read before getlocalhot, which puts it in the request body.
        mAddressCode = getIntent().getStringExtra("address_code");
        mData.clear();
        getlocalhot();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Groups are told apart only by name: the book group's name posts home_click_book and any
        // other name posts home_click_dj. That name must match the one set in getlocalhot exactly.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mData.get(position).getName().equals("听书")) {
                    EventBus.getDefault().post("home_click_book");
                } else {
                    EventBus.getDefault().post("home_click_dj");
                }
                // The screen closes right after posting, so whoever receives the event handles the
                // navigation.
                closeSelf();
            }
        });
    }

    private void getlocalhot() {
        // When offline only a toast is shown; no loading view is shown and the list stays empty.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Loading is shown only after the offline check, so the early return has nothing to
        // dismiss.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", mAddressCode);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        OkGo.<String>post("https://service.example/api/v1/radio/getLocalHot")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommonCityBean bean = JsonUtil.parse(response.body(), CommonCityBean.class);
                        if (isSuccess(CommonCityActivity.this, bean)) {
                            // The book group is added before the radio group, which fixes their
                            // positions for the click handler.
                            DjTypeBean.DataBean bookData = new DjTypeBean.DataBean();
                            bookData.setName("听书");
                            bookData.setRadios(bean.getData().getBooks());
                            mData.add(bookData);
                            DjTypeBean.DataBean djData = new DjTypeBean.DataBean();
                            djData.setName("电台");
                            djData.setRadios(bean.getData().getRadios());
                            mData.add(djData);
                            mAdapter.setNewData(mData);
                        }
                        // Runs whether or not the server reported success.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }


    /**
     * Bound to the back button through the binding class; it closes the screen.
     */
    @OnClick({R.id.img_back})
    public void onViewClicked() {
        closeSelf();
    }
}
