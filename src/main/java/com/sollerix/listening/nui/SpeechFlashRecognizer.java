/*
 * Turns a recorded audio file into text through the speech service's flash recognition HTTP
 * endpoint and hands the raw reply to a listener. The constructor copies model assets, makes a
 * debug directory and initializes the native SDK. It builds the SDK parameters in genInitParams,
 * which calls getAliYunTicket to fetch an access token into the shared token field. process reuses
 * that token, or fetches one if it is still null, then uploads the file. On each path that returns
 * normally it calls the listener once.
 */
package com.sollerix.listening.nui;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeFileTransCallback;
import com.alibaba.idst.nui.NativeNui;
import com.sollerix.listening.ilistener.ISendTextListener;
import com.sollerix.listening.nui.token.AccessToken;
import com.sollerix.listening.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * 极速版音频转文字
 */
public class SpeechFlashRecognizer implements INativeFileTransCallback {

    /**
     * Shared by genInitParams, process and maskToken; every getAliYunTicket call overwrites it.
     */
    private String token;

    public SpeechFlashRecognizer(Context context) {
        // prepare workpath, which is used to save resources
        if (CommonUtils.copyAssetsData(context)) {
            LogUtil.e("音频转文字----------copy assets data done ");
        } else {
            LogUtil.e("音频转文字----------copy assets failed ");
            // Returning here skips initialization and the token fetch, so token stays null
            // until process fetches one.
            return;
        }
        String modelPath = CommonUtils.getModelPath(context);
        LogUtil.e("音频转文字----------获取工作路径: " + modelPath);
        // The millisecond timestamp gives each construction its own debug folder.
        String debugPath = context.getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
        Utils.createDir(debugPath);
        // init nui
        NativeNui.GetInstance().initialize(this, genInitParams(modelPath, debugPath),
                Constants.LogLevel.LOG_LEVEL_VERBOSE);
    }


    public void process(String filePath, ISendTextListener listener) {
        // Query parameters are appended in order: appkey, token, then the channel and format
        // options.
        String request = "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer";
        request += "?appkey=" + "YOUR_APP_KEY";
        // Uses the token fetched during construction, or fetches one here if none is held.
        if (token == null) {
            getAliYunTicket();
        }
        // Checked again because the fetch above can time out or fail and still leave the token
        // null.
        if (token == null) {
            LogUtil.e("音频转文字-----录制音频-----识别失败! ");
            // The listener still gets a call, with null, so callers waiting on it are not left
            // hanging.
            listener.send(null);
            return;
        }
        request += "&token=" + token;
        request += "&first_channel_only=true&format=MP3";

        HashMap<String, String> headers = new HashMap<>();
        // The URL carries the token, so it is masked before logging.
        LogUtil.e("音频转文字------录制音频----request = " + maskToken(request));
        String Response = HttpUtil.sendPostFile(request, headers, filePath);
        if (Response != null) {
            LogUtil.e("音频转文字------录制音频----Response = " + Response);
        } else {
            LogUtil.e("音频转文字-----录制音频-----识别失败! ");
        }
        // The reply body is passed on unparsed, or null when the upload gave no response.
        listener.send(Response);
    }

    /**
     * Native file-transcription events are ignored; results come only from the HTTP call in
     * process.
     */
    @Override
    public void onFileTransEventCallback(Constants.NuiEvent event, int code, int extra, AsrResult asrResult, String info) {

    }

    /**
     * Adds the endpoint url, workspace and debug_path to the JSON from getAliYunTicket. If a
     * JSONException is thrown, it returns the empty string.
     */
    private String genInitParams(String workPath, String debugPath) {
        String str = "";
        try {
            JSONObject ticket = getAliYunTicket();
            ticket.put("url", "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer");
            ticket.put("workspace", workPath);
            ticket.put("debug_path", debugPath);
            str = ticket.toString();
            LogUtil.e("音频转文字----------genInitParams :" + maskToken(str));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("音频转文字----------JSONException :" + e.getMessage());
        }
        LogUtil.e("音频转文字----------genInitParams :" + maskToken(str));
        return str;
    }

    // Hides the access token before text is written to the log
    private String maskToken(String text) {
        // With no token held there is nothing to hide, so the text is returned as is.
        if (text == null || token == null || token.isEmpty()) {
            return text;
        }
        return text.replace(token, "***");
    }

    /**
     * Runs the token request on a new thread so the caller can bound its wait, then stores the
     * result and returns app_key, token and device_id as JSON.
     */
    public JSONObject getAliYunTicket() {
        JSONObject jsonObject = new JSONObject();
        AccessToken accessToken = new AccessToken("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        Thread thread = new Thread() {
            @Override

            public void run() {
                try {
                    accessToken.apply();
                } catch (IOException e) {
                    // The failure is only printed, so the token read below comes from an
                    // AccessToken whose apply did not complete.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        try {
            // Returns after at most 5000 ms even if apply is still running; the token is then read
            // as it stands at that moment.
            thread.join(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        token = accessToken.getToken();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("token", token);
        jsonObject.put("device_id", Utils.getDeviceId());
        return jsonObject;
    }
}
