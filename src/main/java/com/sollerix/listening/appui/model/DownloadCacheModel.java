/*
 * Pre-downloads an audio file into the app's external "down_cache" directory on a background
 * thread. On success it posts an event carrying the file path and the caller's index. A download
 * runs only on a connected Wi-Fi network, is skipped when a file with the same name already
 * exists, and is cancelled once the reported total exceeds 20 MB.
 */
package com.sollerix.listening.appui.model;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.bean.CacheBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.FileUtil;
import com.sollerix.listening.utils.MyConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadCacheModel {

    public void downloadCache(AudioDataBean.AudioBean audioBean, int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network checks run on the new thread; nothing is downloaded on mobile data
                // or while disconnected.
                final boolean wifi = BaseActivity.isWifi(BaseApplication.getInstance());
                //网络连接 并且是WIFI 才会去预下载音频
                if (wifi && NetUtils.isNetworkConnected(BaseApplication.getInstance())) {
                    final String path = BaseApplication.getInstance().getExternalFilesDir("down_cache").getAbsolutePath();
                    File file = new File(path);
                    String sound_url = audioBean.getSound_url();
                    String fileName = FileUtil.getFileName(sound_url);
                   // The cache is keyed by file name alone, so a file already present is not
                   // fetched again.
                   if (new File(path+File.separator+fileName).exists()){
                       return;
                   }
                    OkHttpUtils
                            .get()
                            .url(Url.BASE_FILE_URL + sound_url)
                            .tag(sound_url)
                            .build()
                            .execute(new FileCallBack(path, fileName) {
                                @Override
                                public void onBefore(Request request, int id) {
                                    super.onBefore(request, id);
                                }

                                @Override
                                public void inProgress(float progress, long total, int id) {
                                    // total is in bytes and integer division rounds down. A 20.9
                                    // MiB file gives 20 and keeps downloading; a 21 MiB file gives
                                    // 21 and is cancelled.
                                    long length = total / (1024 * 1024);
                                    if (length > 20) {//大于20M 则取消下载
                                        OkHttpUtils.getInstance().cancelTag(sound_url);
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e, int id) {
                                    // Removes any partial file so the existence check above does
                                    // not treat it as cached.
                                    new File(path + File.separator + fileName).delete();
                                }

                                @Override
                                public void onResponse(File response, int id) {
                                    // index is passed through unchanged so the receiver can match
                                    // the cached file to its item.
                                    MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.CACHE_SUCCESS, new CacheBean(response.getAbsolutePath(), index));
                                }
                            });
                }
            }
        }).start();
    }
}
