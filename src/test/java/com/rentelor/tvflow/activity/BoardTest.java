/*
 * Base of the board rule tests. It keeps the open MainActivity in c and a, and sends HTTP requests
 * straight to the shop server as a phone would. It also reads and changes the app's private fields
 * and methods by reflection. api underlies status, greeter, board and setGreeter, and all of them
 * build their URLs from Q and SHOP. setGreeter first reads the greeter queue and then posts it
 * back edited, so fields it does not touch are kept.
 */
package com.rentelor.tvflow.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rentelor.tvflow.AppTest;
import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.EmpInfo;

import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The board's tests: MainActivity opened as after a login, the stand-in's API, reflection for rule tests.
 * The app's System.currentTimeMillis() is the real clock here (app classes aren't instrumented), as is now().
 */
public abstract class BoardTest extends AppTest {
    /**
     * Per-shop requests join Q and SHOP; the update request posts to Q alone.
     */
    static final String Q = "https://api.flowboard.example/billing/queueEx/", SHOP = "chain/CUSTOMER01/comp/001/";
    ActivityController<MainActivity> c;
    MainActivity a;

    void close() {
        // c is cleared so a second close does nothing.
        if (c != null) c.pause().stop();
        c = null;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** Caches the login as LoginActivity does, opens MainActivity with its extras, waits for the board. */
    void open(int displayEmpName) {
        // openBoard (from AppTest) gets the displayEmpName preference as a key and value.
        c = openBoard("displayEmpName", displayEmpName);
        a = c.get();
    }

    /** A request to the stand-in as the app or a phone makes it; returns the reply's result. */
    static JsonElement api(String method, String url, String body) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod(method);
            // The body is written only when given, so GET calls pass null and send none.
            if (body != null) {
                con.setDoOutput(true);
                con.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            // The whole reply is read as one JSON object; a reply whose code is not 200 fails the
            // test with the reply in the message.
            JsonObject r = JsonParser.parseString(new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (r.get("code").getAsInt() != 200) throw new AssertionError(r);
            return r.get("result");
        } catch (IOException e) {
            // IO failures are rethrown unchecked so tests need not declare them.
            throw new UncheckedIOException(e);
        }
    }

    /** Sets an employee's state in every queue as a phone does (3 out, -1 rest). */
    static void status(String empId, int workStatus, long time) {
        // Both values go in the query string; the POST has no body.
        api("POST", Q + SHOP + "upg/emp/" + empId + "/status?workStatus=" + workStatus + "&datetime=" + time, null);
    }

    static JsonObject greeter() {
        // The greeter board is taken as the first queue of queueType 1.
        return api("GET", Q + SHOP + "get?queueType=1", null).getAsJsonArray().get(0).getAsJsonObject();
    }

    /** The stand-in's greeter board: "skipFlag: empId workStatus ...". */
    static String board() {
        JsonObject g = greeter();
        StringBuilder b = new StringBuilder(g.get("skipFlag").getAsString()).append(":");
        for (JsonElement e : g.getAsJsonArray("empInfoList")) {
            // workStatus is appended as a JSON element, so "E01" with status 1 adds " E01 1" after
            // the "skipFlag:" head.
            b.append(" ").append(e.getAsJsonObject().get("empId").getAsString()).append(" ").append(e.getAsJsonObject().get("workStatus"));
        }
        return b.toString();
    }

    /** Saves the greeter board with these of its entries, each "empId:workStatus:workDate". */
    static void setGreeter(int skipFlag, int number, String... entries) {
        JsonObject g = greeter();
        g.addProperty("skipFlag", skipFlag);
        g.addProperty("number", number);
        JsonArray ls = new JsonArray();
        for (String e : entries) {
            // Each entry must split into three parts, or p[1] or p[2] throws; for example
            // "E05:1:0" sets E05 to status 1 with workDate 0.
            String[] p = e.split(":");
            for (JsonElement old : g.getAsJsonArray("empInfoList")) {
                // Entries are matched against the current list by empId. An id not on the list
                // adds nothing, and employees left out of entries are dropped from the board. The
                // new order follows entries.
                if (old.getAsJsonObject().get("empId").getAsString().equals(p[0])) {
                    old.getAsJsonObject().addProperty("workStatus", Integer.parseInt(p[1]));
                    old.getAsJsonObject().addProperty("workDate", Long.parseLong(p[2]));
                    ls.add(old);
                }
            }
        }
        g.add("empInfoList", ls);
        api("POST", Q + "update", g.toString());
    }

    RecyclerView section(int i) {
        // Child i of ll_mid is one queue section, and its rows sit in that section's rv_list.
        return ((ViewGroup) a.findViewById(R.id.ll_mid)).getChildAt(i).findViewById(R.id.rv_list);
    }

    /** The texts of view id in each shown row of a list. */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Only the rows the RecyclerView has laid out are read, not the whole adapter.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    static void click(View v) {
        v.performClick();
        // The click's posted work gets 100 ms to run before the test reads the result.
        run(100);
    }

    static EmpInfo emp(String id, int status, long workDate) {
        EmpInfo e = new EmpInfo();
        e.empId = id;
        e.workStatus = status;
        e.workDate = workDate;
        return e;
    }

    /** "empId+workStatus ..." of a list. */
    static String ids(List<EmpInfo> ls) {
        StringBuilder b = new StringBuilder();
        // Each id is followed directly by its status: E01 serving (1) and E02 idle (0) give "E011
        // E020".
        for (EmpInfo e : ls) b.append(b.length() > 0 ? " " : "").append(e.empId).append(e.workStatus);
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (c.getSuperclass() != null && java.util.Arrays.stream(c.getDeclaredFields()).noneMatch(x -> x.getName().equals(name))) c = c.getSuperclass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    static void set(Object o, String name, Object value) throws Exception {
        // Unlike get, only the runtime class is searched, so a field declared in a superclass is
        // not found here.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    @SuppressWarnings("unchecked")
    static <T> T call(Object o, String name, Object... args) throws Exception {
        // The first declared method with this name and argument count is called, so among
        // same-arity overloads reflection order decides. Only the object's own class is searched.
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return (T) m.invoke(o, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
