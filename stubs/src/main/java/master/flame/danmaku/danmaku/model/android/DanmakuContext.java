/*
 * Replacement for DanmakuFlameMaster: the settings a DanmakuView draws comments with (text
 * style, duplicate merging, scroll time factor, text scale, line limits, overlap prevention,
 * line margin) and the factory that makes comments.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private int mDanmakuStyle;
    private float mStyleValue;
    private boolean mDuplicateMergingEnabled;
    private float mScrollSpeedFactor = 1.0f;
    private float mScaleTextSize = 1.0f;
    private final Map<Integer, Integer> mMaximumLines = new HashMap<>();
    private final Map<Integer, Boolean> mPreventOverlapping = new HashMap<>();
    private int mDanmakuMargin;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * @param style  文字样式，如 IDisplayer.DANMAKU_STYLE_STROKEN
     * @param values 样式参数，描边样式取第一个值作描边宽度
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        mDanmakuStyle = style;
        // Only values[0] is kept, and the setter only stores it. The library hands the whole
        // values array to its displayer, and its setters also notify config-change listeners,
        // which no setter in this stub does.
        mStyleValue = values != null && values.length > 0 ? values[0] : 0;
        return this;
    }

    /** 是否合并重复弹幕：打开时与屏上或待显示弹幕同文字的新弹幕不再加入 */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        mDuplicateMergingEnabled = enabled;
        return this;
    }

    /** 滚动时长因子：滚过屏幕的时长 3.8 秒乘以该值，值越大越慢 */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        mScrollSpeedFactor = factor;
        return this;
    }

    /** 文字大小缩放 */
    public DanmakuContext setScaleTextSize(float scale) {
        mScaleTextSize = scale;
        return this;
    }

    /** 每种类型的最大行数，null 为不限 */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        mMaximumLines.clear();
        if (maxLinesPair != null) {
            mMaximumLines.putAll(maxLinesPair);
        }
        return this;
    }

    /** 每种类型是否防止重叠：防止时没有空行的弹幕等到有空行再出 */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPair) {
        mPreventOverlapping.clear();
        if (preventPair != null) {
            mPreventOverlapping.putAll(preventPair);
        }
        return this;
    }

    /** 行间距，像素 */
    public DanmakuContext setDanmakuMargin(int margin) {
        mDanmakuMargin = margin;
        return this;
    }

    public int getDanmakuStyle() {
        return mDanmakuStyle;
    }

    public float getStyleValue() {
        return mStyleValue;
    }

    public boolean isDuplicateMergingEnabled() {
        return mDuplicateMergingEnabled;
    }

    public float getScrollSpeedFactor() {
        return mScrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return mScaleTextSize;
    }

    /** 该类型的最大行数，未设置时返回 Integer.MAX_VALUE */
    public int getMaximumLines(int type) {
        Integer lines = mMaximumLines.get(type);
        return lines == null ? Integer.MAX_VALUE : lines;
    }

    public boolean isPreventOverlapping(int type) {
        Boolean prevent = mPreventOverlapping.get(type);
        return prevent != null && prevent;
    }

    public int getDanmakuMargin() {
        return mDanmakuMargin;
    }
}
