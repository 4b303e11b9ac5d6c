/*
 * Retries a request after getting a new token when its JSON reply reports an expired token.
 * intercept sends each request first and skips the check for URLs that MediaFileUtil treats as
 * image or audio. For other URLs it peeks at the body through getResponseBody, so isTokenExpired
 * can look for code 1005 without using up the body. Under one static lock it either calls
 * getNewToken or reuses a token saved in the last five seconds, then sends the request once more.
 * getNewToken saves new tokens and a timestamp in SPUtils; a failed refresh reports an analytics
 * event and runs reLogin.
 */
package com.sollerix.listening.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.LoginModel;
import com.sollerix.listening.bean.ResultVo;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

/**
 * Token拦截器
 */
public class TokenInterceptor implements Interceptor {
    /**
     * 互斥锁
     */
    static private final Object LOCK_OBJ = new Object();

    /**
     * 请求拦截:如果失效，则重新获取新的Token
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取原始请求
        Response response = chain.proceed(chain.request());
        // uri stays null if building it throws; checkIsFile then returns false, so the reply is
        // still checked for an expired token.
        String uri = null;
        try {
            uri = chain.request().url().uri().toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("请求拦截----------TokenInterceptor-------------:" + e.getMessage());
        }
        LogUtil.e("请求拦截----------TokenInterceptor-------------uri:" + uri);
        // 检查是否是文件请求，如果是则直接返回，不拦截
        if (!checkIsFile(uri)) {
            //鉴权失败或者token失效
            if (isTokenExpired(response)) {
                LogUtil.e("请求拦截----------TokenInterceptor-------------isRefreshToken=true---开始更新token");
                // The lock is static, so all interceptor instances share it. Requests that all saw
                // an expired token refresh one at a time, and each one after the first finds a
                // recent timestamp and skips the network call.
                synchronized (LOCK_OBJ) {
                    // 先从SP中取出上次刷新token的时间戳
                    String tempToken = "";
                    // A stored timestamp of 0 means no refresh has been saved yet. Example: with
                    // the last refresh at 100000 ms and now at 103000 ms, 3000 < 5000, so the
                    // stored token is reused; at 105000 ms the difference is 5000 and a new
                    // refresh is made.
                    long tokenRefreshTimeInSpace = SPUtils.getInstance().getLong("refresh_token_timestamp", 0);
                    //对比当前的时间和SP中拿出来的时间  是否已经过了5s
                    if (tokenRefreshTimeInSpace == 0 || System.currentTimeMillis() - tokenRefreshTimeInSpace >= 5000) {
                        LogUtil.e("请求拦截----------TokenInterceptor-----------同步请求方式，获取最新的Token");
                        tempToken = getNewToken();
                    } else {
                        LogUtil.e("请求拦截----------TokenInterceptor-----------5s内刚更新过token------取出直接用");
                        tempToken = SPUtils.getInstance().getString("token");
                    }
                    // The retry copies the original request and replaces any existing token header
                    // with the new value; the other headers and the body stay the same.
                    Request newRequest = chain.request().newBuilder()
                            .header("token", tempToken)
                            .build();
                    LogUtil.e("请求拦截----------TokenInterceptor-------------isRefreshToken=false---更新token完毕");
                    // The first response is no longer returned, so it is closed before the retry
                    // to release its body and connection. The retried response goes back to the
                    // caller without another expiry check.
                    response.close();
                    return chain.proceed(newRequest);
                }
            }
        }
        // Returned for image and audio URLs and for replies without code 1005; the body can still
        // be read because only a clone of its buffer was read.
        return response;
    }

    /**
     * 判断是否是文件请求
     *
     * @param url:请求地址
     * @return 是图片或音频地址时返回true
     */
    private boolean checkIsFile(String url) {
        // Only a non-empty URL that MediaFileUtil classes as image or audio gives true, so those
        // replies are never parsed as JSON; null or empty gives false.
        boolean isFile = false;
        if (!TextUtils.isEmpty(url)) {
            boolean isImage = MediaFileUtil.isImageFileType(url);
            boolean isAudio = MediaFileUtil.isAudioFileType(url);
            if (isImage || isAudio) {
                isFile = true;
            }
        } else {
            isFile = false;
        }
        return isFile;
    }

    /**
     * 获取新的Token
     *
     * @return 新的token，失败时为空字符串
     */
    private String getNewToken() {
        // Stays an empty string, and is returned as such, whenever the refresh fails or throws.
        String token = "";
        //同步请求方式，获取最新的Token
        Map<String, String> map = new ConcurrentHashMap<>();
        // Sends the stored refresh token as a JSON object with the single key refreshToken.
        map.put("refreshToken", SPUtils.getInstance().getString("refresh_token"));
        String relut = JsonUtil.toJsonString(map);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, relut);
        // A fresh client without the token interceptor, so the refresh call itself is never
        // intercepted again.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(BaseApplication.serverRedirect()).readTimeout(10, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().
                url("https://api.example/api/v1/user/refreshToken").
                post(body)
                .build();
        // execute() blocks the calling thread, which already holds the lock, so other expired
        // requests wait until this refresh finishes or reaches the 10-second read timeout.
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            String result = response.body().string();
            //刷新token成功---code==1000
            LoginModel loginResponse = new Gson().fromJson(result, LoginModel.class);
            int code = loginResponse.getCode();
            LogUtil.e("token过期----------------1005-------code:" + code);
            // On code 1000 both tokens and the current time are saved; that timestamp is what lets
            // intercept skip refreshes for the next five seconds.
            if (code == 1000) {
                token = loginResponse.getData().getAccess_token();
                String refresh_token = loginResponse.getData().getRefresh_token();
                SPUtils.getInstance().put("token", token);
                SPUtils.getInstance().put("refresh_token", refresh_token);
                SPUtils.getInstance().put("refresh_token_timestamp", System.currentTimeMillis(), true);
            } else {
                // Any other code counts as a failure: the reply's msg and message are joined by a
                // newline for the analytics event, then the session is cleared.
                submitLoginFailedMsg(loginResponse.getMsg() + "\n" + loginResponse.getMessage());
                reLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("token过期----------------1005-------e:" + e.getMessage());
            submitLoginFailedMsg(e.getMessage());
            reLogin();
        }
        return token;
    }

    /**
     * Sends a failed refresh as analytics event 1054 through MobclickAgent. The event is one JSON
     * string built from the failure text, the stored user id and nickname, and the formatted
     * current time.
     */
    private void submitLoginFailedMsg(String message) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "1054");
        map.put("event_name", "更新TOKEN失败");
        map.put("message", message);
        map.put("user_id", SPUtils.getInstance().getInt("user_id") + "");
        map.put("user_name", SPUtils.getInstance().getString("ChatUserNick"));
        map.put("ts", TimeUtils.DateCurTime(System.currentTimeMillis()));
        MobclickAgent.onEvent(BaseApplication.getInstance(), "1054", JsonUtil.toJsonString(map));
    }


    /**
     * Ends the local session. It marks the user as logged out, calls FileUtil.deleteSingleFile
     * with the application, removes the stored token, cancels every request queued through OkGo,
     * and posts the string relogin_main on the default EventBus for its subscribers.
     */
    private void reLogin() {
        SPUtils.getInstance().put("logined", false);
        FileUtil.deleteSingleFile(BaseApplication.getInstance());
        SPUtils.getInstance().remove("token", true);
        OkGo.getInstance().cancelAll();
        LogUtil.e("token过期----------------1005-------reLogin");
        EventBus.getDefault().post("relogin_main");
    }

    /**
     * 每次请求成功之后，根据返回的ResultVo中code判断是否能够正常返回请求数据 或者token是否过期
     *
     * @param response 网络响应Response
     * @return token过期(code==1005)时返回true
     */
    private boolean isTokenExpired(Response response) {
        // When JsonUtil.parse returns null the response is not treated as expired; otherwise only
        // code 1005 counts.
        ResultVo resultVo = JsonUtil.parse(getResponseBody(response), ResultVo.class);
        if (resultVo != null) {
            return (resultVo.getCode() == 1005);
        }
        return false;
    }

    /**
     * 获取response中的数据
     *
     * @param response 网络响应Response
     * @return 返回数据
     */
    public String getResponseBody(Response response) {
        Charset UTF8 = StandardCharsets.UTF_8;
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        try {
            // request(Long.MAX_VALUE) loads the whole body into memory; a read error returns null.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Buffer buffer = source.buffer();

        MediaType contentType = responseBody.contentType();
        Charset charset = UTF8;
        if (contentType != null) {
            try {
                // The charset comes from the Content-Type header and defaults to UTF-8 when the
                // header or its charset is missing; an unsupported charset name returns null.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
                return null;
            }
        }

        // Reading from a clone leaves the source buffer full, so the same body can still be read
        // from the response afterwards.
        return buffer.clone().readString(charset);
    }

    class RequestCode {
        private int err;
        private String msg;

        public int getErr() {
            return err;
        }

        public void setErr(int err) {
            this.err = err;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

}
