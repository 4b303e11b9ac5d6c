/*
 * Lists the user's red packets fetched from a server and lets each row be opened. Each onResume
 * posts a list request; the success callback clears mDataList, refills it from the parsed reply
 * when isSuccess passes, and notifies the adapter, which shares that same list. A child click on a
 * row stores its bean in curBean and branches on the status text: not claimed opens a
 * DialogHongBao for it, claimed opens MoneyPackageInfoActivity with the amount and the bean as
 * JSON. setListener uses the adapter built in initData, so initData must run first.
 */
package com.sollerix.listening.appui.activity.hd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.MoneyPacketAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.MoneyDataBean;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.dialog.DialogHongBao;

import java.util.ArrayList;
import java.util.List;

public class MoneyPackageMessageActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;

    private MoneyPacketAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is changed in place and never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private List<MoneyDataBean.MoneyBean> mDataList = new ArrayList<>();
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Row last tapped; showHBDialog reads it, so it must be set before the dialog opens.
     */
    private MoneyDataBean.MoneyBean curBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h_b_msg);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        mTvTitle.setText("领取红包");
        addStatusBar(mStatusBar);
        hideBackHome(true);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });
        adapter = new MoneyPacketAdapter(R.layout.layout_hb_item, mDataList);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Reloads on every return to the foreground, such as coming back from
     * MoneyPackageInfoActivity, so the statuses shown stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMoneyList();
    }

    @Override
    protected void setListener() {
        super.setListener();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                curBean = mDataList.get(position);
                // Any status other than the two texts tested here makes the tap do nothing.
                if(curBean.getStatus().equals("未领取")){
                    showHBDialog();
                }else if(curBean.getStatus().equals("已领取")){

                    Bundle bundle = new Bundle();
                    bundle.putInt("amount", curBean.getMoney());
                    bundle.putString("bean", JsonUtil.toJsonString(curBean));
                    openActivity(MoneyPackageInfoActivity.class, bundle);
                }
            }
        });
    }


    /**
     * 红包列表
     */
    private void getMoneyList(){

        // Tagged with the application object, which is the key OkGo uses when requests are
        // cancelled by tag.
        OkGo.<String>post("https://api.app.example/api/v1/moneyPacket/getMoneyPacketList")
                .headers("devices", "ANDROID")
                .tag(getApplication())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("活动-----------获取红包列表---------------" + response.body());
                        MoneyDataBean bean = JsonUtil.parse(response.body(), MoneyDataBean.class);
                        // Emptied when the answer comes, so each load replaces the earlier rows,
                        // and until then the rows shown are still in the list.
                        mDataList.clear();
                        // If the check fails the list stays empty and the adapter is still
                        // notified, so the screen shows no rows rather than stale ones.
                        if (isSuccess(getApplicationContext(), bean)) {
                            mDataList.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }


                    @Override
                    public void onError(Response<String> response) {
                        // On failure only a log line is written; the rows from the previous load
                        // stay on screen.
                        super.onError(response);
                        LogUtil.e("活动-----------获取红包列表---------------" + response.body());

                    }
                });
    }



    private void  showHBDialog(){
        new DialogHongBao(curBean,this).show();
    }
}
