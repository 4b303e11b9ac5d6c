/*
 * Builds a six-box code entry. The constructor lays out a centered row of bordered TextView boxes,
 * then stacks a full-size EditText on top with transparent text, no background and no cursor, so
 * taps and keystrokes reach the EditText while only the boxes show digits. A TextWatcher copies
 * each character into its box and then tells the listener: complete at exactly six characters,
 * invalid otherwise. The EditText holds the code and the boxes only mirror it.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerix.listening.utils.DisplayUtils;

/**
 * 短信验证码输入框：6 个方格显示已输入的数字，实际输入由覆盖在上面的透明输入框接收。
 * 输满 6 位时回调 inputComplete()，不满 6 位（输入中或删除）时回调 invalidContent()。
 */
public class VerifyCodeView extends FrameLayout {

    /**
     * The number of boxes, the input length limit and the completion check all come from this
     * value.
     */
    private static final int CODE_LENGTH = 6;

    /**
     * Exactly one of these fires after each text change, and only when a listener has been set.
     */
    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    private final EditText mEditText;
    private final TextView[] mTextViews = new TextView[CODE_LENGTH];
    private InputCompleteListener mInputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int boxSize = DisplayUtils.dip2px(context, 44);
        int gap = DisplayUtils.dip2px(context, 8);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xFF333333);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(DisplayUtils.dip2px(context, 1), 0xFFE7E7E7);
            border.setCornerRadius(DisplayUtils.dip2px(context, 4));
            box.setBackground(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(boxSize, boxSize);
            // The margin goes only between boxes, so the row is six boxes plus five gaps wide.
            lp.leftMargin = i == 0 ? 0 : gap;
            boxes.addView(box, lp);
            mTextViews[i] = box;
        }
        // The row is centered and wraps its content, while the EditText added afterwards matches
        // the parent and is drawn above the row.
        addView(boxes, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter stops input at six characters, so the watcher never sees longer text.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setBackground(null);
        mEditText.setCursorVisible(false);
        // Transparent text hides the real input, leaving only the boxes' digits visible.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes past the current length are cleared, which covers deletions: with text
                    // "12", boxes 3 to 6 are emptied.
                    mTextViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // The boxes are updated even when no listener is set.
                if (mInputCompleteListener == null) {
                    return;
                }
                if (code.length() == CODE_LENGTH) {
                    mInputCompleteListener.inputComplete();
                } else {
                    // Any shorter length, including empty text after everything is deleted,
                    // reports invalidContent, so it fires on every change below six characters.
                    mInputCompleteListener.invalidContent();
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    /**
     * 已输入的验证码
     */
    public String getEditContent() {
        // Returns the raw input, which can be shorter than six digits.
        return mEditText.getText().toString();
    }
}
