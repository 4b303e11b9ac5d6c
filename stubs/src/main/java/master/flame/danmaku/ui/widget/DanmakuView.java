/*
 * Replacement for DanmakuFlameMaster: a View that shows comments ("danmaku") at their times.
 * A DrawHandler clock drives frames; each frame due comments get a free line (up to the
 * context's line limit, waiting for room when overlap is prevented), scrolling ones cross the
 * view in 3.8 s x the scroll factor, fixed ones stay centred at the top or bottom as long, and
 * all are drawn on the Canvas with the context's text scale, stroke style and margin.
 * Written for this project on android.view.View.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmakuView extends View {

    /** 一条弹幕在屏上停留的基础时长，毫秒 */
    private static final long BASE_DURATION = 3800;
    private static final float DEFAULT_TEXT_SIZE_DP = 25;

    private final Object mLock = new Object();
    /** 未出屏的弹幕，按时间排序；可在任意线程加入 */
    private final List<BaseDanmaku> mPending = new ArrayList<>();
    /** 屏上的弹幕，只在主线程改动（改动时持 mLock，供其他线程查重） */
    private final List<Shown> mShown = new ArrayList<>();
    private final DrawHandler mHandler;
    private final IDisplayer mDisplayer = new ViewDisplayer();
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DrawHandler.Callback mCallback;
    private DanmakuContext mConfig = DanmakuContext.create();
    private boolean mPrepared;
    private boolean mDrawingCacheEnabled;
    private volatile boolean mHadItems;
    private float mSlotHeight;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The DrawHandler is given the main looper here. The library's view gives it the looper of
        // a separate handler thread it starts for drawing.
        mHandler = new DrawHandler(Looper.getMainLooper(), new Runnable() {
            @Override
            public void run() {
                onFrame();
            }
        });
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /**
     * 把设置、显示信息和时间轴交给解析器，解析出的弹幕加入时间轴，随后回调 prepared()
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mConfig = config;
        parser.setConfig(config).setDisplayer(mDisplayer).setTimer(mHandler.getTimer());
        // Parsing happens here, on the calling thread, before prepare returns. In the library,
        // prepare only queues a prepare message, and the parser runs later on the drawing
        // handler's thread.
        IDanmakus danmakus = parser.getDanmakus();
        if (danmakus != null) {
            for (BaseDanmaku item : danmakus.getCollection()) {
                addDanmaku(item);
            }
        }
        mPrepared = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    /**
     * 打开时每条弹幕画一次到位图，之后每帧只贴位图
     */
    public void enableDanmakuDrawingCache(boolean enable) {
        mDrawingCacheEnabled = enable;
    }

    /** 从 0 开始播放 */
    public void start() {
        mHandler.start(0);
    }

    public void pause() {
        mHandler.pause();
    }

    public void resume() {
        if (mPrepared) {
            mHandler.resume();
        }
    }

    public long getCurrentTime() {
        return mHandler.getTimer().currMillisecond;
    }

    /**
     * 加入一条弹幕，到 getTime() 时出屏；可在任意线程调用
     */
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        synchronized (mLock) {
            if (mConfig.isDuplicateMergingEnabled() && isDuplicate(item)) {
                return;
            }
            int index = mPending.size();
            while (index > 0 && mPending.get(index - 1).getTime() > item.getTime()) {
                index--;
            }
            mPending.add(index, item);
            mHadItems = true;
        }
    }

    /** 清掉屏上正在显示的弹幕，未出屏的保留 */
    public void clearDanmakusOnScreen() {
        synchronized (mLock) {
            for (Shown shown : mShown) {
                shown.recycle();
            }
            mShown.clear();
        }
        invalidate();
    }

    public void release() {
        mHandler.quit();
        mPrepared = false;
        mCallback = null;
        clearDanmakusOnScreen();
        synchronized (mLock) {
            mPending.clear();
        }
        mHadItems = false;
    }

    private boolean isDuplicate(BaseDanmaku item) {
        String text = String.valueOf(item.text);
        for (BaseDanmaku pending : mPending) {
            if (text.equals(String.valueOf(pending.text))) {
                return true;
            }
        }
        for (Shown shown : mShown) {
            if (text.equals(String.valueOf(shown.item.text))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 每帧：回报时间，移除播完的弹幕，把到时的弹幕排上空行，全部播完时回调 drawingFinished()
     */
    private void onFrame() {
        DanmakuTimer timer = mHandler.getTimer();
        long now = timer.currMillisecond;
        if (mCallback != null) {
            mCallback.updateTimer(timer);
        }
        List<BaseDanmaku> newlyShown = new ArrayList<>();
        boolean pendingEmpty;
        synchronized (mLock) {
            Iterator<Shown> shownIt = mShown.iterator();
            while (shownIt.hasNext()) {
                Shown shown = shownIt.next();
                if (now - shown.start > shown.duration) {
                    shown.recycle();
                    shownIt.remove();
                }
            }
            Iterator<BaseDanmaku> it = mPending.iterator();
            while (it.hasNext()) {
                BaseDanmaku item = it.next();
                if (item.getTime() > now) {
                    break;
                }
                long duration = durationOf(item);
                if (now - item.getTime() > duration) {
                    // 等待过久（或时间已过），不再显示
                    it.remove();
                    continue;
                }
                Shown shown = place(item, now, duration);
                if (shown != null) {
                    mShown.add(shown);
                    newlyShown.add(item);
                    it.remove();
                }
            }
            pendingEmpty = mPending.isEmpty();
        }
        if (mCallback != null) {
            for (BaseDanmaku item : newlyShown) {
                mCallback.danmakuShown(item);
            }
        }
        if (mHadItems && pendingEmpty && mShown.isEmpty()) {
            mHadItems = false;
            if (mCallback != null) {
                mCallback.drawingFinished();
            }
        }
        invalidate();
    }

    private long durationOf(BaseDanmaku item) {
        if (isScroll(item.getType())) {
            return (long) (BASE_DURATION * mConfig.getScrollSpeedFactor());
        }
        return BASE_DURATION;
    }

    private static boolean isScroll(int type) {
        return type == BaseDanmaku.TYPE_SCROLL_RL || type == BaseDanmaku.TYPE_SCROLL_LR;
    }

    /**
     * 量出弹幕大小并找一行放下；防重叠且无空行时返回 null（下帧再试）
     */
    private Shown place(BaseDanmaku item, long now, long duration) {
        Shown shown = new Shown(item, now, duration);
        float baseSize = item.textSize > 0 ? item.textSize
                : DEFAULT_TEXT_SIZE_DP * getResources().getDisplayMetrics().density;
        shown.textSize = baseSize * mConfig.getScaleTextSize();
        mTextPaint.setTextSize(shown.textSize);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        CharSequence text = item.text == null ? "" : item.text;
        shown.ascent = fm.ascent;
        shown.width = mTextPaint.measureText(text, 0, text.length()) + 2 * item.padding;
        shown.height = fm.descent - fm.ascent + 2 * item.padding;
        mSlotHeight = Math.max(mSlotHeight, shown.height);

        int margin = mConfig.getDanmakuMargin();
        int fitLines = getHeight() > 0 ? (int) ((getHeight() + margin) / (mSlotHeight + margin)) : 1;
        int maxLines = Math.max(1, Math.min(mConfig.getMaximumLines(item.getType()), fitLines));
        long oldestStart = Long.MAX_VALUE;
        int oldestLine = 0;
        for (int line = 0; line < maxLines; line++) {
            Shown last = lastOnLine(item.getType(), line);
            if (last == null || fits(last, shown, now)) {
                shown.line = line;
                return shown;
            }
            if (last.start < oldestStart) {
                oldestStart = last.start;
                oldestLine = line;
            }
        }
        if (mConfig.isPreventOverlapping(item.getType())) {
            return null;
        }
        shown.line = oldestLine;
        return shown;
    }

    private Shown lastOnLine(int type, int line) {
        Shown last = null;
        for (Shown shown : mShown) {
            if (shown.line == line && shown.item.getType() == type
                    && (last == null || shown.start >= last.start)) {
                last = shown;
            }
        }
        return last;
    }

    /**
     * 滚动弹幕：前一条的尾部已完全进屏（留出间距），且新弹幕在前一条出屏前追不上它；
     * 固定弹幕：该行没有同类弹幕
     */
    private boolean fits(Shown last, Shown next, long now) {
        if (!isScroll(last.item.getType())) {
            return false;
        }
        float screen = getWidth();
        float lastSpeed = (screen + last.width) / last.duration;
        float travelled = (now - last.start) * lastSpeed;
        if (travelled - last.width < mConfig.getDanmakuMargin()) {
            return false;
        }
        float nextSpeed = (screen + next.width) / next.duration;
        float timeToExit = (screen + last.width - travelled) / lastSpeed;
        return nextSpeed * timeToExit <= screen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = mHandler.getTimer().currMillisecond;
        int margin = mConfig.getDanmakuMargin();
        float width = getWidth();
        for (Shown shown : mShown) {
            float progress = Math.max(0, Math.min(1, (now - shown.start) / (float) shown.duration));
            float x;
            float y = shown.line * (mSlotHeight + margin);
            switch (shown.item.getType()) {
                case BaseDanmaku.TYPE_SCROLL_RL:
                    x = width - progress * (width + shown.width);
                    break;
                case BaseDanmaku.TYPE_SCROLL_LR:
                    x = -shown.width + progress * (width + shown.width);
                    break;
                case BaseDanmaku.TYPE_FIX_BOTTOM:
                    x = (width - shown.width) / 2;
                    y = getHeight() - (shown.line + 1) * mSlotHeight - shown.line * margin;
                    break;
                default:
                    x = (width - shown.width) / 2;
                    break;
            }
            if (mDrawingCacheEnabled) {
                if (shown.cache == null) {
                    shown.cache = Bitmap.createBitmap((int) Math.ceil(shown.width) + 1,
                            (int) Math.ceil(shown.height) + 1, Bitmap.Config.ARGB_8888);
                    render(new Canvas(shown.cache), shown, 0, 0);
                }
                canvas.drawBitmap(shown.cache, x, y, null);
            } else {
                render(canvas, shown, x, y);
            }
        }
    }

    private void render(Canvas canvas, Shown shown, float left, float top) {
        BaseDanmaku item = shown.item;
        CharSequence text = item.text == null ? "" : item.text;
        if (item.borderColor != 0) {
            mBorderPaint.setColor(item.borderColor);
            float inset = mBorderPaint.getStrokeWidth() / 2;
            canvas.drawRect(left + inset, top + inset, left + shown.width - inset,
                    top + shown.height - inset, mBorderPaint);
        }
        float x = left + item.padding;
        float baseline = top + item.padding - shown.ascent;
        if (mConfig.getDanmakuStyle() == IDisplayer.DANMAKU_STYLE_STROKEN
                && mConfig.getStyleValue() > 0 && item.textShadowColor != 0) {
            mStrokePaint.setTextSize(shown.textSize);
            mStrokePaint.setStrokeWidth(mConfig.getStyleValue());
            mStrokePaint.setColor(item.textShadowColor);
            canvas.drawText(text, 0, text.length(), x, baseline, mStrokePaint);
        }
        mTextPaint.setTextSize(shown.textSize);
        mTextPaint.setColor(item.textColor);
        canvas.drawText(text, 0, text.length(), x, baseline, mTextPaint);
    }

    /** 一条屏上弹幕及其排版 */
    private static class Shown {
        final BaseDanmaku item;
        final long start;
        final long duration;
        int line;
        float textSize;
        float ascent;
        float width;
        float height;
        Bitmap cache;

        Shown(BaseDanmaku item, long start, long duration) {
            this.item = item;
            this.start = start;
            this.duration = duration;
        }

        void recycle() {
            if (cache != null) {
                cache.recycle();
                cache = null;
            }
        }
    }

    /** 把本 View 的尺寸和屏幕密度交给解析器 */
    private class ViewDisplayer implements IDisplayer {
        @Override
        public int getWidth() {
            return DanmakuView.this.getWidth();
        }

        @Override
        public int getHeight() {
            return DanmakuView.this.getHeight();
        }

        @Override
        public float getDensity() {
            return getResources().getDisplayMetrics().density;
        }

        @Override
        public float getScaledDensity() {
            return getResources().getDisplayMetrics().scaledDensity;
        }
    }
}
