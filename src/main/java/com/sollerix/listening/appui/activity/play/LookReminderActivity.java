/*
 * Shows a screen with a back button, a delete button and a seek bar, together with a text label
 * that is rewritten and moved on every progress change. onCreate sets the layout and binds the
 * views through ButterKnife. initData styles the status bar and sets the title. setListener
 * installs the seek-bar listener, which updates the label's text and left margin. Both buttons
 * close the screen.
 */
package com.sollerix.listening.appui.activity.play;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.IndicatorSeekBar;

public class LookReminderActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    View mStatusBar;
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
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;
    @BindView(R.id.indicator_seek_bar)
    IndicatorSeekBar mIndicatorSeekBar;
    @BindView(R.id.sc)
    ScrollView mSc;
    @BindView(R.id.btn_del)
    Button mBtnDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_reminder);
        // Binding must follow setContentView, because the binding looks views up under the
        // window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        mTvTitle.setText("查看催更");
        addStatusBar(mStatusBar);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // The cast requires tv_indicator's parent to be a LinearLayout; this single params object
        // is then mutated on every progress change.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvIndicator.getLayoutParams();
        mIndicatorSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                String str = ("(" + progress + "/10000)");
                // A fresh default Paint measures the string, so width reflects the default text
                // size, not the TextView's own font settings.
                Paint paint = new Paint();
                Rect rect = new Rect();
                paint.getTextBounds(str, 0, str.length(), rect);
                int width = rect.width();
                mTvIndicator.setText(str);
                Log.e("zacrainmanlkasd", "onProgressChanged: " + width);
                // Example: with width 60 and progressFloat 200.7, progress 4000 gives a margin of
                // 200 + 60 = 260, while progress 6000 gives 200 - 60 - 30 = 110.
                if (progress <= 5000) {
                    layoutParams.leftMargin = (int) progressFloat + width;
                } else {
                    layoutParams.leftMargin = (int) progressFloat - width - 30;

                }
                // Reassigning the params requests a new layout, so the changed margin takes
                // effect.
                mTvIndicator.setLayoutParams(layoutParams);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick({R.id.img_back, R.id.btn_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.btn_del:
                closeSelf();
                break;
        }
    }
}
