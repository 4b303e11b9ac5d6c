package com.sollerix.listening;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.chat.db.DemoDBManager;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.xmly.MyXmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, started on a free loopback port
 * and named by the setting that BaseApplication's network client reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(BaseApplication.SERVER_PROPERTY);
    }

    /**
     * Starts each test as a new process starts: without the event bus and the player of the tests
     * before, whose screens Robolectric never destroys and which would still hear their events, and
     * with a new install's database (no stickers or play progress stored by the tests before).
     */
    @Before
    public void dropSingletonsOfEarlierTests() throws Exception {
        for (Field field : new Field[]{EventBus.class.getDeclaredField("defaultInstance"), DemoDBManager.class.getDeclaredField("instance"),
                MyXmPlayerManager.class.getDeclaredField("instance"), XmPlayerManager.class.getDeclaredField("sInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Ends each test as its process would end: the answers still on their way reach no later test. */
    @After
    public void dropRequestsStillOnTheirWay() {
        OkGo.getInstance().cancelAll();
    }

    /**
     * Clears the preferences and reopens the app's static click gates (ButterKnife's, re-enabled by
     * a main-looper task that Robolectric drops at a test's end, and ClickUtils' last tap time), so
     * no test depends on the clicks of the one before.
     */
    @Before
    public void clearPreferencesAndClickGates() throws Exception {
        SPUtils.getInstance().clear(true);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    /**
     * Runs the main looper until the condition holds, for at most thirty seconds. A condition whose
     * own code throws looks at a view not there yet (a list still showing its empty view): it counts
     * as not met, and is the cause when time runs out. The app's failures go on at once.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            RuntimeException notYet = null;
            try {
                if (condition.call()) {
                    return;
                }
            } catch (RuntimeException e) {
                if (!e.getStackTrace()[0].getClassName().matches(".*Test(\\$.*)?")) {
                    throw e;
                }
                notYet = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time", notYet);
            }
            Thread.sleep(20);
        }
    }

    /** Posts to the stand-in server as the app does (JSON body, "token" header); returns the envelope. */
    protected static JsonObject api(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Logs in on the server and stores what CodeActivity stores; returns the token. */
    protected static String loginAs(String phone, int userId) throws Exception {
        api("user/sendSms", "{\"mobile\":\"" + phone + "\"}", null);
        JsonObject data = api("user/login", "{\"mobile\":\"" + phone + "\",\"verifyCode\":\"" + server.smsCodeFor(phone) + "\"}", null)
                .getAsJsonObject("data");
        SPUtils.getInstance().put("token", data.get("access_token").getAsString());
        SPUtils.getInstance().put("refresh_token", data.get("refresh_token").getAsString());
        SPUtils.getInstance().put("user_id", userId);
        SPUtils.getInstance().put("logined", true);
        BaseApplication.getInstance().initOkGo();
        return data.get("access_token").getAsString();
    }
}
