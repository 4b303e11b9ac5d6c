/*
 * Static entry points over the shared BassMusicPlay, so a caller needs no object and every call
 * acts on the same stream.
 */
package com.sollerix.listening.utils.bass;

public class UnityAndroidPlugin {

    //供Unity调用的静态入口，全部转发给BassMusicPlay单例
    public static boolean Load(String Path) {
        // Load has to succeed before the other calls have a stream to act on.
        return BassMusicPlay.getInstance().Load(Path);
    }

    public static void Play() {
        BassMusicPlay.getInstance().Play();
    }

    public static void Pause() {
        BassMusicPlay.getInstance().Pause();
    }

    public static void Resume() {
        BassMusicPlay.getInstance().Resume();
    }

    public static void Stop() {
        // Stop frees the stream and the device, so call Load again before the next Play.
        BassMusicPlay.getInstance().Stop();
    }

    public static float GetCurrentTime() {
        return BassMusicPlay.getInstance().GetCurrentTime();
    }

    public static void Seek(float t) {
        BassMusicPlay.getInstance().Seek(t);
    }

    public static void SetVolume(float v) {
        BassMusicPlay.getInstance().SetVolume(v);
    }

    public static boolean IsPlaying() {
        return BassMusicPlay.getInstance().IsPlaying();
    }
}
