/*
 * Builds argument arrays for ffmpeg, each starting with the program name and -y so an existing
 * output file is overwritten.
 */
package com.sollerix.listening.ffmpeg.util;

/**
 * 生成 ffmpeg 命令行（第一个元素是要执行的程序 "ffmpeg"），交给 FFmpegHandler 执行。
 */
public class FFmpegUtil {

    /**
     * 调整音量：输出 = 输入 × volume（"1.0" 为原音量），只保留音频流。
     */
    public static String[] setVolume(String inputPath, String outputPath, String volume) {
        return new String[]{"ffmpeg", "-y", "-nostdin", "-hide_banner", "-i", inputPath,
                "-vn", "-af", "volume=" + volume, outputPath};
    }

    /**
     * 混合背景音乐和人声：两路直接相加（音量已在前面各自调好，不再平均），
     * 时长以人声为准，背景音乐多出的部分截掉。
     */
    public static String[] mixAudio(String bgmPath, String voicePath, String outputPath) {
        // Voice [1:a] is listed first, so duration=first follows the voice; normalize=0 leaves
        // both levels unchanged.
        return new String[]{"ffmpeg", "-y", "-nostdin", "-hide_banner", "-i", bgmPath, "-i", voicePath,
                "-filter_complex", "[1:a][0:a]amix=inputs=2:duration=first:normalize=0",
                "-vn", outputPath};
    }

    /**
     * 把从标准输入送来的 16 位 PCM（小端）边录边编码成 MP3。
     */
    public static String[] pcmToMp3(int sampleRate, int channels, String outputPath) {
        // Raw input from pipe:0; rate and channels must match the PCM. There is no -nostdin
        // because stdin is the input.
        return new String[]{"ffmpeg", "-y", "-hide_banner", "-f", "s16le", "-ar", String.valueOf(sampleRate),
                "-ac", String.valueOf(channels), "-i", "pipe:0", outputPath};
    }
}
