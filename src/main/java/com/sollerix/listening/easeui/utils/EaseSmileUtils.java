/*
 * Replaces every emoji code from EaseDefaultEmojiconDatas found in a text with its image and
 * returns a new Spannable, leaving the input unchanged.
 */
package com.sollerix.listening.easeui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.sollerix.listening.easeui.domain.EaseEmojicon;
import com.sollerix.listening.easeui.model.EaseDefaultEmojiconDatas;

/**
 * 把文字里的表情文字（如“[:D]”）换成对应的表情图片。
 */
public class EaseSmileUtils {

    /** 表情图片边长，单位dp */
    private static final int EMOJI_SIZE_DP = 20;

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        String content = spannable.toString();
        // The edge is rounded to pixels: at density 3.0, 20 × 3 + 0.5 = 60.5, truncated to 60.
        int size = (int) (EMOJI_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        for (EaseEmojicon emojicon : EaseDefaultEmojiconDatas.getData()) {
            String key = emojicon.getEmojiText();
            // Searches the String copy; spans do not change the text, so its indices match the
            // Spannable's.
            int start = content.indexOf(key);
            while (start >= 0) {
                int end = start + key.length();
                // A range that overlaps an existing ImageSpan, whether from an earlier code or
                // from the input, is skipped, so codes earlier in the data win overlaps.
                if (spannable.getSpans(start, end, ImageSpan.class).length == 0) {
                    Drawable drawable = ContextCompat.getDrawable(context, emojicon.getIcon());
                    if (drawable != null) {
                        drawable.setBounds(0, 0, size, size);
                        spannable.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // The search resumes after the match, so occurrences of one code never overlap
                // each other.
                start = content.indexOf(key, end);
            }
        }
        return spannable;
    }
}
