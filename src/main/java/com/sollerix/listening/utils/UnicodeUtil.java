package com.sollerix.listening.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeUtil {

    public static String UnicodeToString(String str) {
        String res;
        res = unicodeToString(str);
        if (TextUtils.isEmpty(res)) {
            return str;
        }
        return res;
    }

    /**
     * 转换为Unicode （将汉字转换为unicode编码）
     *
     * @param str 字符串
     * @return unicode编码字符串
     */
    public static String stringToUnicode(String str) {
        StringBuilder sb = new StringBuilder();
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append("\\u");
            unicode.setLength(0);
            unicode.append(Integer.toHexString(str.charAt(i)).toLowerCase());
            while (unicode.length() < 4) {
                unicode.insert(0, 0);
            }
            sb.append(unicode);
        }
        return sb.toString();
    }

    /**
     * unicode转String 编码
     *
     * @param unicode unicode编码字符串
     * @return 转换后的字符串，解析失败时返回空字符串
     */
    public static String unicodeToString(String unicode) {
        StringBuffer str = new StringBuffer();
        String[] hex = unicode.split("\\\\u");
        try {
            for (int i = 1; i < hex.length; i++) {
                int data = Integer.parseInt(hex[i], 16);
                str.append((char) data);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        return str.toString();
    }

    /**
     * 将字符串转换成Unicode
     *
     * @param s 待转字符串
     * @return Unicode格式字符串，如 "\\U00E9\\U00E9"
     */
    public static String convertToUnicode(String s) {
        // A null input is treated as empty and gives an empty result.
        if (s == null)
            s = "";
        // 1. 定义结果
        StringBuffer buffer = new StringBuffer(1000);

        // 2. 清空缓存内容
        buffer.setLength(0);
        int i, j;

        // 3. 将字符串转成unicode
        for (i = 0; i < s.length(); i++) // 转成 \\u0020 这种形式
        {
            // 3.1 取一个字符
            char ch = s.charAt(i);

            // 3.2 开始转成"\u0020"这种形式
            buffer.append("\\u");

            // The high and low bytes each get two hex digits, so every char becomes exactly four
            // digits. Example: 0x00E9 gives high byte 0, padded to 00, and low byte e9.
            j = (ch >>> 8); // 取高8位
            String tmp = Integer.toHexString(j);
            if (tmp.length() == 1)
                buffer.append("0");
            buffer.append(tmp);

            j = (ch & 0xFF); // 取低8位
            tmp = Integer.toHexString(j);
            if (tmp.length() == 1)
                buffer.append("0");
            buffer.append(tmp);
        }

        return new String(buffer).toUpperCase();
    }

    public static String matchUnicode(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.contains("\\u")) {
                String tep = unicodeStr2String(str);
                str = unicodeStr2StringOne(tep);
            }
        }
        return str;
    }

    public static String unicodeStr2String(String str) {
        String regex = "\\\\u[a-f0-9A-F]{1,4}+\\\\u[a-f0-9A-F]{1,4}";
        int oldIndex = 0;
        int flag = str.length();
        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(str);
        StringBuffer tmp = new StringBuffer();
        // Text between matches is copied as it is and each match is replaced by its decoded chars;
        // oldIndex marks the end of the last match, so the tail after it is appended once the loop
        // ends.
        while (matcher.find()) {
            String g = matcher.group();
            String c = unicodeToString(g);
            int start = matcher.start();
            tmp.append(str.substring(oldIndex, start));
            tmp.append(c);
            oldIndex = start + g.length();
        }
        tmp.append(str.substring(oldIndex, flag));
        return tmp.toString();
    }

    public static String unicodeStr2StringOne(String str) {
        String regex = "\\\\u[a-f0-9A-F]{1,4}";
        int oldIndex = 0;
        int flag = str.length();
        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(str);
        StringBuffer tmp = new StringBuffer();
        while (matcher.find()) {
            String g = matcher.group();
            String c = unicodeToString(g);
            int start = matcher.start();
            tmp.append(str.substring(oldIndex, start));
            tmp.append(c);
            oldIndex = start + g.length();
        }
        tmp.append(str.substring(oldIndex, flag));
        return tmp.toString();
    }

    /**
     * 逐个字符匹配unicode编码的表情，未匹配的字符替换成□标识
     *
     * @param emoji 带emoji的字符串
     * @return String 返回转换后的字符串
     */
    public static String emojiChange(String emoji) {
        try {
            Pattern pattern = Pattern.compile("\\\\u[a-f0-9A-F]{1,4}+\\\\u[a-f0-9A-F]{1,4}");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < emoji.length(); i += Character.charCount(emoji.codePointAt(i))) {
                String s = new String(Character.toChars(emoji.codePointAt(i)));
                Matcher matcher = pattern.matcher(stringToUnicode(s));
                if (matcher.find()) {
                    sb.append(s);
                } else {
                    sb.append("□");
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void isEmoji(String str) {
        // Only logs a category for each char and returns nothing; anything outside control chars
        // and ASCII digits and letters is logged as other.
        for (int i = 0; i < str.length(); i++) {
            char codePoint = str.charAt(i);
            if (codePoint < 0x20) {
                LogUtil.e("Unicode------------char:" + codePoint + "-----这是一个控制字符");
            } else if (codePoint >= '0' && codePoint <= '9') {
                LogUtil.e("Unicode------------char:" + codePoint + "-----这是一个数字");
            } else if (codePoint >= 'A' && codePoint <= 'Z') {
                LogUtil.e("Unicode------------char:" + codePoint + "-----这是一个大写字母");
            } else if (codePoint >= 'a' && codePoint <= 'z') {
                LogUtil.e("Unicode------------char:" + codePoint + "-----这是一个小写字母");
            } else {
                LogUtil.e("Unicode------------char:" + codePoint + "-----这是其他字符");
            }
        }
    }
}
