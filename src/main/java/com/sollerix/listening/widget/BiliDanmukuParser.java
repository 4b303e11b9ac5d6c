/*
 * Reads the data source's InputStream with a pull parser and builds a Danmakus collection from it.
 * params remembers the p attribute of the d tag that is currently open. The first text event after
 * that tag turns params and the text into one item through createItem, and any end tag clears
 * params. A parse or IO error is logged, and the items built before it are still returned. The
 * stream is closed on every path once parsing has started.
 */
package com.sollerix.listening.widget;

import android.graphics.Color;
import android.util.Xml;

import com.sollerix.listening.utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 解析 B 站格式的弹幕 XML：&lt;i&gt;&lt;d p="时间(秒),类型,字号,颜色,..."&gt;内容&lt;/d&gt;&lt;/i&gt;。
 * 每个 d 用 mContext.mDanmakuFactory 按类型建一条弹幕（时间换成毫秒，字号按屏幕密度放大，颜色为十进制 RGB），
 * 工厂不支持的类型跳过。数据源为 AndroidFileSource（data() 是 InputStream）。
 */
public class BiliDanmukuParser extends BaseDanmakuParser {

    /** 字号基准：p 中的字号乘以 (屏幕密度 - 0.6) */
    private static final float DENSITY_OFFSET = 0.6f;

    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        // If there is no data source, or its data is not an InputStream, an empty collection is
        // returned without parsing.
        Object data = mDataSource == null ? null : mDataSource.data();
        if (!(data instanceof InputStream)) {
            return danmakus;
        }
        InputStream in = (InputStream) data;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String params = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // getAttributeValue gives null for a d without p, so such an element yields no
                // item.
                if (event == XmlPullParser.START_TAG && "d".equals(parser.getName())) {
                    params = parser.getAttributeValue(null, "p");
                } else if (event == XmlPullParser.TEXT && params != null) {
                    BaseDanmaku item = createItem(params, parser.getText());
                    if (item != null) {
                        danmakus.addItem(item);
                    }
                    // Cleared after use, so each d yields at most one item.
                    params = null;
                } else if (event == XmlPullParser.END_TAG) {
                    // An empty element such as <d p="..."></d> reaches its end tag without a text
                    // event and produces nothing.
                    params = null;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            LogUtil.e("弹幕解析失败：" + e.getMessage());
        } finally {
            try {
                // Closed here whether or not parsing succeeded, so the caller must not reuse the
                // stream.
                in.close();
            } catch (IOException ignored) {
            }
        }
        return danmakus;
    }

    /**
     * p 的前四项：出现时间（秒，可带小数）、类型、字号、颜色（十进制 RGB）
     */
    private BaseDanmaku createItem(String params, String text) {
        String[] values = params.split(",");
        if (values.length < 4) {
            return null;
        }
        try {
            // Example: "12.5" becomes 12500 ms; anything finer than a millisecond is truncated.
            long time = (long) (Float.parseFloat(values[0]) * 1000);
            int type = Integer.parseInt(values[1]);
            float textSize = Float.parseFloat(values[2]);
            // Parsed as a long, and the cast keeps the low 32 bits. ORing in 0xFF000000 forces
            // full opacity, so 16777215 becomes 0xFFFFFFFF, opaque white.
            int color = (int) (Long.parseLong(values[3]) | 0xFF000000L);
            // The factory returns null for types it does not support, and those entries are
            // skipped.
            BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(type);
            if (item == null) {
                return null;
            }
            item.setTime(time);
            item.text = text;
            // Example: size 25 on a density-2.0 screen gives 25 × 1.4 = 35.
            item.textSize = textSize * (mDispDensity - DENSITY_OFFSET);
            item.textColor = color;
            // 深色字用白色描边，浅色字用黑色描边
            int brightness = (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
            // Example: color 16777215 averages 255, which is at least 128, so it gets a black
            // shadow.
            item.textShadowColor = brightness < 128 ? Color.WHITE : Color.BLACK;
            return item;
        } catch (NumberFormatException e) {
            LogUtil.e("弹幕参数有误：" + params);
            return null;
        }
    }
}
