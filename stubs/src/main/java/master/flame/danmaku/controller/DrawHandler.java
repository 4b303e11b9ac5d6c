/*
 * Replacement for DanmakuFlameMaster: the clock of a DanmakuView. A Handler on the view's
 * looper that, while running, advances the DanmakuTimer by the real time passed and runs the
 * view's frame step about every 16 ms. Callback is what the view reports to its owner.
 */
package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler extends Handler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }

    private static final int MSG_FRAME = 1;
    private static final long FRAME_INTERVAL = 16;

    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final Runnable mFrameStep;
    private boolean mRunning;
    private long mLastTick;

    public DrawHandler(Looper looper, Runnable frameStep) {
        super(looper);
        mFrameStep = frameStep;
    }

    public DanmakuTimer getTimer() {
        return mTimer;
    }

    /** 从 position 毫秒开始走 */
    public void start(long position) {
        mTimer.update(position);
        resume();
    }

    public void pause() {
        mRunning = false;
        removeMessages(MSG_FRAME);
    }

    public void resume() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mLastTick = SystemClock.uptimeMillis();
        sendEmptyMessage(MSG_FRAME);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void quit() {
        pause();
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_FRAME || !mRunning) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        mTimer.update(mTimer.currMillisecond + (now - mLastTick));
        mLastTick = now;
        mFrameStep.run();
        if (mRunning) {
            sendEmptyMessageDelayed(MSG_FRAME, FRAME_INTERVAL);
        }
    }
}
