/*
 * Resolves the folder where recordings are kept, creates it if needed, and publishes its absolute
 * path in the static DATA_DIRECTORY, which stays null until createDirectory has run.
 */
package com.sollerix.listening.appui.activity.record.util;

import android.content.Context;

import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.utils.LogUtil;

import java.io.File;

/**
 * 录音文件目录：录制的 .pcm 和 .mp3 都放在 DATA_DIRECTORY 下。
 */
public class RecordDirectory {

    /**
     * 录音数据目录，createDirectory() 之后才有值。
     */
    public static String DATA_DIRECTORY;

    /**
     * 在应用自己的外部文件目录下建 record_data（没有外部存储时用内部文件目录）。
     */
    public static void createDirectory() {
        Context context = BaseApplication.getInstance();
        File dir = context.getExternalFilesDir("record_data");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "record_data");
        }
        // A failed mkdirs is only logged, and DATA_DIRECTORY is still set to this path below.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("录制音频-----------创建目录失败：" + dir.getAbsolutePath());
        }
        DATA_DIRECTORY = dir.getAbsolutePath();
    }
}
