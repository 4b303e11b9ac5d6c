/*
 * Builds the shown text afresh from the stored original each time the state changes. buildText
 * lays the text out with StaticLayout at the initWidth width minus horizontal padding. It returns
 * the original unchanged when that width is not positive, the line limit is off or the text fits.
 * Otherwise it returns a collapsed or expanded version with a clickable suffix that calls toggle.
 * Call initWidth before setOriginalText or setMaxLines, since only those two rebuild the text; the
 * colour and new-line setters take effect at the next rebuild.
 */
package com.sollerix.listening.widget.textview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开/收起的文字：原文超过 maxLines 行时收起显示前 maxLines 行，末尾接 "...展开"；
 * 点 "展开" 显示全文并在末尾（或另起一行）接 "收起"，点 "收起" 恢复。
 * 排版按 initWidth 给的宽度计算，可设置两种后缀的颜色和切换时是否有高度动画。
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final String OPEN_SUFFIX = "展开";
    private static final String CLOSE_SUFFIX = "收起";
    private static final long ANIMATION_DURATION = 200;

    /**
     * Starts as "" and setOriginalText maps null to "", so buildText never sees null once
     * construction has finished.
     */
    private CharSequence mOriginalText = "";
    /**
     * Pixels; zero until initWidth is called, and folding stays off while it is not larger than
     * the horizontal padding.
     */
    private int mInitWidth;
    /** 收起时的最大行数，0 为不限 */
    private int mMaxLines;
    private boolean mHasAnimation;
    private boolean mCloseInNewLine;
    private int mOpenSuffixColor = Color.BLACK;
    private int mCloseSuffixColor = Color.BLACK;
    /**
     * Reset to collapsed by every setOriginalText call and flipped only by toggle.
     */
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LinkMovementMethod lets the ClickableSpan suffix receive taps, and the transparent
        // highlight hides the tap background.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 排版用的宽度（像素），通常为屏幕宽度减去左右边距
     */
    public void initWidth(int width) {
        mInitWidth = width;
    }

    /**
     * 收起时最多显示的行数；展开时不限行数
     */
    @Override
    public void setMaxLines(int maxLines) {
        // The field has no initializer, so a value stored here while the super constructor applies
        // XML attributes is kept. super.setMaxLines is never called, so TextView itself does not
        // cap the lines.
        mMaxLines = maxLines;
        // TextView 的构造过程中也可能调用本方法，那时原文还未初始化
        if (mOriginalText != null) {
            updateText();
        }
    }

    public void setHasAnimation(boolean hasAnimation) {
        mHasAnimation = hasAnimation;
    }

    /**
     * 展开后 "收起" 是否另起一行
     */
    public void setCloseInNewLine(boolean closeInNewLine) {
        mCloseInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        mOpenSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        mCloseSuffixColor = color;
    }

    /**
     * 设置原文并以收起状态显示
     */
    public void setOriginalText(CharSequence text) {
        mOriginalText = text == null ? "" : text;
        mExpanded = false;
        updateText();
    }

    private void updateText() {
        setText(buildText());
    }

    private CharSequence buildText() {
        int width = mInitWidth - getPaddingLeft() - getPaddingRight();
        // Without a usable width, for example before initWidth, the text is shown in full with no
        // suffix.
        if (width <= 0 || mOriginalText.length() == 0) {
            return mOriginalText;
        }
        // This first layout only decides whether folding is needed at all; text that fits gets no
        // suffix in either state.
        if (mMaxLines <= 0 || makeLayout(mOriginalText, width).getLineCount() <= mMaxLines) {
            return mOriginalText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (mExpanded) {
            builder.append(mOriginalText);
            if (mCloseInNewLine) {
                // A line break before "收起" puts it on its own line.
                builder.append("\n");
            }
            appendSuffix(builder, CLOSE_SUFFIX, mCloseSuffixColor);
            return builder;
        }
        // 从第 maxLines 行末尾开始往前删字，直到 "原文 + ... + 展开" 能放进 maxLines 行
        Layout layout = makeLayout(mOriginalText, width);
        // Character offset just past the last allowed line: with maxLines 2 and lines of 20 and 18
        // characters, end is 38.
        int end = layout.getLineEnd(mMaxLines - 1);
        // Each pass drops one character and lays out the candidate again. The first candidate of
        // at most mMaxLines lines wins, so the kept text is the longest prefix that still fits
        // with "...展开".
        while (end > 0) {
            // Trailing line breaks are cut so "..." stays on the last kept line instead of
            // starting a new one.
            CharSequence head = trimTrailingNewline(mOriginalText.subSequence(0, end));
            // Measured as a plain String with the same characters as the final spanned text, so
            // the line count matches.
            String candidate = head + ELLIPSIS + OPEN_SUFFIX;
            if (makeLayout(candidate, width).getLineCount() <= mMaxLines) {
                builder.append(head).append(ELLIPSIS);
                appendSuffix(builder, OPEN_SUFFIX, mOpenSuffixColor);
                return builder;
            }
            end--;
        }
        // Reached when no prefix fits, for example a very narrow width; only "...展开" is shown.
        builder.append(ELLIPSIS);
        appendSuffix(builder, OPEN_SUFFIX, mOpenSuffixColor);
        return builder;
    }

    private static CharSequence trimTrailingNewline(CharSequence text) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        return text.subSequence(0, end);
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix, final int color) {
        // The span covers only the suffix characters, and EXCLUSIVE_EXCLUSIVE keeps it from
        // growing if text is inserted at its edges.
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The colour was captured when the text was built, so a later colour setter only
                // shows after the next rebuild.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void toggle() {
        mExpanded = !mExpanded;
        final CharSequence text = buildText();
        // Without animation, or before the view has been laid out (width 0), the text is swapped
        // at once.
        if (!mHasAnimation || getWidth() <= 0) {
            setText(text);
            return;
        }
        // Measures with the current view width rather than mInitWidth, so the target height
        // matches what the view will actually show.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int startHeight = getHeight();
        int endHeight = makeLayout(text, width).getHeight() + getPaddingTop() + getPaddingBottom();
        // The text is swapped before animating; from here on, the layout-params height alone moves
        // the visible height from the old value to the new one.
        setText(text);
        final ViewGroup.LayoutParams lp = getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (int) animation.getAnimatedValue();
                if (animation.getAnimatedFraction() >= 1f) {
                    // On the last frame the height goes back to WRAP_CONTENT, so later text or
                    // width changes resize the view normally.
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                setLayoutParams(lp);
            }
        });
        animator.start();
    }

    private StaticLayout makeLayout(CharSequence text, int width) {
        // Uses the view's own paint, line spacing and font padding so that measured line counts
        // and heights match what is drawn.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
