/*
 * Tests LoginActivity under Robolectric against the server that AppTest runs. It covers form
 * login, cached fields, QR-code login by polling, auto-login, input and network checks, the log
 * switch, and getResult's handling of response codes. A successful login shows up as the next
 * started activity intent and as values written to PrefUtils preferences. The shown QR code is
 * read back with ZXing, and a phone scan is imitated by posting to the server, so the polling path
 * runs end to end.
 */
package com.rentelor.tvflow.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.ResultCallback;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rentelor.tvflow.AppTest;
import com.rentelor.tvflow.MainApp;
import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.ResultTO;
import com.rentelor.tvflow.utils.HttpRequests;
import com.rentelor.tvflow.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /** A TV whose user granted what the app asks for. */
    @Before
    public void grant() {
        // Runs before each test, so every activity built here starts with storage and location
        // permissions already granted.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void startsResumedWithVersion() {
        // setup() takes the activity through create, start and resume.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        assertTrue(c.get().hasWindowFocus() || !c.get().isFinishing());
        assertEquals("V1.0(1)", ((TextView) c.get().findViewById(R.id.tvVersion)).getText().toString());
    }

    @Test
    public void startShowsCachedFieldsAndQrCode() throws Exception {
        // Filled in from preferences, so only the QR code and fields show; without a cached shopId
        // no auto-login starts.
        cache("custId", "CUSTOMER01", "compId", "001", "username", "admin", "password", "123456");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("CUSTOMER01", text(a, R.id.et_login_custId));
        assertEquals("001", text(a, R.id.et_login_compId));
        assertEquals("admin", text(a, R.id.et_login_username));
        assertEquals("123456", text(a, R.id.et_login_password));
        String code = qrText(a);
        // "TV/" followed by 36 characters of lowercase hex and dashes, the textual UUID form.
        assertTrue(code, code.matches("TV/[0-9a-f-]{36}"));
        // A click on the image replaces the code with a new one.
        a.findViewById(R.id.iv_qrcode).performClick();
        assertFalse(code.equals(qrText(a)));
    }

    @Test
    public void formLoginCachesShopAndOpensBoard() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // custId is typed in lowercase. The extras and prefs hold "CUSTOMER01", so the activity
        // upper-cases it before use.
        type(a, "customer01", "001", "admin", "123456");
        a.findViewById(R.id.b_login).performClick();
        Intent main = waitForStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Arrays.asList("CUSTOMER01", "001", "admin", "SHOP01"), Arrays.asList(main.getStringExtra("custId"),
                main.getStringExtra("compId"), main.getStringExtra("username"), main.getStringExtra("shopId")));
        assertTrue(a.isFinishing());
        SharedPreferences p = PrefUtils.getPrefs(a);
        // Joined with "/" so one assert covers the typed fields and the shop data, image URL and
        // displayEmpName of 1 cached from the login response.
        assertEquals("CUSTOMER01/001/admin/123456/SHOP01/星光美发旗舰店/https://img2.images.example/img/cover.png/1",
                p.getString("custId", "") + "/" + p.getString("compId", "") + "/" + p.getString("username", "") + "/"
                        + p.getString("password", "") + "/" + p.getString("shopId", "") + "/" + p.getString("shopName", "")
                        + "/" + p.getString("shopImg", "") + "/" + p.getInt("displayEmpName", -1));
        // The server keeps registration ids keyed by custId_compId_username. Finding this pair in
        // its state shows the login posted the JPush id.
        String token = "\"CUSTOMER01_001_admin\":\"" + JPushInterface.getRegistrationID(a) + "\"";
        waitFor(() -> serverState().contains(token));
        // the token post's user_id header went with that post only, not into what later requests start from
        assertFalse(HttpRequests.headers.containsKey("user_id"));
    }

    @Test
    public void checksStopLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields stop the login at the input check: a toast, and no progress dialog.
        a.findViewById(R.id.b_login).performClick();
        run(500);
        assertEquals("请输入连锁代码、门店编号、用户名", toast());
        assertFalse(a.progressDialog.isShowing());

        type(a, "CUSTOMER01", "001", "admin", "wrong");
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network makes the check fail before any request. The activity
        // toasts, opens the Wi-Fi settings and leaves the button enabled.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        a.findViewById(R.id.b_login).performClick();
        assertEquals("网络异常，请检查网络设置", toast());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertTrue(a.findViewById(R.id.b_login).isEnabled());

        // With the network back, the request runs: the button is disabled and the dialog shows
        // until the wrong-password reply. Both are then restored and no activity starts.
        shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.b_login).performClick();
        assertFalse(a.findViewById(R.id.b_login).isEnabled());
        assertTrue(a.progressDialog.isShowing());
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertTrue(a.findViewById(R.id.b_login).isEnabled());
        assertFalse(a.progressDialog.isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void qrLoginPollsUntilScanned() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        // polling stops while the screen is left (for the Wi-Fi settings, say) and starts again on return
        c.pause();
        // 3.5 s while paused, longer than the 3 s poll interval this test assumes.
        run(3500);
        c.resume();
        // substring(3) drops "TV/", leaving the bare code the scan endpoint takes.
        scan(qrText(a).substring(3));
        Intent main = waitForStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("SHOP01", main.getStringExtra("shopId"));
        assertEquals("CUSTOMER01/001/admin/123456", PrefUtils.getString("custId", a) + "/" + PrefUtils.getString("compId", a)
                + "/" + PrefUtils.getString("username", a) + "/" + PrefUtils.getString("password", a));
        assertTrue(a.isFinishing());

        // it gives up after 21 polls: a code scanned later logs nothing in
        PrefUtils.getPrefs(app()).edit().clear().commit();
        LoginActivity late = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 63 s of main-looper time, 21 polls at 3 s, runs every poll the screen makes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21 * 3));
        run(2000);
        scan(qrText(late).substring(3));
        // 100 steps of 50 ms leave 5 s for any late poll to pick up the scan.
        for (int i = 0; i < 100; i++) run(50);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(late.isFinishing());
    }

    @Test
    public void autoLoginUnlessLoggedOut() {
        // A cached shopId makes the activity start MainActivity and finish during setup.
        cache("custId", "CUSTOMER01", "compId", "001", "username", "admin", "shopId", "SHOP01");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("SHOP01", main.getStringExtra("shopId"));
        assertTrue(a.isFinishing());

        // The logout extra of 1, which the board's close and back send, skips that auto-login.
        Intent logout = new Intent(app(), LoginActivity.class).putExtra("logout", 1);
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class, logout).setup().get();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(b.isFinishing());
    }

    @Test
    public void loggerFollowsDebuggableFlag() {
        assertTrue(MainApp.isDebuggable);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, "CUSTOMER01", "001", "admin", "wrong");
        a.findViewById(R.id.b_login).performClick();
        waitFor(() -> "用户名或密码错误".equals(toast()));
        // In a debuggable build the response body is logged under the app_log tag.
        assertTrue(ShadowLog.getLogsForTag("app_log").stream().anyMatch(l -> l.msg.contains("response : ")
                && l.msg.contains("用户名或密码错误")));

        MainApp app = (MainApp) app();
        // The flag is cleared and isDebuggable set false before onCreate runs again. The assert
        // shows onCreate leaves it false with the flag off.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MainApp.isDebuggable = false;
        try {
            app.onCreate();
            assertFalse(MainApp.isDebuggable);
        } finally {
            MainApp.isDebuggable = true;
            app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    @Test
    public void getResultBranches() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Records each callback in order, so the final list shows which codes reached failed and
        // which did not.
        ResultCallback<String> cb = new ResultCallback<String>() {
            public void success(String result) { calls.add("success " + result); }
            public void failed(int code) { calls.add("failed " + code); }
        };
        Type t = new TypeToken<ResultTO<String>>() {}.getType();
        // 200 passes result to success. 202 toasts msg and calls failed.
        a.getResult("{code:200,msg:'成功',result:'r'}", t, cb);
        assertEquals(Arrays.asList("success r"), calls);
        a.getResult("{code:202,msg:'已处理'}", t, cb);
        assertEquals("已处理", toast());
        assertEquals(Arrays.asList("success r", "failed 202"), calls);
        a.getResult("{code:400,msg:'参数错误'}", t, cb);
        assertEquals("参数错误", toast());
        // For other codes the toast is msg, or result when msg is missing, or a generic network
        // message when both are missing. Each of these calls failed with the code.
        a.getResult("{code:500,msg:'服务器忙',result:'r'}", t, cb);
        assertEquals("服务器忙", toast());
        a.getResult("{code:500,result:'结果说明'}", t, cb);
        assertEquals("结果说明", toast());
        a.getResult("{code:500}", t, cb);
        assertEquals("网络异常,请稍候再试", toast());
        assertEquals(Arrays.asList("success r", "failed 202", "failed 400", "failed 500", "failed 500", "failed 500"), calls);
        assertFalse(a.isFinishing());
        // 403 starts LoginActivity and finishes this one without calling the callback, so the list
        // stays at six.
        a.getResult("{code:403}", t, cb);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(6, calls.size());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Arguments alternate key, value. An odd count throws on the last key's missing value.
     */
    private static void cache(String... keyValues) {
        SharedPreferences.Editor e = PrefUtils.getPrefs(app()).edit();
        for (int i = 0; i < keyValues.length; i += 2) e.putString(keyValues[i], keyValues[i + 1]);
        e.commit();
    }

    private static String text(LoginActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Package-private so MainActivityTest can log a TV in through the form.
     */
    static void type(LoginActivity a, String custId, String compId, String user, String password) {
        ((EditText) a.findViewById(R.id.et_login_custId)).setText(custId);
        ((EditText) a.findViewById(R.id.et_login_compId)).setText(compId);
        ((EditText) a.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) a.findViewById(R.id.et_login_password)).setText(password);
    }

    private static Intent waitForStarted() {
        // A lambda cannot assign a local, so the one-slot array carries the intent out.
        // getNextStartedActivity removes what it returns, so it is read only once.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The text of the QR code the login screen shows. */
    private static String qrText(LoginActivity a) throws Exception {
        // The drawable's bitmap is copied into an ARGB int array, the input RGBLuminanceSource
        // takes.
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))),
                // the bitmap holds the code alone: read as such, without the finder search that misses some codes
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The manager's phone scanning the code. */
    private static void scan(String code) throws Exception {
        // Posts the phone's account JSON for this code to the server's scan endpoint and requires
        // a 200 reply.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.vendor.example/s3connect/manager/user/" + code).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write("{\"custId\":\"CUSTOMER01\",\"compId\":\"001\",\"userName\":\"admin\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** The stand-in's state as JSON text. */
    private String serverState() {
        // The server object may wrap another in a field named real. When that field is set, st is
        // read from the wrapped object, otherwise from the server itself. Reflection failures
        // become IllegalStateException.
        try {
            Field real = server.getClass().getDeclaredField("real");
            real.setAccessible(true);
            Object s = real.get(server) != null ? real.get(server) : server;
            Field st = s.getClass().getDeclaredField("st");
            st.setAccessible(true);
            return String.valueOf(st.get(s));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
