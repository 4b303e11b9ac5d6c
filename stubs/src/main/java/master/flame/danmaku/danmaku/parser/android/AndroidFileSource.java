/*
 * Replacement for DanmakuFlameMaster: a data source holding the bytes of a comment file; data()
 * gives a fresh stream over them each time.
 */
package master.flame.danmaku.danmaku.parser.android;

import master.flame.danmaku.danmaku.parser.IDataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class AndroidFileSource implements IDataSource<InputStream> {

    private byte[] mBytes;

    public AndroidFileSource(byte[] bytes) {
        mBytes = bytes;
    }

    @Override
    public InputStream data() {
        return mBytes == null ? null : new ByteArrayInputStream(mBytes);
    }

    @Override
    public void release() {
        mBytes = null;
    }
}
