/*
 * Replacement for DanmakuFlameMaster: the comment clock, in milliseconds since the comment
 * view started; the view's DrawHandler advances it while playing.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public volatile long currMillisecond;

    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}
