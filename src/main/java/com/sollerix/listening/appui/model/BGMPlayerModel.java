/*
 * Plays one background-music URL at a time on a single MediaPlayer that lives as long as the
 * model, and loops it until stopPlay is called. play resets the player, prepares the new source
 * asynchronously and starts it only from the prepared callback, so a new call replaces whatever
 * was loading or playing. Setup failures are logged and reported as an analytics event instead of
 * being thrown.
 */
package com.sollerix.listening.appui.model;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class BGMPlayerModel {

    private MediaPlayer player;

    public BGMPlayerModel() {
        player = new MediaPlayer();
    }

    public void play(String url, float bgmVolume) {
        if (TextUtils.isEmpty(url)) return;
        try {
            // reset puts the player back in the idle state, which setDataSource requires when the
            // player has been used before.
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
            player.setOnPreparedListener(mediaPlayer -> {
                player.start();
                player.setVolume(bgmVolume,bgmVolume);
            });
            // Restarting from the completion callback makes the track loop until stopPlay is
            // called.
            player.setOnCompletionListener(mediaPlayer -> player.start());
        } catch (Exception e) {
            e.printStackTrace();
            // Builds the failure report as JSON and sends it as event "1058". It holds the url,
            // the volume, the exception message, the CPU info, the stored user id and nick, and a
            // timestamp.
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("event_id", "1058");
            objectMap.put("event_name", "BGM播放失败");
            objectMap.put("cpu", MyConfig.getCpuInfo());
            objectMap.put("volume", bgmVolume);
            objectMap.put("url", url);
            objectMap.put("msg", "msg:" + e.getMessage());
            objectMap.put("用户ID", "" + SPUtils.getInstance().getInt("user_id"));
            objectMap.put("用户姓名", SPUtils.getInstance().getString("ChatUserNick"));
            objectMap.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
            String jsonString = JsonUtil.toJsonString(objectMap);
            MobclickAgent.onEvent(BaseApplication.getInstance(), "1058", jsonString);

        }
    }

    public void stopPlay() {
        try {
            if (player != null && player.isPlaying()) {
                player.stop();
            } else if (player != null) {
                // reset also cancels a prepare that is still running, so the prepared callback
                // cannot start the track afterwards.
                player.reset();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }
}
