package com.rentelor.tvflow;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.rentelor.tvflow.activity.MainActivity;
import com.rentelor.tvflow.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stand-in server with fresh seed data, and a real-time main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public abstract class AppTest {
    private static final List<ActivityController<MainActivity>> boards = new ArrayList<>();
    protected ShopServer server;

    @Before
    public void startServer() {
        server = ShopServer.startOnce();
        server.reset();
        fresh();
    }

    /**
     * Ends the boards a test opened, so their timer threads don't run on into later tests, and cancels
     * the requests the app's queue still holds, so a late response is dropped instead of delivered there.
     */
    @After
    public void endBoards() {
        ((MainApp) RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
        for (ActivityController<MainActivity> c : boards) c.destroy();
        boards.clear();
        fresh();
    }

    /** What statics keep past a test starts fresh: PrefUtils' SharedPreferences (the login) and the board's canSave. */
    private static void fresh() {
        PrefUtils.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit();
        MainActivity.canSave = 0;
    }

    /** MainActivity as a login leaves it (cached prefs, the login's extras), its board loaded; more prefs as key, value. */
    protected static ActivityController<MainActivity> openBoard(Object... prefs) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor e = PrefUtils.getPrefs(app).edit().putString("custId", "CUSTOMER01")
                .putString("compId", "001").putString("username", "admin").putString("password", "123456")
                .putString("shopId", "SHOP01").putString("shopName", "星光美发旗舰店")
                .putString("shopImg", "https://img2.images.example/img/cover.png").putInt("displayEmpName", 1);
        for (int i = 0; i < prefs.length; i += 2) {
            Object v = prefs[i + 1];
            if (v instanceof Boolean) e.putBoolean((String) prefs[i], (Boolean) v);
            else if (v instanceof Integer) e.putInt((String) prefs[i], (Integer) v);
            else e.putString((String) prefs[i], (String) v);
        }
        e.commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("custId", "CUSTOMER01").putExtra("compId", "001").putExtra("username", "admin")
                .putExtra("shopId", "SHOP01")).setup();
        boards.add(c);
        MainActivity a = c.get();
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.ll_mid)).getChildCount() > 0 && !a.progressDialog.isShowing());
        run(200);
        return c;
    }

    /** Runs the main looper, its clock following real time, until done holds (at most 20 s). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }

    /** Runs the main looper for ms of real time, its clock following. */
    protected static void run(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
