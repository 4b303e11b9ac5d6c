/*
 * Shows a screen with a title bar and a back button. onCreate inflates the layout and binds the
 * views, initData sets the status bar style, the title text and the status bar spacer, and the one
 * click handler closes the screen when back is pressed.
 */
package com.sollerix.listening.appui.activity.hd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.StatusBarUtils;

public class MoreHDAwardActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.status_bar)
    View mStatusBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_h_d_award);
        // Binding has to come after setContentView: the one-argument binding searches the window's
        // decor view, so binding earlier would not find these views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        mTvTitle.setText("更多奖励");
        addStatusBar(mStatusBar);

        hideBackHome(true);

    }

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
        }
    }
}
