/*
 * Helpers for speech recognition: make a directory and derive a device id.
 */
package com.sollerix.listening.nui;

import android.os.Build;

import com.sollerix.listening.utils.LogUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 语音识别用到的小工具。
 */
public class Utils {

    /**
     * 建目录（含上级目录），已存在或建成功返回 true。
     */
    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        // isDirectory comes first because mkdirs returns false when the directory already exists.
        if (dir.isDirectory() || dir.mkdirs()) {
            return true;
        }
        LogUtil.e("音频转文字----------创建目录失败: " + dirPath);
        return false;
    }

    /**
     * 设备标识：由设备的品牌、型号和系统指纹算出，同一台设备每次相同。
     */
    public static String getDeviceId() {
        String info = Build.BRAND + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
        // A name-based UUID of "brand|model|fingerprint" with hyphens removed gives 32 hex
        // characters, so devices running the same build share one id.
        return UUID.nameUUIDFromBytes(info.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
    }
}
