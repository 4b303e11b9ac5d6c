/*
 * Parses subtitle text into timed sentences: JSON input is unpacked as stored, while LRC input
 * becomes one sentence per leading time tag, sorted by begin time and chained by end time.
 */
package com.sollerix.listening.appui.activity.record.lrcview.util;

import android.text.TextUtils;

import com.sollerix.listening.bean.FlashResultBean;
import com.sollerix.listening.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字幕解析：把字幕文本转成按时间排列的句子列表（时间单位毫秒）。
 */
public class LrcUtil {

    /**
     * 一行 LRC 里的时间标签，如 [01:02.50]
     */
    private static final Pattern LRC_TIME = Pattern.compile("\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?]");

    /**
     * 支持两种文本：应用保存的识别结果 JSON（flash_result.sentences），
     * 以及普通 LRC 歌词（[mm:ss.xx]歌词，结束时间取下一句的开始时间）。解析不出时返回空列表。
     */
    public static List<FlashResultBean.FlashResultDataBean> parseStr2List(String lrc) {
        List<FlashResultBean.FlashResultDataBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(lrc)) {
            return list;
        }
        String text = lrc.trim();
        // The JSON branch returns the sentences unsorted and without filling in end times.
        if (text.startsWith("{")) {
            FlashResultBean bean = JsonUtil.parse(text, FlashResultBean.class);
            if (bean != null && bean.getFlash_result() != null && bean.getFlash_result().getSentences() != null) {
                list.addAll(bean.getFlash_result().getSentences());
            }
            return list;
        }
        for (String line : text.split("\\r?\\n")) {
            Matcher matcher = LRC_TIME.matcher(line);
            List<Long> times = new ArrayList<>();
            // Position where the last accepted tag ended; only tags packed from the very start of
            // the line are accepted, so a tag after lyric text, or any leading space, stops the
            // loop.
            int end = 0;
            // 一行可以有多个时间标签，共用同一句歌词
            while (matcher.find() && matcher.start() == end) {
                long minute = Long.parseLong(matcher.group(1));
                long second = Long.parseLong(matcher.group(2));
                long millis = 0;
                String fraction = matcher.group(3);
                if (fraction != null) {
                    // Fraction digits are scaled to ms: .5 and .50 both give 500, and .500 stays
                    // 500.
                    millis = Long.parseLong(fraction);
                    if (fraction.length() == 1) {
                        millis *= 100;
                    } else if (fraction.length() == 2) {
                        millis *= 10;
                    }
                }
                // E.g. [01:02.50] gives 60000 + 2000 + 500 = 62500.
                times.add(minute * 60000 + second * 1000 + millis);
                end = matcher.end();
            }
            // Lines without a leading time tag, such as [ti:...] headers, are dropped.
            if (times.isEmpty()) {
                continue;
            }
            String words = line.substring(end).trim();
            // [00:10.00][00:20.00]Hi yields two sentences, at 10000 and 20000, both with the text
            // Hi; a tag with no words yields empty text.
            for (Long time : times) {
                FlashResultBean.FlashResultDataBean bean = new FlashResultBean.FlashResultDataBean();
                bean.setBegin_time(time);
                bean.setText(words);
                list.add(bean);
            }
        }
        // Collections.sort is stable, so equal times keep their file order.
        java.util.Collections.sort(list, (a, b) -> Long.compare(a.getBegin_time(), b.getBegin_time()));
        for (int i = 0; i < list.size(); i++) {
            FlashResultBean.FlashResultDataBean bean = list.get(i);
            // The last sentence gets Long.MAX_VALUE, so it never ends.
            bean.setEnd_time(i + 1 < list.size() ? list.get(i + 1).getBegin_time() : Long.MAX_VALUE);
        }
        return list;
    }
}
