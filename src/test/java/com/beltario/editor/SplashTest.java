/*
 * Tests SplashActivity against a local HttpServer whose address is written into
 * AppConstants.SettingUrl before each test. The handler answers every request with the status and
 * body held in fields and counts the requests, so a test sets those fields and then launches.
 * launch runs the splash until MainActivity opens and returns the AppMaster row count.
 */
package com.beltario.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.beltario.editor.Bonn.DatabaseHelper;
import com.beltario.editor.Gelsenkirchen.AppConstants;
import com.beltario.editor.Gelsenkirchen.PrefManager;
import com.beltario.editor.Leipzig.MainActivity;
import com.beltario.editor.Leipzig.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The splash against an app-list server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The id is formatted in, so app(11) gives a number and app("\"x\"") gives a string id.
     */
    static final String APP = "{\"application_id\":%s,\"account_id\":\"7\",\"package_name\":\"com.example.app\","
            + "\"application_name\":\"App\",\"logo\":\"l.png\",\"promo\":\"\"}";
    HttpServer server;
    int status;
    String answer;
    int requests;
    Context context = RuntimeEnvironment.getApplication();

    static String app(Object id) {
        return String.format(APP, id);
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back when building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests++;
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppConstants.SettingUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Launches the splash and checks that MainActivity opens; returns AppMaster's row count. */
    long launch(int status, String answer) throws Exception {
        this.status = status;
        this.answer = answer;
        new Host().launch(new Intent(context, SplashActivity.class));
        new Host().runUntil(MainActivity.class);
        return new DatabaseHelper(context).getAppMasterSize();
    }

    @Test
    public void firstLaunchStoresEveryAppAndKeepsTheLastId() throws Exception {
        // All three apps are stored from one request, and the last id in the list, 13, is saved.
        assertEquals(3, launch(200, "{\"data\":[" + app(11) + "," + app(12) + "," + app(13) + "]}"));
        assertEquals(1, requests);
        assertEquals("13", new PrefManager(context).getLastAMID());
    }

    @Test
    public void laterAndOfflineLaunchesOpenMainAfterASecondWithoutDownload() throws Exception {
        // With a row already stored, the splash makes no request; requests stays 0 across both
        // launches here.
        new DatabaseHelper(context).getWritableDatabase().execSQL("INSERT INTO AppMaster(AMID) VALUES ('1')");
        assertEquals(1, launch(200, "{\"data\":[]}"));

        new DatabaseHelper(context).getWritableDatabase().delete("AppMaster", null, null);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new Host().launch(new Intent(context, SplashActivity.class));
        // With no network and an empty table, MainActivity is not started at 900 ms but is by 1000
        // ms.
        Host.idle(900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Host.idle(100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, requests);
    }

    @Test
    public void failedOrEmptyAnswersStillOpenMain() throws Exception {
        // A 500 status, an empty list, a wrong key and a list with one string id among numbers
        // each leave the table empty while MainActivity still opens.
        assertEquals(0, launch(500, "{}"));
        assertEquals(0, launch(200, "{\"data\":[]}"));
        assertEquals(0, launch(200, "{\"apps\":[" + app(11) + "]}"));
        assertEquals(0, launch(200, "{\"data\":[" + app(11) + "," + app("\"x\"") + "," + app(13) + "]}"));
    }
}
