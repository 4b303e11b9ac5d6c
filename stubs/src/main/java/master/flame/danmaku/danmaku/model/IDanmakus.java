/*
 * Replacement for DanmakuFlameMaster: a collection of comments, as a parser returns it.
 */
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    int size();

    Collection<BaseDanmaku> getCollection();
}
