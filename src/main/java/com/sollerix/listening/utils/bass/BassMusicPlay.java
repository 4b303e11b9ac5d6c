/*
 * Plays one audio file at a time through the BASS library, keeping its stream handle in chan on a
 * single shared instance. Load opens the stream, the other methods act on it, and Stop releases
 * both the stream and the output device, so Load must come after Stop before playing again.
 */
package com.sollerix.listening.utils.bass;

public class BassMusicPlay implements BassMusicPlayInterface {
    private static BassMusicPlay instance;
    private int chan;

    /**
     * The first call creates the player and later calls return that same object, so every caller
     * shares one chan.
     */
    public static BassMusicPlay getInstance() {
        if (instance == null) {
            instance = new BassMusicPlay();
        }
        return instance;
    }

    @Override
    public boolean Load(String Path) {
        // Device -1 is the default output at 44100 Hz; Stop frees it, so each Load initialises it
        // again. A Load without Stop keeps the device and frees the stream it replaces.
        BASS.BASS_StreamFree(chan);
        // An Init failure with BASS_ERROR_ALREADY still counts as success; any other failure
        // aborts the load.
        if (!BASS.BASS_Init(-1, 44100, 0) && BASS.BASS_ErrorGetCode() != BASS.BASS_ERROR_ALREADY) {
            Error("Can't initialize device");
            return false;
        }
        // Offset 0 and length 0 open the whole file, decoded as float samples; a handle of 0 means
        // the open failed.
        chan = BASS.BASS_StreamCreateFile(Path, 0, 0, BASS.BASS_SAMPLE_FLOAT);
        if(chan == 0) {
            Error("Can't initialize BASS_StreamCreateFile");
            return false;
        }
        return true;
    }

    @Override
    public boolean IsPlaying() {
        return BASS.BASS_ChannelIsActive(chan) == BASS.BASS_ACTIVE_PLAYING;
    }

    @Override
    public void Play() {
        // The restart flag true plays from the beginning, unlike Resume, which continues from the
        // current position.
        BASS.BASS_ChannelPlay(chan, true);
    }

    @Override
    public void Seek(float f) {
        //如果不是播放状态执行一把play
        if (BASS.BASS_ChannelIsActive(chan) != BASS.BASS_ACTIVE_PLAYING) { Resume(); }
		//f 单位为s，将它转成bytes
		long pos = BASS.BASS_ChannelSeconds2Bytes(chan, f);
		//seek到新的位置
		BASS.BASS_ChannelSetPosition(chan, pos, 0);
    }

    @Override
    public void SetVolume(float v) {
        // Values above 1.0 are ignored and leave the volume as it was; BASS_SetVolume sets the
        // whole output's volume, not only this channel's.
        if (v > 1.0f) {
            return;
        }
        BASS.BASS_SetVolume(v);
    }

    @Override
    public void Pause() {
        BASS.BASS_ChannelPause(chan);
    }

    @Override
    public void Resume() {
        BASS.BASS_ChannelPlay(chan, false);
    }

    @Override
    public void Stop() {
        BASS.BASS_ChannelStop(chan);
        BASS.BASS_StreamFree(chan);
        BASS.BASS_Stop();
        BASS.BASS_Free();
    }

    @Override
    public float GetCurrentTime() {
        return (float) BASS.BASS_ChannelBytes2Seconds(chan, BASS.BASS_ChannelGetPosition(chan, 0));
    }

    void Error(String es) {
        String s = String.format("%s\n(error code: %d)", es, BASS.BASS_ErrorGetCode());
    }
}
