package com.sollerix.listening.base;

import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.SeekBean;
import com.sollerix.listening.bean.TimeBean;

/**
 * Base of the play screens: holds the playback state they share.
 */
public abstract class BaseMusicActivity extends BaseActivity {
    /** Latest time update from the player (EventBus target 4097). */
    protected TimeBean mTimeBean;
    /** Player state seen by the screen: 3 time updating, 4 paused, 5 playing. */
    protected int mMusicStatus;
    /** Seconds the seek bar points at, sent on seek. */
    protected int mPosition;
    /** Seek request sent to the player. */
    protected SeekBean mSeekBean;
    /** Event carrying mSeekBean to the player (target 65552). */
    protected EventBusBean mEventSeekBean;
}
