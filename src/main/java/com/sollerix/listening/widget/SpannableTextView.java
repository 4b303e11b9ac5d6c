/*
 * Shows a string in which every occurrence of one substring is restyled: the text is wrapped in a
 * SpannableString, each match gets a color span and a dp-based absolute size span, and the result
 * becomes the view's text.
 */
package com.sollerix.listening.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可把文字中指定的片段单独着色、改字号的 TextView（如搜索关键字高亮、数字加粗显示）。
 */
public class SpannableTextView extends AppCompatTextView {

    public SpannableTextView(Context context) {
        this(context, null);
    }

    /**
     * Passes the platform textViewStyle attribute as the default style, so instances inflated from
     * XML keep normal TextView styling.
     */
    public SpannableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示 text，并把其中每一处 specifiedTexts 设为 color 颜色、textSize 字号
     *
     * @param textSize 单位 dp
     */
    public void setSpecifiedTextsColor(String text, String specifiedTexts, int color, int textSize) {
        // Null text clears the view instead of building a spannable.
        if (text == null) {
            setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // An empty pattern is skipped because indexOf("") matches with end equal to start, so the
        // search below would never advance.
        if (!TextUtils.isEmpty(specifiedTexts)) {
            int start = text.indexOf(specifiedTexts);
            while (start >= 0) {
                int end = start + specifiedTexts.length();
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The true flag makes textSize read as dp rather than pixels.
                spannable.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching again from end keeps matches from overlapping: in "aaa" with "aa",
                // only characters 0 to 2 are styled.
                start = text.indexOf(specifiedTexts, end);
            }
        }
        setText(spannable);
    }
}
