/*
 * Replacement for DanmakuFlameMaster: loads a comment XML file (the "bili" format) by reading
 * the whole stream into an AndroidFileSource; parsing is the parser's work.
 */
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BiliDanmakuLoader implements ILoader {

    private AndroidFileSource mDataSource;

    @Override
    public AndroidFileSource getDataSource() {
        return mDataSource;
    }

    @Override
    public void load(InputStream in) throws IllegalDataException {
        if (in == null) {
            throw new IllegalDataException("弹幕数据流为空");
        }
        // The stream is read whole and closed here; the library's loader just wraps it in
        // AndroidFileSource unread.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalDataException(e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        mDataSource = new AndroidFileSource(out.toByteArray());
    }
}
