/*
 * Replacement for DanmakuFlameMaster: the flag set a comment carries (BaseDanmaku.flags). This
 * replacement's view applies no global filters, so it holds no values.
 */
package master.flame.danmaku.danmaku.model;

public class GlobalFlagValues {
}
