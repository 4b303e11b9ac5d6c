package com.sollerix.listening.utils.bass;

/**
 * Load must return true before the other methods have a stream to act on.
 */
public interface BassMusicPlayInterface {
    //音频加载
    public boolean Load(String Path);
    //是否播放,如果是播放状态，返回true.
    public boolean IsPlaying();
    //播放
    public void Play();
    //定位到具体时间
    public void Seek(float f);
    //设置音量
    public void SetVolume(float v);
    //暂停
    public void Pause();
    //继续播放
    public void Resume();
    //停止
    public void Stop();
    //获取当前播放的时间，返回单位为s
    public float GetCurrentTime();
}
