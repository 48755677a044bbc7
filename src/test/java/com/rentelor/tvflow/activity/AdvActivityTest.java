/*
 * Robolectric tests of AdvActivity, the full-screen image pager opened by the board's ad button,
 * by the board's idle countdown, or with a list of work images. The helpers read the Banner's
 * private imageUrls list and its inner ViewPager to see which pages show and how far the page
 * animation shrinks a neighbour page. They also move the main looper's clock forward to time the
 * auto-paging. A test opens the board with EmployeeDialogTest.board, gets the ad intent, and
 * passes it to open, which sends the board to the background first. close later brings the board
 * back.
 */
package com.rentelor.tvflow.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.rentelor.tvflow.AppTest;
import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.WorkImage;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.rentelor.tvflow.activity.EmployeeDialogTest.board;
import static com.rentelor.tvflow.activity.EmployeeDialogTest.next;
import static com.rentelor.tvflow.activity.EmployeeDialogTest.setState;
import static com.rentelor.tvflow.activity.EmployeeDialogTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdvActivityTest extends AppTest {
    /**
     * Prefix of the image URLs the expected page lists are written with; EmployeeDialogTest builds
     * its expected lists from it too.
     */
    static final String IMG = "https://img2.images.example/img/";

    static ViewPager pager(AdvActivity a) {
        // The banner's first child is taken as its pager, so the cast fails if the banner's layout
        // puts anything else first.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
    }

    /** The images the banner pages through (its images field). */
    @SuppressWarnings("unchecked")
    static List<Object> pages(AdvActivity a) {
        try {
            // imageUrls is private to Banner, so it is read by reflection; a missing field or
            // denied access becomes an IllegalStateException, so callers need not declare checked
            // exceptions.
            Field f = Banner.class.getDeclaredField("imageUrls");
            f.setAccessible(true);
            return (List<Object>) f.get(a.findViewById(R.id.banner));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page animation as it shows: the neighbour page of depth-page is scaled to 0.75, of scale-in-out to 0. */
    static float smallestScale(ViewPager vp) {
        // Starts at 1 so an unscaled pager returns 1. Each laid-out child lowers it: with
        // depth-page, a neighbour at scaleX 0.75 gives 0.75.
        float m = 1;
        for (int i = 0; i < vp.getChildCount(); i++) m = Math.min(m, vp.getChildAt(i).getScaleX());
        return m;
    }

    /** Runs the main looper's clock on by ms at once (the banner's timing). */
    static void idle(long ms) {
        // idleFor runs every task due within ms in one step. That lets a 14,500 ms interval be
        // checked on both sides, at 14,300 and then 300 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The activity the board started, launched with its intent, the board gone to the background. */
    static ActivityController<AdvActivity> open(ActivityController<MainActivity> b, Intent i) {
        // Fails at once if the board started some other activity, before anything is launched from
        // the intent.
        assertEquals(AdvActivity.class.getName(), i.getComponent().getClassName());
        // The board is paused and stopped before the ad activity is built, as a real switch would
        // leave it; the first test relies on the board's timers standing then.
        b.pause().stop();
        // setup drives the new activity through create, start and resume with the board's own
        // intent.
        return Robolectric.buildActivity(AdvActivity.class, i).setup();
    }

    static ActivityController<AdvActivity> adButton(ActivityController<MainActivity> b) {
        b.get().findViewById(R.id.tv_adv).performClick();
        return open(b, next());
    }

    /** Winds the board's ad countdown back by ms, as if it had stood idle that long (it counts on the real clock). */
    static void standIdle(ActivityController<MainActivity> b, long ms) throws Exception {
        Field f = MainActivity.class.getDeclaredField("beginTime");
        f.setAccessible(true);
        f.setLong(b.get(), f.getLong(b.get()) - ms);
    }

    static void close(ActivityController<MainActivity> b, ActivityController<AdvActivity> ad) {
        // The close button must finish the activity. Its lifecycle is then wound down before the
        // board restarts and resumes, the order a real return takes.
        ad.get().findViewById(R.id.iv_close).performClick();
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
        b.restart().resume();
    }

    @Test
    public void adButtonAndIdleTimeoutOpenAds() throws Exception {
        // The board opens with the advTime preference set to 1.
        ActivityController<MainActivity> b = board("advTime", 1);
        ActivityController<AdvActivity> ad = adButton(b);
        // The countdown is wound past 61 s while the ad shows and the board is stopped, yet no
        // second ad may start.
        standIdle(b, 61_000);
        run(4_200);
        assertNull(next()); // the board's timers stand while the ads are up
        close(b, ad);
        // After returning, 4.2 s of running with no intent shows the old wound-back time was
        // dropped.
        run(4_200);
        assertNull(next()); // the countdown restarted on return
        standIdle(b, 61_000);
        // A one-element array lets the lambda keep the intent that waitFor polls for, since a
        // lambda cannot assign a local.
        Intent[] i = {null};
        waitFor(() -> (i[0] = next()) != null);
        close(b, open(b, i[0]));
        tap(b.get(), 0, "E02");
        standIdle(b, 61_000);
        run(4_200);
        assertNull(next()); // not while a dialog is open
    }

    @Test
    public void adsPlayInOrderWithDepthPageEvery14500msStoppedWhilePaused() {
        ActivityController<AdvActivity> c = adButton(board());
        ViewPager vp = pager(c.get());
        // Two children means both ad pages are laid out before any timing starts.
        waitFor(() -> vp.getChildCount() == 2);
        assertEquals("[" + IMG + "ad1.png, " + IMG + "ad2.png]", pages(c.get()).toString());
        assertEquals(0.75f, smallestScale(vp), 0.01f);
        // At 14,300 ms the pager is still on page 0 and by 14,600 it has moved, which brackets a
        // 14,500 ms interval.
        idle(14_300);
        assertEquals(0, vp.getCurrentItem());
        idle(300);
        assertEquals(1, vp.getCurrentItem());
        // While paused, 30 s pass without a page change, so the auto-paging stops with the
        // activity.
        c.pause();
        idle(30_000);
        assertEquals(1, vp.getCurrentItem());
        c.resume();
        // After resume, one more interval takes page 1 back to 0, wrapping because there are only
        // two ads.
        idle(14_600);
        assertEquals(0, vp.getCurrentItem());
    }

    @Test
    public void noAdsShowsWhereToUploadThem() throws Exception {
        // An empty ad list from the server leaves the banner with no pages and shows the
        // upload-path toast.
        setState(server, "ads", "[]");
        ActivityController<AdvActivity> c = adButton(board());
        waitFor(() -> "广告上传路径：管理中心➯设置中心➯现场设置➯广告设置！".equals(toast()));
        assertEquals(0, pages(c.get()).size());
    }

    /**
     * Builds the viewer intent for works mode (SHOW_TYPE 1) from plain URLs; an empty string gives
     * a WorkImage with an empty url.
     */
    static Intent works(int index, String... urls) {
        List<WorkImage> images = new ArrayList<>();
        for (String u : urls) {
            WorkImage w = new WorkImage();
            w.setUrl(u);
            images.add(w);
        }
        // as EmployeeWorkDialog.openImageViewer starts it
        return new Intent(RuntimeEnvironment.getApplication(), AdvActivity.class).putExtra("index", index)
                .putExtra("SHOW_TYPE", 1).putExtra("workImageLs", (Serializable) images);
    }

    @Test
    public void worksModeShowsGivenImagesWithScaleInOutEvery10s() {
        // The empty middle URL is dropped, so three URLs give two pages.
        AdvActivity a = Robolectric.buildActivity(AdvActivity.class, works(0, IMG + "work1.png", "", IMG + "work3.png")).setup().get();
        ViewPager vp = pager(a);
        assertEquals("[" + IMG + "work1.png, " + IMG + "work3.png]", pages(a).toString());
        run(100);
        assertEquals(0, vp.getCurrentItem());
        // A neighbour at scale 0 marks the scale-in-out animation of works mode.
        assertEquals(0f, smallestScale(vp), 0.01f);
        // With the earlier run(100), the page is still 0 at 9,900 ms and 1 by 10,200 ms,
        // bracketing 10 s.
        idle(9_800);
        assertEquals(0, vp.getCurrentItem());
        idle(300);
        assertEquals(1, vp.getCurrentItem());

        a = Robolectric.buildActivity(AdvActivity.class, works(5, IMG + "work1.png", IMG + "work2.png")).setup().get();
        assertEquals(1, pager(a).getCurrentItem()); // past the end: the last image

        // When every URL is empty, the activity only toasts and the banner stays empty.
        a = Robolectric.buildActivity(AdvActivity.class, works(0, "", "")).setup().get();
        assertEquals("没有可显示图片", toast());
        assertEquals(0, pages(a).size());
    }

    @Test
    public void adsSortedHighToLowEmptyDroppedProtocolAdded() throws Exception {
        // Traced: image "" (sortOrder 9) and no image (7) are dropped. b and d, both 5, keep their
        // given order, then a (1). e has no sortOrder and lands between 1 and -2, and c (-2) is
        // last. The "//" URLs come back starting with https:, and a keeps http.
        setState(server, "ads", "[{\"image\":\"http://img1.images.example/img/a.png\",\"sortOrder\":1},"
                + "{\"image\":\"//img2.images.example/img/b.png\",\"sortOrder\":5},{\"image\":\"\",\"sortOrder\":9},"
                + "{\"sortOrder\":7},{\"image\":\"" + IMG + "c.png\",\"sortOrder\":-2},"
                + "{\"image\":\"//img2.images.example/img/d.png\",\"sortOrder\":5},{\"image\":\"" + IMG + "e.png\"}]");
        ActivityController<AdvActivity> c = adButton(board());
        // Pages arrive after the ad request returns, so the list is only compared once it is
        // filled.
        waitFor(() -> pages(c.get()).size() > 0);
        assertEquals("[" + IMG + "b.png, " + IMG + "d.png, http://img1.images.example/img/a.png, " + IMG + "e.png, "
                + IMG + "c.png]", pages(c.get()).toString());
    }
}
