/*
 * Runs a player status listener inside a started service. onCreate adds it to the player manager
 * and registers with EventBus, and onDestroy removes both, so callbacks arrive only between those
 * two calls. When a track finishes and neither play screen is open, the service posts
 * MUSIC_PAUSE_RESUME_RESULT with true in two cases: the list has reached its end, or the next
 * track is not free, in which case it pauses first. On every track switch it saves the current
 * index under "paly_index".
 */
package com.sollerix.listening.appui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.NewPlayActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.utils.AppManager;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.xmly.MyIXmPlayerStatusListener;
import com.sollerix.listening.utils.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sticky service that reacts to player events. It registers with EventBus and the player in
 * onCreate and unregisters from both in onDestroy.
 */
public class DjService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus registration needs a public @Subscribe method in this class, and eventBus below
        // supplies it.
        EventBus.getDefault().register(this);
        MyXmPlayerManager.getInstance(this).addPlayerStatusListener(mPlayerStatusListener);

    }

    /**
     * The field is set when the object is built, before onCreate runs, so onCreate can hand it to
     * the player manager.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new MyIXmPlayerStatusListener() {

        @Override
        public void onSoundPlayComplete() {
            int pos = MyXmPlayerManager.getInstance(DjService.this).getCurrentIndex();
            List<Track> tracks = MyXmPlayerManager.getInstance(DjService.this).getPlayList();

            boolean hasDjActivity = AppManager.hasActivity(DjInfoNewActivity.class);
            boolean hasNewPlayActivity = AppManager.hasActivity(NewPlayActivity.class);
            // If either play screen is open, this listener does nothing and the open screen
            // handles the end of the track.
            if (hasDjActivity || hasNewPlayActivity) {

                return;
            }

            // pos at the last index means the list is done. With 5 tracks, pos 4 posts the event
            // and does not call pause here.
            if (pos == tracks.size() - 1) {
                EventBusBean mEventBusBean = new EventBusBean();
                mEventBusBean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
                mEventBusBean.setObject(true);
                EventBus.getDefault().post(mEventBusBean);
            } else {
                // Otherwise the next track decides. With pos 2 it checks track 3, and playback
                // pauses only if that track is not free.
                if (!tracks.get(pos + 1).isFree()) {
                    LogUtil.e("喜马拉雅播放器----------------pause");
                    // The service pauses before posting, so listeners see the player already
                    // paused.
                    MyXmPlayerManager.getInstance(DjService.this).pause();
                    EventBusBean mEventBusBean = new EventBusBean();
                    mEventBusBean.setTarget(EventType.MUSIC_PAUSE_RESUME_RESULT);
                    mEventBusBean.setObject(true);
                    EventBus.getDefault().post(mEventBusBean);
                }
            }
        }

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel curModel) {
            int index = MyXmPlayerManager.getInstance(DjService.this.getApplicationContext()).getCurrentIndex();
            // Every switch overwrites this key, so it holds only the index of the latest track.
            SPUtils.getInstance().put("paly_index", index, true);

            if (!TextUtils.isEmpty(MyXmPlayerManager.getInstance(DjService.this).getCurPlayUrl())) {
                if (AppManager.hasActivity(DjInfoNewActivity.class) || AppManager.hasActivity(NewPlayActivity.class)) {
                    return;
                }

            }

        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyXmPlayerManager.getInstance(this).removePlayerStatusListener(mPlayerStatusListener);
    }

    @Subscribe
    public void eventBus(EventBusBean mBusBean) {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. On that restart
        // the intent may be null.
        return START_STICKY;
    }


}
