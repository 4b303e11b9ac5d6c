/*
 * Shows a fixed rules page from its layout in light status-bar mode, and closes itself when the
 * ll_back view is tapped.
 */
package com.sollerix.listening.appui.activity.hd;

import android.os.Bundle;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.StatusBarUtils;

public class UserPushRuleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_push_rule);
        StatusBarUtils.StatusBarLightMode(this,1);
    }

    @Override
    protected void initData() {
        findViewById(R.id.ll_back).setOnClickListener(v->closeSelf());
    }
}
