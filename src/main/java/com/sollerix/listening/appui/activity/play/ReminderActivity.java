/*
 * Lets the user choose a coin amount of up to 10000 and write a short message, keeping a seek bar
 * and a number field in step. The number field drives the seek bar: it caps its text at 10000 and
 * sets the bar's progress. Seek bar changes move a floating label showing the amount above the
 * thumb by changing its left margin. The message field keeps a running "n/30" counter, and
 * touching it scrolls the page to the bottom. Views are bound after the layout is inflated, and
 * the back button closes the screen.
 */
package com.sollerix.listening.appui.activity.play;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.math.BigInteger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.IndicatorSeekBar;
import com.sollerix.listening.widget.MyTextWatcher;

//开启催更
public class ReminderActivity extends BaseActivity {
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
    /**
     * The floating amount label; its parent must be a LinearLayout, because setListener casts its
     * layout params to LinearLayout.LayoutParams.
     */
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;
    @BindView(R.id.indicator_seek_bar)
    IndicatorSeekBar mIndicatorSeekBar;
    @BindView(R.id.ed_num)
    EditText mEdNum;
    @BindView(R.id.ed_content)
    EditText mEdContent;
    @BindView(R.id.tv_limit)
    TextView mTvLimit;
    @BindView(R.id.sc)
    ScrollView mSc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        // Binding needs the views inflated by setContentView, so it must come after that call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this, 1);
        mTvTitle.setText("开启催更");

        addStatusBar(mStatusBar);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The params object is fetched once and changed on every progress event, so later margin
        // changes start from this same instance.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvIndicator.getLayoutParams();
        mIndicatorSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                String title = progress + "金币";
                Paint paint = new Paint();
                Rect bounds = new Rect();
                // Only the first character is measured, with a default Paint; for "300金币" width is
                // that of the glyph "3".
                paint.getTextBounds(title, 0, 1, bounds);
                int width = bounds.width();
                mTvIndicator.setText(title);
                // The threshold of 5000 is half the 10000 cap of the number field: up to it the
                // label sits to the right of the thumb offset, above it the label is shifted to
                // the left.
                if (progress <=5000) {
                    layoutParams.leftMargin = (int) progressFloat + DisplayUtils.dip2px(width*2);
                } else {
                    layoutParams.leftMargin = (int) progressFloat - DisplayUtils.dip2px(width*3);

                }
                // Setting the params again makes the label re-lay out at its new margin.
                mTvIndicator.setLayoutParams(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mEdNum.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s.toString())) return;
                // BigInteger reads digit strings of any length, and min with 10001 keeps the value
                // within int; "99999999999" becomes 10001 and goes to the capping branch, while
                // "250" stays 250.
                int num = new BigInteger(s.toString()).min(BigInteger.valueOf(10001)).intValue();
                if (num > 10000) {
                    // setText runs this watcher again with "10000", which then takes the else
                    // branch; selection 5 puts the cursor after the five digits.
                    mEdNum.setText("10000");
                    mEdNum.setSelection(5);
                    mIndicatorSeekBar.setProgress(10000);
                } else {
                    mIndicatorSeekBar.setProgress(num);
                }

            }
        });
        mEdContent.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String content = mEdContent.getText().toString();
                // The counter shows the current length of the message, for example "12/30" after
                // twelve characters.
                mTvLimit.setText(content.length() + "/30");
            }
        });

        mEdContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement after the scroll.
                mSc.fullScroll(ScrollView.FOCUS_DOWN);
                return false;
            }
        });

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        closeSelf();
    }
}
