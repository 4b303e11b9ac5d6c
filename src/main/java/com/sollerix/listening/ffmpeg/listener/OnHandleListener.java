package com.sollerix.listening.ffmpeg.listener;

/**
 * FFmpegHandler 执行命令的回调，都在主线程调用。
 */
public interface OnHandleListener {

    /**
     * 命令开始执行
     */
    void onBegin();

    /**
     * 处理进度：已处理到的时间和输入总时长，单位毫秒（总时长未知时为 0）
     */
    void onProgress(int progress, int duration);

    /**
     * 执行结束：resultCode 为 0 表示成功，否则为 ffmpeg 的退出码（无法启动时为 -1），resultMsg 为说明
     */
    void onEnd(int resultCode, String resultMsg);
}
