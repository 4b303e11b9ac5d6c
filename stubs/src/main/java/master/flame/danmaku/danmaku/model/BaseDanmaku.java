/*
 * Replacement for DanmakuFlameMaster: one comment (text, look and the time it appears) that a
 * DanmakuView shows. Make one with DanmakuContext.mDanmakuFactory.createDanmaku(type).
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    /** 从右向左滚动 */
    public static final int TYPE_SCROLL_RL = 1;
    /** 底部固定 */
    public static final int TYPE_FIX_BOTTOM = 4;
    /** 顶部固定 */
    public static final int TYPE_FIX_TOP = 5;
    /** 从左向右滚动 */
    public static final int TYPE_SCROLL_LR = 6;

    public CharSequence text;
    /** 文字大小，像素；不大于 0 时由 DanmakuView 取默认值 */
    public float textSize = -1;
    public int textColor = 0xFFFFFFFF;
    /** 描边颜色，0 不描边 */
    public int textShadowColor;
    /** 边框颜色，0 不画边框 */
    public int borderColor;
    /** 文字与边框的内边距，像素 */
    public int padding;
    public byte priority;
    public boolean isLive;
    public GlobalFlagValues flags;

    private final int mType;
    private long mTime;

    public BaseDanmaku(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * 出现时间，单位毫秒，按 DanmakuView 的时间轴
     */
    public void setTime(long time) {
        mTime = time;
    }

    public long getTime() {
        return mTime;
    }

    @Override
    public String toString() {
        return "BaseDanmaku{type=" + mType + ", time=" + mTime + ", text=" + text + "}";
    }
}
