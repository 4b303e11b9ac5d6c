/*
 * Hosts one MyChatFragment in conversation_container and passes it the launching intent's
 * "conversation" bundle as arguments. It also listens for String events on the default EventBus
 * and closes itself on "delete_current_group". It registers in onCreate and unregisters in
 * onDestroy.
 */
package com.sollerix.listening.chat.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.sollerix.listening.R;
import com.sollerix.listening.chat.fragment.MyChatFragment;
import com.sollerix.listening.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的消息
 */
public class EaseMyChatActivity extends FragmentActivity {
    private MyChatFragment myChatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this,1);
        setContentView(R.layout.activity_ease_my_chat);
        EventBus.getDefault().register(this);
        initFragment();
    }

    @Subscribe()
    public void eventBus(String msg) {
        // Only this exact string closes the screen. Any other String event is ignored.
        if (msg.equals("delete_current_group")) {
            finish();
        }
    }

    private void initFragment() {
        // After the activity is recreated, the fragment manager restores the fragment itself, so
        // it is reused here instead of adding a second copy.
        myChatFragment = (MyChatFragment) getSupportFragmentManager().findFragmentById(R.id.conversation_container);
        if (myChatFragment != null) {
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("conversation");
        myChatFragment = new MyChatFragment();
        myChatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.conversation_container,myChatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
