package com.sollerix.listening.base;

import android.app.Application;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.caption.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.sollerix.listening.chat.HxEaseuiHelper;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TokenInterceptor;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application: starts the network client, the chat helper, the player and the database
 * that the screens expect ready.
 */
public class BaseApplication extends Application {
    /** System property with the address of the server that all traffic goes to, e.g. http://127.0.0.1:8090/ */
    public static final String SERVER_PROPERTY = "listening.server";

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initOkGo();
        // Images load through the same client, so the server setting applies to them too.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(OkGo.getInstance().getOkHttpClient()));
        NetStateReceiver.registerNetworkStateReceiver(this);
        HxEaseuiHelper.getInstance().init(this);
        MyXmPlayerManager.getInstance(this);
        DemoDBManager.getInstance();
    }

    /**
     * Sets up OkGo with the stored token as a common header, the token refresh, and, when the
     * server property is set, the redirection of every request to that server.
     */
    public void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        builder.addInterceptor(serverRedirect());
        builder.addInterceptor(new TokenInterceptor());
        HttpHeaders headers = new HttpHeaders();
        headers.put("devices", "ANDROID");
        headers.put("token", SPUtils.getInstance().getString("token"));
        OkGo.getInstance().init(this).setOkHttpClient(builder.build()).addCommonHeaders(headers);
    }

    /**
     * The interceptor that keeps each request's path and query and sends it to the server that
     * the system property names; with the property unset the given addresses stay.
     */
    public static Interceptor serverRedirect() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String server = System.getProperty(SERVER_PROPERTY);
                if (TextUtils.isEmpty(server)) {
                    return chain.proceed(request);
                }
                HttpUrl base = HttpUrl.get(server);
                HttpUrl url = request.url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        };
    }
}
