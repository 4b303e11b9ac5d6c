package com.sollerix.listening.utils.allicloud;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.ilistener.OnFilePushCompleteListener;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a cover or an audio file to the app server's file store and hands back the stored
 * file's key, the path relative to the file address prefix (Url.BASE_FILE_URL), which is what the
 * app sends as cover / sound_url and later shows as BASE_FILE_URL + key.
 * <p>
 * POST multipart/form-data, one part "file", to &lt;server&gt;api/v1/common/uploadFile, where
 * &lt;server&gt; is the system property "listening.server" (e.g. "http://127.0.0.1:8080/") if set,
 * else the app's own server address. Headers "devices: ANDROID" and the stored "token". The reply
 * is the usual envelope {"code":1000, "data":"upload/12.jpg", "url":"..."}; code 1000,
 * 2000 or 2005 is success and data is the key. Progress (0-100) and the result arrive on the
 * main thread.
 */
public class OSSClientInstance {
    private static final String UPLOAD_PATH = "api/v1/common/uploadFile";
    private static volatile OSSClientInstance instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private OSSClientInstance() {
    }

    public static OSSClientInstance getInstance() {
        if (instance == null) {
            synchronized (OSSClientInstance.class) {
                if (instance == null) {
                    instance = new OSSClientInstance();
                }
            }
        }
        return instance;
    }

    /**
     * @param filePath local file to upload
     * @param isImage  true for a picture (sent as image/*), false for audio (audio/*)
     */
    public void pushFile(String filePath, boolean isImage, OnFilePushCompleteListener listener) {
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            main.post(() -> listener.onError("上传失败，文件不存在"));
            return;
        }
        RequestBody fileBody = new ProgressBody(RequestBody.create(mediaType(file.getName(), isImage), file), listener);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        String url = serverBase() + UPLOAD_PATH;
        Request.Builder request = new Request.Builder().url(url).post(body).header("devices", "ANDROID");
        String token = SPUtils.getInstance().getString("token");
        if (!TextUtils.isEmpty(token)) {
            request.header("token", token);
        }
        LogUtil.e("文件上传--------开始：" + filePath + "----" + url);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e("文件上传--------失败：" + e.getMessage());
                main.post(() -> listener.onError("上传失败，请检查网络"));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                LogUtil.e("文件上传--------返回：" + text);
                String key = readKey(text);
                if (key == null) {
                    String msg = readMessage(text);
                    main.post(() -> listener.onError(msg));
                } else {
                    main.post(() -> listener.onComplete(key));
                }
            }
        });
    }

    /**
     * data of a success envelope, else null.
     */
    private static String readKey(String text) {
        try {
            JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
            int code = reply.get("code").getAsInt();
            if (code != 1000 && code != 2000 && code != 2005) {
                return null;
            }
            JsonElement path = reply.get("data");
            return path == null || path.isJsonNull() ? null : path.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String readMessage(String text) {
        try {
            JsonElement msg = JsonParser.parseString(text).getAsJsonObject().get("msg");
            if (msg != null && !msg.isJsonNull() && !TextUtils.isEmpty(msg.getAsString())) {
                return msg.getAsString();
            }
        } catch (RuntimeException e) {
            // not an envelope
        }
        return "上传失败";
    }

    /**
     * The server address ending in "/": the "listening.server" property, else the scheme and host
     * of the app's own endpoints.
     */
    private static String serverBase() {
        String base = System.getProperty("listening.server");
        if (TextUtils.isEmpty(base)) {
            String known = Url.ali_cloud_token_refresh_url;
            base = known.substring(0, known.indexOf("api/v1/"));
        }
        return base.endsWith("/") ? base : base + "/";
    }

    private static MediaType mediaType(String name, boolean isImage) {
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        if (isImage) {
            return MediaType.parse("png".equals(ext) ? "image/png" : "gif".equals(ext) ? "image/gif"
                    : "webp".equals(ext) ? "image/webp" : "image/jpeg");
        }
        return MediaType.parse("wav".equals(ext) ? "audio/wav" : "m4a".equals(ext) || "aac".equals(ext) ? "audio/mp4" : "audio/mpeg");
    }

    /**
     * Counts the bytes written and reports each new whole percent.
     */
    private class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final OnFilePushCompleteListener listener;

        ProgressBody(RequestBody delegate, OnFilePushCompleteListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(@NonNull Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int percent = total > 0 ? (int) (written * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        main.post(() -> listener.progress(percent));
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
