package com.sollerix.listening.appui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caption.netmonitorlibrary.netStateLib.NetChangeObserver;
import com.caption.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.hyphenate.chat.EMClient;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.friends.HomeContactFragment;
import com.sollerix.listening.appui.activity.homepage.home.HomeFragment;
import com.sollerix.listening.appui.activity.homepage.message.MessageNewFragment;
import com.sollerix.listening.appui.activity.homepage.mine.MineScrollFragment;
import com.sollerix.listening.appui.model.DjInfoModel;
import com.sollerix.listening.appui.model.EmojiDataModel;
import com.sollerix.listening.appui.model.TransformModel;
import com.sollerix.listening.appui.model.WeChatModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.dialog.PushDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: four bottom tabs (home, qingyou, message, mine) over one fragment frame, and
 * the bottom player bar rl_play.
 */
public class MainActivity extends BaseActivity {
    /** 0 home tab, 1 qingyou tab, 2 message tab, 3 mine tab */
    public static int curHomeShow = 0;

    ImageView mImgPlay;
    RelativeLayout mRoot_main;
    FrameLayout mFrameLayout;
    View mLlBottom;
    LinearLayout mLlNet;
    TextView mTvHome;
    TextView mTvQingyou;
    ImageView mIvUnReadMessage;
    TextView mTvMessage;
    TextView mTvMine;

    private final Fragment[] mFragments = new Fragment[4];
    private TextView[] mTabs;
    private boolean isImmersive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initData() {
        findViewById(R.id.rl_tab_new).setVisibility(View.GONE);
        mTabs = new TextView[]{mTvHome, mTvQingyou, mTvMessage, mTvMine};
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NetStateReceiver.registerObserver(new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                onNetworkDisConnected();
            }
        });
        // The WeChat API that the share dialogs and wxapi/WXEntryActivity use, registered once per process.
        if (WeChatModel.getInstance(this).getApi() == null) {
            WeChatModel.getInstance(this).regToWx();
        }
        if (DjInfoModel.getInstance(this).getApi() == null) {
            DjInfoModel.getInstance(this).regToWx();
        }
        showTab(0);
        showPlayerView();
        updateUnreadPoint();
        loadSoundEmoji();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                showTab(0);
                break;
            case R.id.tv_qingyou:
                showTab(1);
                break;
            case R.id.fl_message:
                showTab(2);
                break;
            case R.id.tv_mine:
                showTab(3);
                break;
            case R.id.img_play:
                new PushDialog(this).show();
                break;
            case R.id.ll_net:
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
        }
    }

    /**
     * Shows the fragment of a tab, creating it the first time; the others are hidden, not
     * destroyed.
     */
    private void showTab(int index) {
        curHomeShow = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = newTabFragment(index);
            transaction.add(R.id.frame_layout, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        if (index > 1) {
            updateTab(false);
        }
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new HomeContactFragment();
            case 2:
                return new MessageNewFragment();
            default:
                return new MineScrollFragment();
        }
    }

    /**
     * The immersive style: a dark bottom bar with light tab texts, over the full-screen audio
     * pages.
     */
    public void updateTab(boolean immersive) {
        isImmersive = immersive;
        mLlBottom.setBackgroundColor(ContextCompat.getColor(this, immersive ? R.color.color_black : R.color.color_white));
        int textColor = ContextCompat.getColor(this, immersive ? R.color.color_white : R.color.color_333333);
        for (TextView tab : mTabs) {
            tab.setTextColor(textColor);
        }
    }

    /** The voice-sticker groups of the comment panels (魔性音 0, 语音表情女 1, 语音表情男 2), once signed in. */
    private void loadSoundEmoji() {
        if (SPUtils.getInstance().getBoolean("logined")) {
            for (int groupId = 0; groupId < 3; groupId++) {
                EmojiDataModel.getInstance().getEmoJiSoundList(groupId, this);
            }
        }
    }

    private void updateUnreadPoint() {
        boolean hasUnread = SPUtils.getInstance().getBoolean("logined")
                && EMClient.getInstance().chatManager().getUnreadMessageCount() > 0;
        mIvUnReadMessage.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        LogUtil.e("MainActivity-------event:" + event);
        switch (event) {
            case MyConfig.EVENT_TO_MINE:
                showTab(3);
                break;
            case MyConfig.EVENT_TO_FAXIAN:
                showTab(0);
                break;
            case MyConfig.EVENT_START_UPLOAD:
                TransformModel.getInstance(this).pushSoundText();
                break;
            case DataServer.LOGIN_SUCCESS:
                loadSoundEmoji();
                break;
            case MyConfig.EVENT_RELOGIN_MAIN:
                reLogin();
                break;
            case MyConfig.EVENT_MESSAGE_RECEIVE:
            case MyConfig.EVENT_UPDATE_MSG_TAG_COUNT:
                updateUnreadPoint();
                break;
        }
    }

    @Subscribe
    @Override
    public void eventBus(EventBusBean eb) {
        super.eventBus(eb);
        if (eb.getType() == EventType.DISCOVER_TYPE && eb.getTarget() == EventType.HOME_BOTTOM_HIDE_OR_SHOW) {
            mLlBottom.setVisibility((Boolean) eb.getObject() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        mLlNet.setVisibility(View.GONE);
    }

    @Override
    protected void onNetworkDisConnected() {
        mLlNet.setVisibility(View.VISIBLE);
    }
}
