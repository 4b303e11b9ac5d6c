/*
 * Replacement for DanmakuFlameMaster: the raw comment data a loader read, handed to a parser.
 */
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {

    T data();

    void release();
}
