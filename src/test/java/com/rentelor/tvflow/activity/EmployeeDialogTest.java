/*
 * Tests of the employee dialog MainActivity opens when a board row is tapped, plus static helpers
 * that AdvActivityTest and others import. find locates an entry by empId in a section's adapter
 * data, together with its laid-out row; row, entry, status and tap build on it. post and serve
 * change the server through the app's HttpRequests before the board opens. setState reaches the
 * server's state by reflection for parts no app request changes. Most tests open the board, tap a
 * row, read the dialog's options, click one and wait for the row's status label.
 */
package com.rentelor.tvflow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.rentelor.tvflow.AppTest;
import com.rentelor.tvflow.MainApp;
import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.EmpInfo;
import com.rentelor.tvflow.bean.WorkImage;
import com.rentelor.tvflow.utils.HttpRequests;
import com.rentelor.tvflow.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.adapter.EmpQueueAdapter;
import app.adapter.NoworkAdapter;
import app.employee.EmployeeWorkDialog;
import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmployeeDialogTest extends AppTest {
    /** MainActivity as a login leaves it, its board and greeter strip laid out; more prefs as key, value. */
    static ActivityController<MainActivity> board(Object... prefs) {
        ActivityController<MainActivity> c = openBoard(prefs);
        // Ready means E01's row is laid out in the first section and the greeter strip shows three
        // rows.
        waitFor(() -> row(c.get(), 0, "E01") != null
                && ((RecyclerView) c.get().findViewById(R.id.rv_yingls)).getChildCount() == 3);
        return c;
    }

    /** The entry of empId in queue q of the board (-1: the bottom list of those out or resting). */
    static EmpInfo entry(MainActivity a, int q, String empId) {
        return (EmpInfo) find(a, q, empId)[0];
    }

    /** Its row, once laid out. */
    static View row(MainActivity a, int q, String empId) {
        return (View) find(a, q, empId)[1];
    }

    /**
     * Returns the entry and its row view; either slot stays null when not found or not laid out.
     */
    private static Object[] find(MainActivity a, int q, String empId) {
        View part = ((ViewGroup) a.findViewById(R.id.ll_mid)).getChildAt(q);
        // A missing section gives two nulls, so row and entry return null instead of throwing.
        if (q >= 0 && part == null) return new Object[2];
        RecyclerView rv = q < 0 ? a.findViewById(R.id.rv_noworkls) : (RecyclerView) part.findViewById(R.id.rv_list);
        List<EmpInfo> data = q < 0 ? ((NoworkAdapter) rv.getAdapter()).data : ((EmpQueueAdapter) rv.getAdapter()).data;
        // A null adapter list skips the loop; the first entry with the empId wins.
        for (int p = 0; data != null && p < data.size(); p++) {
            // The holder is null for a position not laid out, so the entry can be found while its
            // row is still null.
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            if (data.get(p).empId.equals(empId)) return new Object[]{data.get(p), h == null ? null : h.itemView};
        }
        return new Object[2];
    }

    /** The status label (or another, by id) of the row, null while not laid out. */
    static String status(MainActivity a, int q, String empId, int... id) {
        View r = row(a, q, empId);
        // The optional id picks another label of the row; without it tv_status is read.
        return r == null ? null : text(r, id.length > 0 ? id[0] : R.id.tv_status);
    }

    static Dialog tap(MainActivity a, int q, String empId) {
        // The row must be laid out, or performClick throws on null.
        row(a, q, empId).performClick();
        // Returns the latest dialog shown. If the tap opened none, this is an older dialog, which
        // onlyUseQueueOpensOnlyForItsBilling checks against.
        return ShadowDialog.getLatestDialog();
    }

    static View view(Object in, int id) {
        return in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    static String text(Object in, int id) {
        return ((TextView) view(in, id)).getText().toString();
    }

    static void click(Object in, int id) {
        view(in, id).performClick();
    }

    /** The title, if shown, then the options shown. */
    static String options(Dialog d) {
        // For example, a hidden title and visible lun and dian give "lun dian"; a title with the
        // radio group hidden gives just the title.
        String s = view(d, R.id.ll_title).getVisibility() == View.VISIBLE ? text(d, R.id.tv_title) : "";
        int[] ids = {R.id.rb_lun, R.id.rb_dian, R.id.rb_out, R.id.rb_rest, R.id.rb_finish, R.id.rb_zan1, R.id.rb_zan2};
        String[] names = {"lun", "dian", "out", "rest", "finish", "zan1", "zan2"};
        // Options count only while the rg_all group itself is visible, and they are always listed
        // in this fixed order.
        for (int i = 0; i < 7 && view(d, R.id.rg_all).getVisibility() == View.VISIBLE; i++) {
            if (view(d, ids[i]).getVisibility() == View.VISIBLE) s += " " + names[i];
        }
        // trim drops the leading space when there is no title.
        return s.trim();
    }

    /** The next activity the app started (permission requests left out). */
    static Intent next() {
        Intent i;
        // Each call takes started intents off the queue, skipping those with no component or from
        // another package, until an app intent or null.
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (i != null && (i.getComponent() == null || !i.getComponent().getPackageName().equals("com.rentelor.tvflow")));
        return i;
    }

    /** Posts to the board's employee API as the app does. */
    static void post(String path, String body) {
        boolean[] done = {false};
        HttpRequests.postRequest(RuntimeEnvironment.getApplication(), "https://api.flowboard.example/billing/queueEx/chain/"
                + "CUSTOMER01/comp/001/upg/emp/" + path, r -> done[0] = r.contains("\"code\":200"), null, body, null, null, "t");
        waitFor(() -> done[0]);
    }

    static void serve(String queue, String empId) {
        // The entry id is queue_empId. This starts a 30-minute service of type 2 at the current
        // time, so the employee is already serving when the board opens.
        post("work?workStatus=1", "{\"id\":\"" + queue + "_" + empId + "\",\"empId\":\"" + empId
                + "\",\"serviceType\":\"2\",\"taskDuration\":30,\"workDate\":" + System.currentTimeMillis() + "}");
    }

    /** Replaces a part of the stand-in's state that no request of the app changes (ads, works). */
    static void setState(ShopServer server, String key, String json) throws Exception {
        Field f = ShopServer.class.getDeclaredField("real");
        f.setAccessible(true);
        // When the server wraps another in its real field, the state is taken from the wrapped
        // one.
        Object real = f.get(server) == null ? server : f.get(server);
        Field st = real.getClass().getDeclaredField("st");
        st.setAccessible(true);
        Object state = st.get(real);
        // Gson is loaded through the state's own class loader, so the parsed value matches the add
        // method's JsonElement parameter even if that loader differs from the test's.
        ClassLoader cl = state.getClass().getClassLoader();
        Object value = cl.loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null, json);
        state.getClass().getMethod("add", String.class, cl.loadClass("com.google.gson.JsonElement")).invoke(state, key, value);
    }

    @Test
    public void dialogShowsDetailsDurationsPricesAndWorks() {
        // SHOW_WORKS is set so the dialog fills its works list.
        MainActivity a = board("SHOW_WORKS", true).get();
        Dialog d = tap(a, 0, "E01");
        RecyclerView works = d.findViewById(R.id.rv_staff_works), prices = d.findViewById(R.id.rv_price),
                times = d.findViewById(R.id.rv_worktime);
        ImageView head = d.findViewById(R.id.iv_head);
        // the avatar replaces the 48 px placeholder, cropped to the 80 dp head
        waitFor(() -> works.getChildCount() == 3 && prices.getChildCount() == 3 && !text(d, R.id.tv_price).isEmpty()
                && head.getDrawable().getIntrinsicWidth() == 80);
        assertEquals("王磊 发型总监 擅长短发造型 （剪发价:￥88.0） 造型烫 ¥388", text(d, R.id.tv_empname) + " " + text(d, R.id.tv_job)
                + " " + text(d, R.id.tv_desc) + " " + text(d, R.id.tv_price) + " " + text(prices.getChildAt(1), R.id.tv_project)
                + " " + text(prices.getChildAt(1), R.id.tv_price));
        assertEquals(View.VISIBLE, view(works.getChildAt(0), R.id.tv_type).getVisibility()); // the video first
        assertEquals(View.GONE, view(works.getChildAt(1), R.id.tv_type).getVisibility());

        // The duration grid stays hidden until rotation (rb_lun) is chosen, and then shows 12
        // durations in 4 columns.
        assertEquals(View.GONE, times.getVisibility());
        click(d, R.id.rb_lun);
        run(100);
        assertEquals(4, ((GridLayoutManager) times.getLayoutManager()).getSpanCount());
        assertEquals(12, times.getChildCount());
        assertEquals("3分钟 120分钟", text(times.getChildAt(0), R.id.tv_time) + " " + text(times.getChildAt(11), R.id.tv_time));
        // Picking duration 4 and then duration 6 leaves one white label, so only the latest choice
        // stays selected.
        click(times.getChildAt(4), R.id.tv_time);
        run(100);
        click(times.getChildAt(6), R.id.tv_time);
        run(100);
        String chosen = "";
        for (int i = 0; i < 12; i++) {
            TextView t = (TextView) view(times.getChildAt(i), R.id.tv_time);
            if (t.getCurrentTextColor() == a.getResources().getColor(R.color.white)) chosen += t.getText();
        }
        assertEquals("45分钟", chosen);

        click(d, R.id.tv_cancel);
        // E03 has no works or own prices, so both lists end hidden once its default price text has
        // loaded.
        Dialog d3 = tap(a, 0, "E03"); // no works, videos or own prices
        waitFor(() -> text(d3, R.id.tv_price).equals("（剪发价:￥48.0）"));
        run(300);
        assertEquals(View.GONE, view(d3, R.id.rv_staff_works).getVisibility());
        assertEquals(View.GONE, view(d3, R.id.ll_price).getVisibility());
    }

    @Test
    public void queueWithoutListKeepsTheBoardWorking() {
        // The third queue of queueType 0 is saved without empInfoList; the board must still open
        // and its dialogs still work.
        JsonObject q3 = BoardTest.api("GET", BoardTest.Q + BoardTest.SHOP + "get?queueType=0", null).getAsJsonArray().get(2).getAsJsonObject();
        q3.remove("empInfoList");
        BoardTest.api("POST", BoardTest.Q + "update", q3.toString());
        MainActivity a = board().get();
        assertEquals("lun dian out rest", options(tap(a, 0, "E02")));
    }

    @Test
    public void optionsFollowEntryState() {
        // E01 serves in Q1 and is also in the parseEmpLs preference, and E04 is set resting (-1),
        // which puts E04 in the bottom list.
        serve("Q1", "E01");
        post("E04/status?workStatus=-1&datetime=" + System.currentTimeMillis(), null);
        MainActivity a = board("parseEmpLs", "[\"E01\"]").get();
        Dialog d = tap(a, 0, "E02");
        assertEquals("lun dian out rest", options(d));
        click(d, R.id.tv_cancel);
        d = tap(a, 1, "E05"); // on the greeter board's duty
        assertEquals("lun dian", options(d));
        click(d, R.id.tv_cancel);
        d = tap(a, 0, "E01"); // serving with a billing, in the pause list
        assertEquals("finish zan2", options(d));
        click(d, R.id.tv_cancel);
        assertEquals("上牌", options(tap(a, -1, "E04")));
    }

    @Test
    public void serveByRotationThenFinish() {
        MainActivity a = board().get();
        Dialog d = tap(a, 0, "E02");
        click(d, R.id.rb_lun);
        run(100);
        // The sixth duration is chosen, which the entry reports back as taskDuration 30.
        click(((RecyclerView) view(d, R.id.rv_worktime)).getChildAt(5), R.id.tv_time);
        click(d, R.id.tv_yes);
        waitFor(() -> !d.isShowing() && "服务中".equals(status(a, 0, "E02")));
        EmpInfo e = entry(a, 0, "E02");
        assertEquals("2 30 1", e.serviceType + " " + e.taskDuration + " " + e.billingNum);
        // A label starting with "29:" shows the 30-minute countdown has begun.
        waitFor(() -> String.valueOf(status(a, 0, "E02", R.id.tv_time)).startsWith("29:"));
        Dialog f = tap(a, 0, "E02");
        click(f, R.id.rb_finish);
        waitFor(() -> !f.isShowing() && "空闲".equals(status(a, 0, "E02")));
        // Finishing returns E02 to idle and clears its billing count.
        assertEquals(0, entry(a, 0, "E02").billingNum);
    }

    @Test
    public void outRestAndBackOnBoard() {
        MainActivity a = board().get();
        // Going out moves E02 from the first section to the bottom list, so its queue entry is
        // gone.
        click(tap(a, 0, "E02"), R.id.rb_out);
        waitFor(() -> "外出".equals(status(a, -1, "E02")));
        assertEquals(null, entry(a, 0, "E02"));
        click(tap(a, 0, "E03"), R.id.rb_rest);
        waitFor(() -> "休息".equals(status(a, -1, "E03")));
        // Confirming on a bottom-list entry puts E02 back on the board, idle.
        Dialog d = tap(a, -1, "E02");
        click(d, R.id.tv_yes);
        waitFor(() -> !d.isShowing() && "空闲".equals(status(a, 0, "E02")));
    }

    @Test
    public void pauseResumeStayLocalCancelClosesBackDoesNot() {
        serve("Q1", "E01");
        MainActivity a = board().get();
        Dialog d = tap(a, 0, "E01");
        // Both halves of a back press leave the dialog open; only cancel closes it.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(d.isShowing());
        click(d, R.id.tv_cancel);
        assertFalse(d.isShowing());
        Dialog p = tap(a, 0, "E01");
        // Pausing (zan1) changes only the local parseEmpLs preference; neither the dialog nor the
        // progress dialog shows, so no request was made.
        click(p, R.id.rb_zan1);
        assertEquals("暂停后，该员工不能再接受新的服务。", toast());
        assertFalse(p.isShowing() || a.progressDialog.isShowing()); // nothing sent
        assertEquals("[\"E01\"]", PrefUtils.getString("parseEmpLs", a));
        run(100);
        Dialog r = tap(a, 0, "E01");
        assertEquals("finish zan2", options(r));
        // Resuming (zan2) removes E01 from the preference again, also without a request.
        click(r, R.id.rb_zan2);
        assertEquals("该员工已可接受新的服务。", toast());
        assertFalse(r.isShowing() || a.progressDialog.isShowing());
        assertEquals("[]", PrefUtils.getString("parseEmpLs", a));
    }

    @Test
    public void workOpensViewerAtItsImageAndVideoPlays() {
        MainActivity a = board("SHOW_WORKS", true).get();
        RecyclerView works = tap(a, 0, "E01").findViewById(R.id.rv_staff_works);
        waitFor(() -> works.getChildCount() == 3);
        // The third child is the second work after the video. The viewer receives the works'
        // images in one list and opens at 2, the tapped work's place in it.
        works.getChildAt(2).performClick();
        Intent i = next();
        assertEquals(AdvActivity.class.getName() + " 1", i.getComponent().getClassName() + " " + i.getIntExtra("SHOW_TYPE", 0));
        AdvActivity adv = Robolectric.buildActivity(AdvActivity.class, i).setup().get();
        assertEquals("[" + AdvActivityTest.IMG + "work1.png, " + AdvActivityTest.IMG + "work2.png, " + AdvActivityTest.IMG
                + "work3.png]", AdvActivityTest.pages(adv).toString());
        assertEquals(2, AdvActivityTest.pager(adv).getCurrentItem());

        // Child 0, the video, opens a dialog that starts playing the video URL at once.
        works.getChildAt(0).performClick();
        Dialog v = ShadowDialog.getLatestDialog();
        VideoView video = v.findViewById(R.id.video_play);
        assertEquals("https://img2.images.example/video/v1.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        click(v, R.id.iv_close);
        assertFalse(v.isShowing());
    }

    @Test
    public void onlyUseQueueOpensOnlyForItsBilling() {
        // E01 serves in Q3 and E02 in Q1 before the board opens.
        serve("Q3", "E01");
        serve("Q1", "E02");
        MainActivity a = board().get();
        // Tapping a serving employee outside its own billing's section only toasts, as the E02
        // check confirms that no dialog opened.
        row(a, 0, "E01").performClick();
        assertEquals("该员工正在工作中……", toast());
        ShadowToast.reset();
        row(a, 2, "E02").performClick();
        assertEquals("该员工正在工作中……", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof EmployeeWorkDialog);
        // In section 2 the same E01 opens a dialog that offers only finishing.
        assertEquals("完成服务", options(tap(a, 2, "E01")));
    }

    @Test
    public void doChangeMapsIndexAndTitleToRequestsAndWorkDate() throws Exception {
        MainActivity a = board().get();
        List<String> sent = new ArrayList<>();
        ((MainApp) a.getApplication()).getRequestQueue().addRequestFinishedListener(r -> {
            // The regex cuts each URL down to its kind and status. For example,
            // ".../upg/emp/E02/status?workStatus=3&datetime=…" becomes "status=3".
            if (r.getUrl().contains("/upg/emp/")) sent.add(r.getUrl().replaceAll(".*/upg/emp/(E02/)?|\\?workStatus|&datetime=\\d+", ""));
        });
        Method doChange = MainActivity.class.getDeclaredMethod("doChange", int.class, String.class, int.class, EmpInfo.class);
        doChange.setAccessible(true);
        // Traced: index 1 with billing 1 and a start 10 minutes ago sends work=1 and keeps
        // workDate. With billing 0 or workDate 0, workDate is replaced. Index 2 gives serviceType
        // 1. Index 4 or the finish title sends work=0 and clears the duration. Index 9 and an
        // unknown title send nothing.
        Object[][] cases = { // index, title, duration, billingNum, workDate minutes ago → request, serviceType, duration, workDate kept
                {0, "上牌", 0, 0, 0, "status=0 null null true"}, {3, "", 0, 0, 0, "status=3 null null true"},
                {5, "", 0, 0, 0, "status=-1 null null true"}, {0, "其它", 0, 0, 0, null}, {9, "", 0, 0, 0, null},
                {1, "", 30, 0, 10, "work=1 2 30 false"}, {2, "", 5, 1, 10, "work=1 1 5 false"},
                {1, "", 30, 1, 0, "work=1 2 30 false"}, {1, "", 30, 1, 10, "work=1 2 30 true"},
                {4, "", 0, 1, 10, "work=0 0 null true"}, {0, "完成服务", 0, 1, 10, "work=0 0 null true"}};
        for (Object[] c : cases) {
            EmpInfo e = new EmpInfo();
            e.id = "Q1_E02";
            e.empId = "E02";
            e.billingNum = (Integer) c[3];
            e.workDate = (Integer) c[4] == 0 ? 0 : System.currentTimeMillis() - (Integer) c[4] * 60_000L;
            long start = e.workDate;
            int before = sent.size();
            doChange.invoke(a, c[0], c[1], c[2], e);
            // Cases with no request only check that the call returns.
            if (c[5] == null) continue;
            // The wait includes the progress dialog closing, so the reply has been handled before
            // the entry is read.
            waitFor(() -> sent.size() > before && !a.progressDialog.isShowing());
            assertEquals(c[5], sent.get(before) + " " + e.serviceType + " " + e.taskDuration + " " + (e.workDate == start));
            // Exactly one request per case.
            assertEquals(before + 1, sent.size());
        }
    }

    @Test
    public void optionVisibilityRules() {
        MainActivity a = board().get();
        // Columns follow the case comment. For example, "0 0 0 1" (owner) shows out, rest and
        // zan2. A title shows only itself, and a chosen rb_ option hides every other option and
        // shows the duration grid.
        String[] cases = { // workStatus billingNum locked owner title-or-choice → shown
                "0 0 0 0 - : lun dian out rest", "0 0 1 0 - : lun dian", "0 1 0 0 - : lun dian",
                "1 1 0 0 - : lun dian finish zan1", "1 0 0 0 - : lun dian zan1", "0 0 0 1 - : out rest zan2",
                "1 1 1 1 - : finish zan2", "3 0 0 0 上牌 : 上牌", "1 1 0 0 完成服务 : 完成服务",
                "1 1 0 0 rb_lun : lun", "0 0 0 0 rb_dian : dian"};
        for (String c : cases) {
            String[] k = c.split(" ");
            EmpInfo e = new EmpInfo();
            e.empId = "E02";
            e.workStatus = Integer.parseInt(k[0]);
            e.billingNum = Integer.parseInt(k[1]);
            boolean choose = k[4].startsWith("rb_");
            // A title is passed only for title cases; "-" and rb_ cases open the dialog with an
            // empty title.
            EmployeeWorkDialog d = new EmployeeWorkDialog(a, choose || k[4].equals("-") ? "" : k[4], e, k[2].equals("1"),
                    k[3].equals("1"), ss -> { });
            d.show();
            if (choose) click(d, k[4].equals("rb_lun") ? R.id.rb_lun : R.id.rb_dian);
            assertEquals(c, c.split(" : ")[1], options(d));
            assertEquals(c, choose ? View.VISIBLE : View.GONE, view(d, R.id.rv_worktime).getVisibility());
            d.dismiss();
        }
    }

    @Test
    public void worksWindowAndBeginIndex() throws Exception {
        String w = "";
        // 20 works make 22 images. W8 holds w8a, w8b and w8c, so after w0..w7 (indexes 0-7) W9's
        // image is index 11.
        for (int i = 0; i < 20; i++) { // 20 works of one image each, but W8 of three
            String img = "{\"url\":\"" + AdvActivityTest.IMG + "w" + i + "%s.png\"}";
            w += ",{\"id\":\"W" + i + "\",\"workType\":0,\"empId\":\"E01\",\"images\":["
                    + (i == 8 ? String.format(img + "," + img + "," + img, "a", "b", "c") : String.format(img, "")) + "]}";
        }
        setState(server, "works", "[" + w.substring(1) + "]");
        MainActivity a = board("SHOW_WORKS", true).get();
        RecyclerView works = tap(a, 0, "E01").findViewById(R.id.rv_staff_works);
        waitFor(() -> works.getAdapter().getItemCount() == 21); // the video, then the works
        // tapped work → first image, images, begin index
        String[] cases = {"17 w8a 14 11", "2 w0 14 2", "10 w4 14 8", "8 w2 14 6"};
        for (String c : cases) {
            // Position 0 is the video, so work n sits at adapter position n + 1.
            int p = Integer.parseInt(c.split(" ")[0]) + 1;
            // The list is scrolled first so the holder is laid out and can be clicked.
            works.scrollToPosition(p);
            run(100);
            works.findViewHolderForAdapterPosition(p).itemView.performClick();
            Intent i = next();
            List<WorkImage> images = (List<WorkImage>) i.getSerializableExtra("workImageLs");
            assertEquals(c, (p - 1) + " " + images.get(0).getUrl().replaceAll(".*/|\\.png", "") + " " + images.size()
                    + " " + i.getIntExtra("index", -1));
        }

        // a work without images adds none to the viewer, and the others still open
        setState(server, "works", "[{\"id\":\"W0\",\"workType\":0,\"empId\":\"E01\"},{\"id\":\"W1\",\"workType\":0,"
                + "\"empId\":\"E01\",\"images\":[{\"url\":\"" + AdvActivityTest.IMG + "w1.png\"}]}]");
        // The old dialog is closed so the next tap opens one that reloads the new works.
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView two = tap(a, 0, "E01").findViewById(R.id.rv_staff_works);
        // Three children: the video, the work without images and W1; tapping W1 gives just its one
        // image.
        waitFor(() -> two.getChildCount() == 3);
        two.getChildAt(2).performClick();
        assertEquals(1, ((List<?>) next().getSerializableExtra("workImageLs")).size());
    }
}
