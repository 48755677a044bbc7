/*
 * Tests the board activity's greeter strip and its edit mode. Each test seeds server state, opens
 * the board, then drives taps, the greeter dialog, drags or the spinner, and checks both the
 * redrawn rows and what the server saved, read back through board() or order(). Some tests set the
 * activity's paused flag, the one the greeter dialog raises, and then call its private methods or
 * the adapter's click callback by reflection on hand-built EmpInfo lists. Greeter timestamps are
 * built from TURN, so a turn is set up as already over or as ending a few seconds after the test
 * starts.
 */
package com.rentelor.tvflow.activity;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapter.YingAdapter;
import app.callback.ItemClickCallback;
import app.employee.YingDialog;

import com.google.gson.JsonElement;
import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.QueneEx;
import com.rentelor.tvflow.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 7: the greeter board's skip, rotation and dialog, and the board's edit mode. */
public class GreeterAndEditTest extends BoardTest {
    /**
     * A greeter turn of 15 minutes in milliseconds. Seeds use now() - TURN - 60_000 for a turn
     * that ended a minute ago, and now() - TURN + 12_000 for one that ends 12 s later.
     */
    private static final long TURN = 15 * 60_000;

    /**
     * Looked up on each call, so the rows returned are the ones present after the latest redraw.
     */
    private RecyclerView strip() {
        return a.findViewById(R.id.rv_yingls);
    }

    /** The empIds of the stand-in's first queue, in order. */
    private static String order() {
        StringBuilder b = new StringBuilder();
        // Reads queueType 0 from the server, takes the first queue's empInfoList and joins the
        // empIds with no separator, for example "E01E02E03E04".
        for (JsonElement e : api("GET", Q + SHOP + "get?queueType=0", null).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("empInfoList")) {
            b.append(e.getAsJsonObject().get("empId").getAsString());
        }
        return b.toString();
    }

    /** A drag of row from dropped on row to, as ItemTouchHelper reports it to the app's callback. */
    private static boolean drag(RecyclerView rv, int from, int to) throws Exception {
        // ItemTouchHelper adds itself as the RecyclerView's item decoration, so its callback is
        // taken from there. Calling onMove directly lets the app's move rule decide without
        // simulating a touch gesture.
        ItemTouchHelper.Callback cb = get(rv.getItemDecorationAt(0), "mCallback");
        boolean moved = cb.onMove(rv, rv.findViewHolderForAdapterPosition(from), rv.findViewHolderForAdapterPosition(to));
        // Gives posted adapter work 100 ms to run before the caller looks at rows or the list.
        run(100);
        return moved;
    }

    @Test
    public void handSkipPutsTheNextOnDutyAndSaves() {
        // Greeter entries read as empId:status:workDate. Mode 0 is hand mode, and E05's turn ended
        // a minute ago, so a tap on it is allowed.
        setGreeter(0, 1, "E05:1:" + (now() - TURN - 60_000), "E06:0:0", "E07:0:0");
        open(1);
        assertEquals(asList("陈静", "赵敏", "孙强"), texts(strip(), R.id.tv_name));
        // Tapping the on-duty row sends E05 to the back with status 0 and puts E06 on duty. The
        // first wait checks the saved board, the second checks the redrawn strip.
        click(strip().getChildAt(0));
        waitFor(() -> board().equals("0: E06 1 E07 0 E05 0"));
        waitFor(() -> texts(strip(), R.id.tv_name).equals(asList("赵敏", "孙强", "陈静")));
        assertEquals(asList("迎宾中", "等待中", "等待中"), texts(strip(), R.id.tv_status));
    }

    @Test
    public void handSkipAfterTheDialogSaves() {
        setGreeter(0, 1, "E05:1:" + (now() - TURN - 60_000), "E06:0:0", "E07:0:0");
        open(1);
        // The dialog is opened and confirmed without any change. The later skip must still reach
        // the server as in the test above.
        click(a.findViewById(R.id.ll_edit_ying));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_yes));
        waitFor(() -> !d.isShowing());
        click(strip().getChildAt(0));
        waitFor(() -> board().equals("0: E06 1 E07 0 E05 0"));
    }

    @Test
    public void autoModeRotatesWhenTheTurnEnds() {
        // Auto mode (1) with E05's turn ending 12 s after seeding. The first checks show the
        // seeded order before any rotation happens.
        setGreeter(1, 1, "E05:1:" + (now() - TURN + 12_000), "E06:0:0", "E07:0:0");
        open(1);
        assertEquals(asList("迎宾中", "等待中", "等待中"), texts(strip(), R.id.tv_status));
        assertEquals("1: E05 1 E06 0 E07 0", board());
        // Nothing is tapped, so this rotation comes from the board's own timer.
        waitFor(() -> board().equals("1: E06 1 E07 0 E05 0"));
        waitFor(() -> texts(strip(), R.id.tv_name).equals(asList("赵敏", "孙强", "陈静")));
        assertEquals(0, MainActivity.canSave);
    }

    @Test
    public void greeterDialogSetsTheMode() throws Exception {
        open(1);
        // The first pass picks hand mode and cancels, the second picks it and confirms. The board
        // is only checked after both passes, so the cancel must leave auto mode in place for the
        // radio check on the second pass.
        for (int yes = 0; yes < 2; yes++) {
            click(a.findViewById(R.id.ll_edit_ying));
            Dialog d = ShadowDialog.getLatestDialog();
            // While the dialog shows, the activity is paused. Closing it by either button clears
            // paused again, as checked at the end of each pass.
            assertTrue(d instanceof YingDialog && d.isShowing() && (boolean) get(a, "paused"));
            RecyclerView rows = d.findViewById(R.id.rv_yingls);
            assertEquals(asList("陈静", "赵敏", "孙强"), texts(rows, R.id.tv_empname));
            // The dialog uses its own labels: with the default data two greeters are on duty and
            // the third waits.
            assertEquals(asList("迎宾中", "迎宾中", "等待"), texts(rows, R.id.tv_status));
            assertTrue(((RadioButton) d.findViewById(R.id.rb_auto)).isChecked());
            click(d.findViewById(R.id.rb_hand));
            click(d.findViewById(yes == 1 ? R.id.tv_yes : R.id.tv_cancel));
            waitFor(() -> !d.isShowing());
            assertFalse(get(a, "paused"));
        }
        // Confirming hand mode saves mode 0, with both on-duty greeters still at status 1.
        assertEquals("0: E05 1 E06 1 E07 0", board());
        // after the strip's redraw each row keeps one tick: the countdown stays the turn's real time left
        run(4000);
        String[] shown = ((TextView) strip().getChildAt(0).findViewById(R.id.tv_countdown)).getText().toString().split(":");
        // Seconds left equal (workDate + TURN - now) / 1000. For example, a turn that began 10
        // minutes ago gives 300. The shown "mm:ss" is turned into seconds and must match within 2
        // s.
        long left = (TURN - now() + ((YingAdapter) strip().getAdapter()).data.get(0).workDate) / 1000;
        assertEquals(left, Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]), 2);
    }

    @Test
    public void greeterDialogNeedsABoard() {
        // Settings with no greeter entries: the bottom strip stays hidden and opening the dialog
        // only shows a refusal toast.
        setGreeter(1, 2);
        open(1);
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
        click(a.findViewById(R.id.ll_edit_ying));
        assertEquals("您没有设置迎宾牌", toast());
    }

    @Test
    public void editModeReordersAndSetsColumnsAndAdTime() throws Exception {
        // E03 is set to status 3. Edit mode still lists it among four rows, while display mode
        // later leaves it out of the section.
        status("E03", 3, now());
        // Stored before opening, so the column spinner starts on 9.
        PrefUtils.putInt("displayLie", 9, RuntimeEnvironment.getApplication());
        open(1);
        click(a.findViewById(R.id.ll_edit));
        waitFor(() -> texts(section(0), R.id.tv_name).equals(asList("王磊", "李娜", "张伟", "刘洋")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_msg).getVisibility());
        Spinner columns = a.findViewById(R.id.sn_lie);
        assertEquals(9, columns.getSelectedItem());
        // The checkbox writes SHOW_WORKS at once, without waiting for done.
        click(a.findViewById(R.id.checkbox_enable));
        assertTrue(PrefUtils.getBoolean("SHOW_WORKS", false, a));
        View done = a.findViewById(R.id.tv_done);
        // Done starts invisible and only becomes tappable after a delay, so the test waits for it
        // before dragging.
        assertEquals(View.INVISIBLE, done.getVisibility());
        waitFor(() -> done.getVisibility() == View.VISIBLE);
        // Dragging E04 from the last row to the top only changes the local list. The server order
        // is unchanged until done succeeds.
        assertTrue(drag(section(0), 3, 0));
        // The spinner entry at position 3 is 8. The choice is stored as soon as the selection
        // lands.
        columns.setSelection(3);
        run(100);
        assertEquals(8, PrefUtils.getInt("displayLie", 11, a));
        EditText adv = a.findViewById(R.id.et_adv);
        // A non-numeric ad time is refused with a toast. The edit panel stays open and the server
        // order is untouched.
        adv.setText("五");
        click(done);
        assertEquals("广告时间请输入数字！", toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_msg).getVisibility());
        assertEquals("E01E02E03E04", order());
        // With a number, done saves the dragged order and advTime, toasts success and hides the
        // panel.
        adv.setText("5");
        click(done);
        waitFor(() -> "修改成功！".equals(toast()) && a.findViewById(R.id.ll_msg).getVisibility() == View.GONE);
        assertEquals("E04E01E02E03", order());
        assertEquals(5, PrefUtils.getInt("advTime", 0, a));
        // Back in display mode, the status-3 row is gone again and the grid uses the 8 columns
        // chosen above.
        waitFor(() -> texts(section(0), R.id.tv_name).equals(asList("刘洋", "王磊", "李娜")));
        assertEquals(8, ((GridLayoutManager) section(0).getLayoutManager()).getSpanCount());
    }

    @Test
    public void swapPositionRules() throws Exception {
        open(1);
        set(a, "paused", true);
        set(a, "number", 1);
        // With number 1 and A on duty, a skip at position 0 puts the next waiting entry, B, on
        // duty and moves A to the back with status 0.
        call(a, "swapPosition", new ArrayList<>(asList(emp("A", 1, 5), emp("B", 0, 0), emp("C", 0, 0))), 0);
        assertEquals("B1 C0 A0", ids(get(a, "yingList")));
        set(a, "number", 2);
        // With number 2 the freed slot goes to E, the first waiting entry. C keeps status 3, D
        // with -1 is dropped from the list, and A goes last with 0.
        call(a, "swapPosition", new ArrayList<>(asList(emp("A", 1, 5), emp("B", 1, 5), emp("C", 3, 0),
                emp("D", -1, 0), emp("E", 0, 0))), 0);
        assertEquals("B1 E1 C3 A0", ids(get(a, "yingList")));
    }

    @Test
    public void skipRefusalRules() throws Exception {
        open(1);
        set(a, "paused", true);
        // The adapter's click callback is called directly, so each tap reaches the activity
        // without a view.
        ItemClickCallback tap = get((YingAdapter) get(a, "yingAdapter"), "itemClickCallback");
        long t = now();
        set(a, "yingList", new ArrayList<>(asList(emp("A", 1, t - TURN - 1_000), emp("B", 1, t - TURN + 5_000),
                emp("D", 0, 0))));
        // In auto skip mode any tap is refused with a toast.
        tap.onItemClick(0);
        assertEquals("当前为自动跳牌，不可手动点击跳牌", toast());
        set(a, "skipFlag", 0);
        int shown = ShadowToast.shownToastCount();
        // In hand mode, B (turn ends in 5 s) and D (waiting) are each refused with one toast, and
        // the list keeps its order. A, whose turn is over, is not tapped here.
        for (int p = 1; p < 3; p++) tap.onItemClick(p);
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertEquals("未进入换班状态，不可跳牌", toast());
        assertEquals("A1 B1 D0", ids(get(a, "yingList")));
    }

    @Test
    public void editDragRule() throws Exception {
        // E02 with -1 and E03 with 3 make the edit list E01 0, E02 -1, E03 3, E04 0.
        status("E02", -1, now());
        status("E03", 3, now());
        open(1);
        click(a.findViewById(R.id.ll_edit));
        waitFor(() -> texts(section(0), R.id.tv_name).size() == 4);
        RecyclerView rv = section(0);
        List<QueneEx> queues = get(a, "queueData");
        // A move onto a row with status -1 (E02) or 3 (E03) is refused.
        assertFalse(drag(rv, 0, 1));
        assertFalse(drag(rv, 3, 2));
        // Moves onto status-0 rows are allowed and reorder queueData's list in place. E01 goes to
        // the end, then is swapped back ahead of E04.
        assertTrue(drag(rv, 0, 3));
        assertEquals("E02-1 E033 E040 E010", ids(queues.get(0).empInfoList));
        assertTrue(drag(rv, 3, 2));
        assertEquals("E02-1 E033 E010 E040", ids(queues.get(0).empInfoList));
        assertEquals(asList("李娜", "张伟", "王磊", "刘洋"), texts(rv, R.id.tv_name));
    }
}
