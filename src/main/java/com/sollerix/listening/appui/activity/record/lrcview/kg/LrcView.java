/*
 * Renders timed sentences karaoke style: the sentence at the current time is centered in bold, its
 * sung share is redrawn in a highlight color clipped from the left, and the sentences before and
 * after sit one lineHeight above and below. The time is the last updateTime value plus, while
 * playing, the uptime elapsed since then; playing starts false, so that extrapolation needs
 * resume. onDraw picks the line, scrolls adjacent changes in and requests its own next frame while
 * time runs or a scroll is active.
 */
package com.sollerix.listening.appui.activity.record.lrcview.kg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.sollerix.listening.appui.activity.record.util.DensityUtil;
import com.sollerix.listening.bean.FlashResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡拉OK式字幕：当前句居中放大，已唱部分按时间从左到右染色，上下各显示一句淡色。
 * 播放器通过 updateTime 报告进度（毫秒）；两次报告之间，resume 状态下按流逝时间继续推进，
 * pause 后停在最后一次报告的位置。
 */
public class LrcView extends View {

    private static final int NORMAL_COLOR = Color.parseColor("#99FFFFFF");
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FFFFD700");
    private static final int CURRENT_COLOR = Color.WHITE;
    /**
     * 换行时滚动动画的时长
     */
    private static final long SCROLL_DURATION = 300;

    private final List<FlashResultBean.FlashResultDataBean> list = new ArrayList<>();
    private final Paint normalPaint;
    private final Paint currentPaint;
    private final int lineHeight;

    /**
     * Base time in ms; while playing, the shown time is this plus the uptime since timeUpdatedAt,
     * and pause freezes that sum into it.
     */
    private long time;
    private long timeUpdatedAt;
    private boolean playing;
    /**
     * Set to -1 after setLrcData, so the first line picked is never treated as an adjacent step.
     */
    private int currentLine = -1;
    /**
     * 0 means no scroll: uptime minus 0 is the whole uptime, far beyond SCROLL_DURATION.
     */
    private long lineChangedAt;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(DensityUtil.dip2px(16));
        normalPaint.setColor(NORMAL_COLOR);
        normalPaint.setTextAlign(Paint.Align.LEFT);
        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPaint.setTextSize(DensityUtil.dip2px(20));
        currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
        currentPaint.setTextAlign(Paint.Align.LEFT);
        lineHeight = DensityUtil.dip2px(36);
    }

    /**
     * 设置字幕句子（按开始时间排列），并从头显示。
     */
    public void setLrcData(List<FlashResultBean.FlashResultDataBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        currentLine = -1;
        time = 0;
        timeUpdatedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * 播放器当前进度，毫秒。
     */
    public void updateTime(long time) {
        this.time = time;
        timeUpdatedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        // Must read the extrapolated time before playing is cleared, or the time since the last
        // report is lost.
        time = currentTime();
        playing = false;
        invalidate();
    }

    public void resume() {
        // Rebasing here keeps the paused interval out of the extrapolated time.
        timeUpdatedAt = SystemClock.uptimeMillis();
        playing = true;
        invalidate();
    }

    private long currentTime() {
        if (playing) {
            return time + (SystemClock.uptimeMillis() - timeUpdatedAt);
        }
        return time;
    }

    /**
     * 当前时间所在的句子；在第一句之前为 0，句子间的空隙算前一句。
     */
    private int findLine(long now) {
        // Linear scan over sorted begin times; with begins 1000, 2000 and 5000, now 500 gives 0,
        // 3000 gives 1 and 6000 gives 2.
        int line = 0;
        for (int i = 0; i < list.size(); i++) {
            if (now >= list.get(i).getBegin_time()) {
                line = i;
            } else {
                break;
            }
        }
        return line;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (list.isEmpty()) {
            return;
        }
        long now = currentTime();
        int line = findLine(now);
        if (line != currentLine) {
            // 只有前后相邻的换行才做滚动动画，跳转（如拖动进度）直接切换
            lineChangedAt = (currentLine >= 0 && Math.abs(line - currentLine) == 1) ? SystemClock.uptimeMillis() : 0;
            currentLine = line;
        }
        float scroll = 0;
        long sinceChange = SystemClock.uptimeMillis() - lineChangedAt;
        if (sinceChange < SCROLL_DURATION) {
            // Scroll falls linearly from one lineHeight to 0; 150 ms after a change it is half a
            // lineHeight, so the new line slides up from the row below into the center.
            scroll = lineHeight * (1 - sinceChange / (float) SCROLL_DURATION);
        }
        float centerY = getHeight() / 2f + scroll;
        int width = getWidth();

        for (int i = currentLine - 1; i <= currentLine + 1; i++) {
            if (i < 0 || i >= list.size() || i == currentLine) {
                continue;
            }
            String text = list.get(i).getText() == null ? "" : list.get(i).getText();
            float x = (width - normalPaint.measureText(text)) / 2f;
            canvas.drawText(text, x, baseline(centerY + (i - currentLine) * lineHeight, normalPaint), normalPaint);
        }

        FlashResultBean.FlashResultDataBean bean = list.get(currentLine);
        String text = bean.getText() == null ? "" : bean.getText();
        float textWidth = currentPaint.measureText(text);
        float x = (width - textWidth) / 2f;
        float y = baseline(centerY, currentPaint);
        // Reset every frame, because the highlight pass leaves this paint in HIGHLIGHT_COLOR.
        currentPaint.setColor(CURRENT_COLOR);
        canvas.drawText(text, x, y, currentPaint);

        long duration = bean.getEnd_time() - bean.getBegin_time();
        // E.g. begin 2000, end 4000 and now 3000 give 0.5, highlighting half the text width; a
        // non-positive duration counts as fully sung, and the clamp keeps other times within 0..1.
        float progress = duration > 0 ? (now - bean.getBegin_time()) / (float) duration : 1f;
        progress = Math.max(0f, Math.min(1f, progress));
        if (progress > 0) {
            // 已唱部分：用裁剪区域把同一行文字再画一遍高亮色
            canvas.save();
            canvas.clipRect(x, centerY - lineHeight / 2f, x + textWidth * progress, centerY + lineHeight / 2f);
            currentPaint.setColor(HIGHLIGHT_COLOR);
            canvas.drawText(text, x, y, currentPaint);
            canvas.restore();
        }

        // Stops requesting frames once paused and settled; later redraws come only from the
        // invalidate in the public methods.
        if (playing || sinceChange < SCROLL_DURATION) {
            postInvalidateOnAnimation();
        }
    }

    private float baseline(float centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the glyphs on centerY: an ascent of -30 and a descent of 8 put the baseline 11
        // px below it.
        return centerY - (fm.ascent + fm.descent) / 2f;
    }
}
