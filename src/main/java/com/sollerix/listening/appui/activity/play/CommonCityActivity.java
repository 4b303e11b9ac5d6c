/*
 * Shows locally popular listings for the city code passed as "address_code", grouped into two rows
 * built on the client from one network response. The request posts the code as a JSON body with a
 * device header. On success the books and radios arrays become two DjTypeBean.DataBean groups,
 * named "听书" and "发现", in the shared mData list. Tapping a child view of either row posts an
 * EventBus string chosen by that row's name and closes the activity.
 */
package com.sollerix.listening.appui.activity.play;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.sollerix.listening.utils.StatusBarUtils;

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
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.status_bar)
    View mStatusBar;
    private DjRecommendAdapter mAdapter;
    /**
     * Holds the two groups built in the response handler; the adapter is given this same list.
     */
    private List<DjTypeBean.DataBean> mData = new ArrayList<>();
    /**
     * Null if the extra is absent; it is sent as cityCode unchanged.
     */
    private String mAddressCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_city);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);
        mTvTitle.setText("同城最热");
        mAdapter = new DjRecommendAdapter(R.layout.item_common_city, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAddressCode = getIntent().getStringExtra("address_code");

        // Cleared before the request so the response appends to an empty list.
        mData.clear();
        getlocalhot();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is told apart by its name: "听书" posts home_click_book, any other name
                // posts home_click_dj; which child view was tapped is not examined.
                if (mData.get(position).getName().equals("听书")) {
                    EventBus.getDefault().post("home_click_book");

                } else {
                    EventBus.getDefault().post("home_click_dj");
                }
                // Closes right after posting the event.
                closeSelf();
            }
        });
    }

    private void getlocalhot() {
        showLoading();
        // Serialized below into a JSON object with a single cityCode key.
        Map map=new HashMap();
        map.put("cityCode", mAddressCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        // Posted with an explicit JSON body and a "devices" header set to ANDROID.
        OkGo.<String>post("https://api.listening.example/api/v1/radio/getLocalHot")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommonCityBean commonCityBean = JsonUtil.parse(response.body(), CommonCityBean.class);
                        // isSuccess decides from the parsed bean; on failure the list stays empty
                        // and only the loading indicator is dismissed.
                        if (isSuccess(CommonCityActivity.this, commonCityBean)) {
                            // The book group is added first and radios second, so adapter position
                            // 0 is the book row.
                            DjTypeBean.DataBean tingshu = new DjTypeBean.DataBean();
                            tingshu.setName("听书");
                            tingshu.setRadios(commonCityBean.getData().getBooks());
                            mData.add(tingshu);

                            DjTypeBean.DataBean fanxian = new DjTypeBean.DataBean();
                            fanxian.setName("发现");
                            fanxian.setRadios(commonCityBean.getData().getRadios());
                            mData.add(fanxian);

                            mAdapter.setNewData(mData);
                        }
                        // Runs in both outcomes of isSuccess; onError below also dismisses the
                        // indicator.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // No rows are added on error, so the list stays empty.
                        super.onError(response);
                        dismissLoading();
                    }

                });

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        closeSelf();
    }
}
