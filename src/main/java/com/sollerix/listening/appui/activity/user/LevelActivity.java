/*
 * Shows the user's level page: a list of level tiers, the user's avatar and level, and a progress
 * bar toward the next level, plus a bottom tips dialog opened from tv_tips. initData sets up the
 * list adapter and starts the level-list request. The user-info request is sent only once that
 * response arrives, because the user's level is used as an index into the tier list.
 * onRequestSuccess tells the two responses apart by their request URL string, and the shared list
 * mData links them.
 */
package com.sollerix.listening.appui.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.LevelAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.ItemLevelBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.BGAProgressBar;
import com.sollerix.listening.widget.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends BaseActivity implements IRequestListener {

    @BindView(R.id.tv_tips)
    RoundTextView mTvTips;
    private Dialog mTipsDialog;
    @BindView(R.id.tv_lv_1)
    TextView mTvLv1;
    @BindView(R.id.tv_lv_2)
    TextView mTvLv2;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private LevelAdapter mAdapter;
    /**
     * The adapter and the user-info branch share this tier list, and its size is treated as the
     * top level.
     */
    private List<ItemLevelBean.DataBean> mData = new ArrayList<>();
    @BindView(R.id.img_user)
    CircleImageView mImgUser;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_exp)
    TextView mTvExp;
    @BindView(R.id.progress_bar)
    BGAProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this,1);
        setStatusBarAndTabVisible(true, true);
        setTitle("我的等级");
        initAdapter();
        initTipsDialog();
    }

    private void initAdapter() {
        mAdapter = new LevelAdapter(R.layout.item_level, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(DataServer.getDividerHasLatesd(this, DividerItemDecoration.VERTICAL, R.color.color_line));
        // This is the first of two chained requests; onRequestSuccess sends the second.
        RequestUtils.requestByCache(this, "https://api.listening.example/api/v1/user/getLevelList", this);
    }

    private void initTipsDialog() {
        // The dialog sits at the bottom of the window at full width and content height. Back or a
        // touch outside closes it, as does tv_close.
        mTipsDialog = new Dialog(this, R.style.style_take_photo);
        View view = View.inflate(this, R.layout.dialog_tips, null);
        mTipsDialog.setContentView(view);
        mTipsDialog.setCancelable(true);
        mTipsDialog.setCanceledOnTouchOutside(true);
        Window window = mTipsDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        TextView tvClose = view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTipsDialog.dismiss();
            }
        });
    }

    /**
     * Relies on initTipsDialog having run in initData; before that, mTipsDialog is null.
     */
    @OnClick(R.id.tv_tips)
    public void onViewClicked() {
        mTipsDialog.show();
    }

    @Override
    public void onRequestSuccess(String url, String response) {
        // The case labels must match the strings passed to requestByCache exactly, otherwise the
        // response is ignored.
        switch (url) {
            case "https://api.listening.example/api/v1/user/getLevelList":
                ItemLevelBean levelBean = JsonUtil.parse(response, ItemLevelBean.class);
                // Tiers are appended in server order, and the user-info branch indexes them by
                // level.
                mData.addAll(levelBean.getData());
                mAdapter.setNewData(mData);
                // This request is sent only now, so that mData is filled before the level lookups
                // below.
                RequestUtils.requestByCache(this, "https://api.listening.example/api/v1/user/getUserInfo", this);
                break;
            case "https://api.listening.example/api/v1/user/getUserInfo":
                UserBean userBean = JsonUtil.parse(response, UserBean.class);
                int level = userBean.getData().getLevel();
                int size = mData.size();
                // The unary plus leaves level unchanged, so this label shows the server's level
                // before the top-level clamp below.
                mTvLevel.setText("LV." + +level);
                GlideUtils.loadNormalImgWithPinkHolder(getApplicationContext(), userBean.getData().getAvatar(), mImgUser);
                //next 下一段的经验值
                int experience = 0;
                int next = 0;
                int nextLevel = 0;
                // Requires 0 <= level <= mData.size(). Below the top, the target is tier number
                // level. For example, with level 2, exp 150 and mData.get(2) exp 300, the text
                // says 150 more is needed and the bar reads 50. At level == size, both values come
                // from the last tier, so they are equal, the maxed-out text shows and the bar
                // reads 100.
                if (level == 0) {
                    experience = userBean.getData().getExp();
                    next = mData.get(userBean.getData().getLevel()).getExp();
                    nextLevel = mData.get(userBean.getData().getLevel()).getLevel();
                    level = 0;
                } else if (level == size) {
                    level = size - 1;
                    experience = mData.get(userBean.getData().getLevel() - 1).getExp();
                    next = mData.get(userBean.getData().getLevel() - 1).getExp();
                    nextLevel = mData.get(userBean.getData().getLevel() - 1).getLevel();
                } else {
                    experience = userBean.getData().getExp();
                    next = mData.get(userBean.getData().getLevel()).getExp();
                    nextLevel = mData.get(userBean.getData().getLevel()).getLevel();
                }
                mTvLv1.setText("LV." + level);
                mTvLv2.setText("LV." + nextLevel);
                if (experience == next) {
                    mTvExp.setText("恭喜！您已经满级啦～");
                } else {
                    mTvExp.setText("还需要" + (next - experience) + "经验升级，下一级获得神秘礼包");
                }
                float v1 = (float) experience / next * 100;
                String result = "##0";
                DecimalFormat df = new DecimalFormat(result);
                // Math.max lifts a value under 1 to 1, so the bar is never empty; for example, exp
                // 2 of 500 gives 0.4, which becomes 1. The "##0" pattern rounds the result to a
                // whole number that Integer.valueOf can parse.
                String resultStr = df.format(Math.max(1, v1));
                mProgressBar.setProgress(Integer.valueOf(resultStr));
                break;
        }
    }

    @Override
    public void onRequestError() {

    }

    //显示或隐藏状态栏和标题栏
    private void setStatusBarAndTabVisible(boolean isStatusBarVisible, boolean isTabVisible) {
        // true clears FLAG_FULLSCREEN so the status bar shows. The tab flag switches the
        // rl_tab_new view between VISIBLE and GONE.
        if (isStatusBarVisible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        findViewById(R.id.rl_tab_new).setVisibility(isTabVisible ? View.VISIBLE : View.GONE);
    }
}
