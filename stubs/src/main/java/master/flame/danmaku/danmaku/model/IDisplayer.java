/*
 * Replacement for DanmakuFlameMaster: what a parser learns about the surface comments are drawn
 * on (size and density), and the text style constants.
 */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {

    /** 描边样式：setDanmakuStyle 的第二个参数是描边宽度 */
    int DANMAKU_STYLE_STROKEN = 2;

    int getWidth();

    int getHeight();

    float getDensity();

    float getScaledDensity();
}
