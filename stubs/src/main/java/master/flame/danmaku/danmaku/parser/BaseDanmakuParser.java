/*
 * Replacement for DanmakuFlameMaster: base of a comment parser. DanmakuView.prepare gives it the
 * context, the display (mDispWidth/mDispHeight/mDispDensity) and the timer, then calls
 * getDanmakus(), which runs the subclass's parse() once over mDataSource.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {

    protected IDataSource<?> mDataSource;
    protected DanmakuTimer mTimer;
    protected DanmakuContext mContext;
    protected IDisplayer mDisp;
    protected int mDispWidth;
    protected int mDispHeight;
    protected float mDispDensity;
    protected float mScaledDensity;

    private IDanmakus mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        // Copies only the display's size and densities. The library's version also passes the
        // viewport size to the context's DanmakuFactory, so it needs setConfig to be called first.
        mDisp = disp;
        mDispWidth = disp.getWidth();
        mDispHeight = disp.getHeight();
        mDispDensity = disp.getDensity();
        mScaledDensity = disp.getScaledDensity();
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    public BaseDanmakuParser setTimer(DanmakuTimer timer) {
        mTimer = timer;
        return this;
    }

    public DanmakuTimer getTimer() {
        return mTimer;
    }

    /**
     * 解析一次并缓存结果，解析后释放数据源
     */
    public IDanmakus getDanmakus() {
        if (mDanmakus == null) {
            // Runs parse() and nothing more. The library's version also resets the factory's
            // duration data before parsing and updates the maximum comment duration afterwards.
            mDanmakus = parse();
            if (mDataSource != null) {
                mDataSource.release();
                mDataSource = null;
            }
        }
        return mDanmakus;
    }

    protected abstract IDanmakus parse();
}
