/*
 * Tests MainActivity in display mode: the sections, out list and greeter strip built from server
 * data, and the labels its timers show for service, out time and greeter turns. It also checks
 * that a push brings exactly one reload and that close or back logs out. The later tests set
 * paused and call the activity's private label and list methods by reflection on hand-built
 * EmpInfo lists, so each rule is pinned to exact inputs.
 */
package com.rentelor.tvflow.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.EmpQueueAdapter;

import com.bumptech.glide.request.Request;
import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.EmpInfo;
import com.rentelor.tvflow.bean.QueneEx;
import com.rentelor.tvflow.utils.PrefUtils;
import com.rentelor.tvflow.view.RoundedDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the flow board in display mode, its timers, push refresh and logout. */
public class MainActivityTest extends BoardTest {

    @Test
    public void showsShopQueuesOutListAndGreeters() {
        // E01 and E07 go out (3) and E06 rests (-1). They leave the first section and appear in
        // the out list, where rest and out get different labels.
        status("E01", 3, now());
        status("E06", -1, now());
        status("E07", 3, now());
        open(1);
        assertEquals("星光美发旗舰店", ((TextView) a.findViewById(R.id.tv_shopname)).getText().toString());
        ViewGroup mid = a.findViewById(R.id.ll_mid);
        assertEquals(3, mid.getChildCount());
        assertEquals("烫染专区", ((TextView) mid.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(asList("李娜", "张伟", "刘洋"), texts(section(0), R.id.tv_name));
        assertEquals(asList("空闲", "空闲", "空闲"), texts(section(0), R.id.tv_status));
        assertEquals(asList("陈静"), texts(section(1), R.id.tv_name));
        // No displayLie pref is stored, so the grid falls back to 11 columns, the same default the
        // edit test reads.
        assertEquals(11, ((GridLayoutManager) section(0).getLayoutManager()).getSpanCount());
        RecyclerView out = a.findViewById(R.id.rv_noworkls);
        assertEquals(asList("王磊", "孙强", "赵敏"), texts(out, R.id.tv_name));
        assertEquals(asList("外出", "外出", "休息"), texts(out, R.id.tv_status));
        RecyclerView ying = a.findViewById(R.id.rv_yingls);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(asList("陈静", "孙强"), texts(ying, R.id.tv_name));
        assertEquals(asList("迎宾中", "外出"), texts(ying, R.id.tv_status));
        ImageView icon = a.findViewById(R.id.iv_icon), head = ying.getChildAt(0).findViewById(R.id.iv_head);
        // Glide keeps each view's request as its tag. The test waits for both loads, and the head
        // image ends up wrapped in a RoundedDrawable.
        waitFor(() -> ((Request) icon.getTag()).isComplete() && ((Request) head.getTag()).isComplete());
        assertTrue(head.getDrawable() instanceof RoundedDrawable);
    }

    @Test
    public void timersCountServiceOutTimeAndGreeterTurn() {
        long t = now();
        // E01 began a 1-minute task 42 s ago, so its label counts down from about 00:18. It then
        // shows the timeout label and counts overtime up from 00:01.
        api("POST", Q + SHOP + "upg/emp/work?workStatus=1",
                "{\"id\":\"Q1_E01\",\"empId\":\"E01\",\"taskDuration\":1,\"workDate\":" + (t - 42_000) + "}");
        // Out for 65 s, so the out label starts at 01:05 and has risen by less than 15 s when
        // checked.
        status("E03", 3, t - 65_000);
        // In hand mode a turn ending 12 s after seeding counts down, then shows the change-over
        // label and sets canSave to 1. No rotation follows.
        setGreeter(0, 1, "E05:1:" + (t - 15 * 60_000 + 12_000), "E06:0:0", "E07:0:0");
        open(0);
        assertEquals("E01", texts(section(0), R.id.tv_name).get(0));
        TextView served = section(0).getChildAt(0).findViewById(R.id.tv_time);
        waitFor(() -> served.getText().length() > 0);
        assertTrue(served.getText().toString().matches("00:(0\\d|1[0-7])"));
        assertTrue(texts(a.findViewById(R.id.rv_noworkls), R.id.tv_time).get(0).matches("01:(0[5-9]|1\\d)"));
        RecyclerView ying = a.findViewById(R.id.rv_yingls);
        assertTrue(texts(ying, R.id.tv_countdown).get(0).matches("00:(0\\d|1[0-2])"));
        waitFor(() -> texts(ying, R.id.tv_countdown).get(0).equals("换班中"));
        assertEquals(1, MainActivity.canSave);
        waitFor(() -> served.getText().toString().equals("超时"));
        waitFor(() -> served.getText().toString().matches("00:0[1-9]"));
        assertEquals(asList("迎宾中", "等待中", "等待中"), texts(ying, R.id.tv_status)); // hand mode: no rotation
    }

    @Test
    public void pushReloadsTheBoard() throws Exception {
        // a TV logged in by the form: the login sends its push registration id, then opens the board
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.type(login, "CUSTOMER01", "001", "admin", "123456");
        login.findViewById(R.id.b_login).performClick();
        waitFor(login::isFinishing);
        // Opened after the login, so the board runs with the push registration in place.
        open(1);
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom2).getVisibility());
        status("E04", 3, now()); // another client: the server queues a push for the TV, its push service delivers it
        RecyclerView out = a.findViewById(R.id.rv_noworkls);
        waitFor(() -> out.getChildCount() == 1);
        assertEquals(asList("刘洋"), texts(out, R.id.tv_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom2).getVisibility());
        // one reload: the board's own greeter save after it brings no push back, for two ticks and more
        long begin = get(a, "beginTime");
        // 9 s of ticks. beginTime is unchanged and needRefresh is back to 0, so no second reload
        // ran.
        run(9000);
        assertEquals(begin, (long) get(a, "beginTime"));
        assertEquals(0, PrefUtils.getInt("needRefresh", 0, a));
    }

    @Test
    public void closeOrBackLogsOut() {
        // Way 0 taps the close icon, way 1 sends a back key down and up. close() at the end of
        // each pass frees the board before the next open.
        for (int way = 0; way < 2; way++) {
            open(1);
            if (way == 0) click(a.findViewById(R.id.iv_close));
            else for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) a.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("logout", 0));
            // shopId is cleared, so the login screen does not log straight back in.
            assertEquals("", PrefUtils.getString("shopId", a));
            assertTrue(a.isFinishing());
            close();
        }
    }

    @Test
    public void labelRules() throws Exception {
        // Built without setup, so only the private label methods run, not the board's lifecycle.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).get();
        long cur = 10_000_000L;
        EmpInfo e = emp("E01", 1, 0);
        e.taskDuration = 30;
        EmpQueueAdapter adapter = new EmpQueueAdapter(m, asList(e), 1, 1);
        // workDate is set so the task ends at cur + left. For example, left -125_000 means 125 s
        // over, shown as "02:05". Within a second either side of the end the label is timeout.
        // Overtime shows as minutes:seconds up to 119:59, and at -7_500_000 it switches to the
        // hours label.
        String[] want = {"05:00", "超时", "超时", "02:05", "119:59", "2小时"};
        long[] left = {300_000, 999, -999, -125_000, -7_199_000, -7_500_000};
        for (int i = 0; i < left.length; i++) {
            e.workDate = cur + left[i] - 30 * 60_000;
            assertEquals(want[i], call(m, "deal", adapter, 0, e, cur));
        }
        e.workStatus = 0;
        // A waiting entry (status 0) gets no service label.
        assertEquals("", call(m, "deal", adapter, 0, e, cur));
        // dealW counts out time upward in the same format and switches to the hours label at
        // exactly 7_200_000 ms.
        e.outDate = cur - 7_199_000;
        assertEquals("119:59", call(m, "dealW", e, cur));
        e.outDate = cur - 7_200_000;
        assertEquals("2小时", call(m, "dealW", e, cur));
        assertEquals("00:09", call(m, "fortime", 9));
    }

    @Test
    public void dealYingFirstReconcilesGreeters() throws Exception {
        open(1);
        set(a, "paused", true);
        set(a, "skipFlag", 0);
        set(a, "number", 2);
        set(a, "noworkLs", new ArrayList<>(asList(emp("A", -1, 0), emp("C", 3, 0))));
        QueneEx q = new QueneEx();
        q.empInfoList = asList(emp("B", 1, 0), emp("X", 0, 0));
        set(a, "queueData", new ArrayList<>(asList(q)));
        // With number 2: A, resting in noworkLs, moves to restList. C takes its out status 3. B,
        // working in the queue, becomes 2. D and E fill the two on-duty slots, so G drops to 0.
        call(a, "dealYingFirst", new ArrayList<>(asList(emp("A", 0, 0), emp("B", 1, 5), emp("C", 0, 0),
                emp("D", 1, 5), emp("E", 1, 5), emp("G", 1, 5), emp("X", 0, 0))));
        assertEquals("D1 E1 B2 C3 G0 X0", ids(get(a, "yingList")));
        assertEquals("A-1", ids(get(a, "restList")));
        set(a, "noworkLs", new ArrayList<>());
        // With the rest list empty and only D on duty, the second slot goes to C, the first
        // waiting entry.
        call(a, "dealYingFirst", new ArrayList<>(asList(emp("D", 1, 5), emp("C", 0, 0), emp("X", 0, 0))));
        assertEquals("D1 C1 X0", ids(get(a, "yingList")));
    }

    @Test
    public void swapYingRules() throws Exception {
        open(1);
        set(a, "paused", true);
        set(a, "number", 2);
        set(a, "skipFlag", 1);
        long t = now(), turn = 15 * 60_000;
        List<EmpInfo> ls = new ArrayList<>(asList(emp("A", 1, t - turn + 2_000), emp("B", 1, t - turn + 5_000),
                emp("C", 1, t), emp("D", 1, t), emp("E", 0, 0), emp("F", -1, 0), emp("G", 0, 0)));
        // Auto mode with number 2: A, whose turn ends first, goes to the back with 0 and C takes
        // its slot. D, beyond the two slots, drops to 0, and F with -1 is dropped.
        assertTrue(call(a, "swapYing", ls));
        assertEquals("B1 C1 D0 E0 G0 A0", ids(get(a, "yingList")));
        // A's turn is over with only C waiting. C goes on duty, A stays on duty with workDate
        // reset to now, and B keeps 3.
        ls = new ArrayList<>(asList(emp("A", 1, t - turn), emp("B", 3, 0), emp("C", 0, 0)));
        assertTrue(call(a, "swapYing", ls));
        assertEquals("C1 A1 B3", ids(get(a, "yingList")));
        assertTrue(ls.get(0).workDate >= t);
        set(a, "skipFlag", 0);
        set(a, "number", 1);
        // In hand mode swapYing returns false and leaves both the order and A's workDate alone.
        ls = new ArrayList<>(asList(emp("A", 1, t - turn), emp("B", 0, 0)));
        assertFalse(call(a, "swapYing", ls));
        assertEquals("A1 B0", ids(get(a, "yingList")));
        assertEquals(0, ls.get(0).workDate);
    }

    @Test
    public void addLayoutSizesSections() throws Exception {
        open(1);
        set(a, "paused", true);
        List<QueneEx> qs = new ArrayList<>();
        // Sections of 9, 0 and 4 entries with 4 columns. addLayout gives the empty section no
        // view, so two children remain.
        for (int n : new int[]{9, 0, 4}) {
            QueneEx q = new QueneEx();
            q.empInfoList = new ArrayList<>();
            for (int i = 0; i < n; i++) q.empInfoList.add(emp("E" + i, 0, 0));
            qs.add(q);
        }
        set(a, "queueData", qs);
        set(a, "lie", 4);
        call(a, "addLayout", 1);
        run(100);
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_mid)).getChildCount());
        assertEquals(9, section(0).getChildCount());
        assertEquals(4, ((GridLayoutManager) section(0).getLayoutManager()).getSpanCount());
        // 3 + 1 rows of 770 / 4 + 49 dp and 21 dp per title; mdpi: 1 dp = 1 px
        assertEquals(4 * (192 + 49) + 2 * 21, a.findViewById(R.id.ll_mid).getLayoutParams().height);
    }
}
