package com.rentelor.tvflow.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.rentelor.tvflow.AppTest;
import com.rentelor.tvflow.activity.LoginActivity;
import com.rentelor.tvflow.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckerTest extends AppTest {
    private static final String APK = "http://dns.vendor.example:22002/ClientManagement/update/tvflow.apk";

    @Test
    public void newerVersionStartsDownload() {
        // The seed's version is not newer, so after this 1500 of run time no service may have
        // started. The second start, after setNewestVersion(2), must start one.
        Robolectric.buildActivity(LoginActivity.class).setup();
        run(1500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        server.setNewestVersion(2);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // A one-element array lets the lambda keep the intent it read, since a lambda may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedService takes the intent off the queue, so it has to be kept here rather
        // than read again after waitFor.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(DownloadService.class.getName(), started[0].getComponent().getClassName());
        assertEquals(APK, started[0].getStringExtra("url"));
    }

    @Test
    public void downloadIsEnqueued() {
        startDownload();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(0));
        // Exactly one request, so the index 0 used above is this download's.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(APK, r.getUri().toString());
        assertEquals("更新", r.getTitle());
        assertEquals("application/vnd.android.package-archive", r.getMimeType());
        // The destination is passed as the message so a failure shows it; only its tail is
        // checked.
        assertTrue(r.getDestination().toString(), r.getDestination().getPath().endsWith("/Download/tvflow.apk"));
    }

    @Test
    public void completedDownloadStartsInstaller() {
        // the public Download folder inside external storage, as on a device (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ServiceController<DownloadService> service = startDownload();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(0));
        // another download's end, then this one's while it still runs: neither installs
        complete(r.getId() + 1);
        complete(r.getId());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Only once the shadow request reports STATUS_SUCCESSFUL does the same id's broadcast lead
        // to an install.
        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(r.getId());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.rentelor.tvflow.fileprovider/download/tvflow.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // After handing off to the installer, the service stops itself and the app kills its own
        // process.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void versionComparison() {
        // The first line is the version and the second the url. 2 beats the installed 1, so the
        // url comes back.
        assertEquals(APK, UpdateChecker.newerApkUrl("2\n" + APK + "\n", 1));
        // Surrounding spaces and \r are ignored and the numbers compare as numbers: 12 > 3.
        assertEquals(APK, UpdateChecker.newerApkUrl(" 12 \r\n " + APK, 3));
        // An equal version (1 vs 1) or an older one (1 vs 2) gives null.
        assertNull(UpdateChecker.newerApkUrl("1\n" + APK, 1));
        assertNull(UpdateChecker.newerApkUrl("1\n" + APK, 2));
        // Missing url, a first line that is not a number, or null text all give null.
        assertNull(UpdateChecker.newerApkUrl("2\n", 1));
        assertNull(UpdateChecker.newerApkUrl("<html>not found</html>\n" + APK, 1));
        assertNull(UpdateChecker.newerApkUrl(null, 1));
    }

    private static void complete(long id) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper runs the registered receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ServiceController<DownloadService> startDownload() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("url", APK);
        // The start command has flags 0 and startId 1.
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }
}
