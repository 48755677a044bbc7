package com.rentelor.tvflow;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.rentelor.tvflow.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as its host does it (README, "Start"): the stand-in server, then the manifest's
 * launcher activity created and resumed with MainApp as the application, the main looper run in real
 * time for launch.seconds seconds, each activity the app starts launched in turn, and each screen
 * written as a PNG to screens/. As the TV's system does, it also creates and starts each service the app
 * starts, and fetches each file the app asks DownloadManager for, then marks it successful and sends its
 * DOWNLOAD_COMPLETE; an activity started outside the app (the installer) is printed. Until the app kills
 * its process.
 * Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ShopServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        // the public Download folder inside external storage, as on a device (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        int downloaded = 0, startId = 0;
        File dir = new File("screens");
        dir.mkdirs();
        long end = System.nanoTime() + Long.getLong("launch.seconds", 60) * 1_000_000_000L;
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(Robolectric.buildActivity(LoginActivity.class).setup());
        int shot = 0;
        Activity shown = null;
        long lastShot = 0, last = System.nanoTime();
        while (System.nanoTime() < end && !stack.isEmpty()) {
            Thread.sleep(50);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && service.getComponent() != null && service.getComponent().getPackageName().equals(app.getPackageName())) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, ++startId);
            }
            for (; downloaded < downloads.getRequestCount(); downloaded++) {
                ShadowDownloadManager.ShadowRequest r = shadowOf(downloads.getRequest(downloaded));
                File to = new File(r.getDestination().getPath());
                to.getParentFile().mkdirs();
                try (InputStream in = new URL(r.getUri().toString()).openStream()) {
                    Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                System.out.println("Downloaded " + r.getUri() + " to " + to);
                r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, r.getId()));
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                if (!stack.peek().get().isFinishing()) stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup());
            } else if (next != null) {
                System.out.println("Started outside the app: " + next.getAction() + " " + next.getData() + " " + next.getType());
            }
            if (ShadowProcess.wasKilled(Process.myPid())) {
                System.out.println("The app killed its process.");
                break;
            }
            ActivityController<? extends Activity> top = stack.peek();
            stack.removeIf(c -> c.get().isFinishing() && c.pause().stop().destroy() != null);
            if (stack.isEmpty()) break;
            if (stack.peek() != top) stack.peek().restart().resume();
            if (stack.peek().get() != shown || now - lastShot > 10_000_000_000L) {
                shown = stack.peek().get();
                lastShot = now;
                write(shown, new File(dir, String.format("%02d-%s.png", shot++, shown.getClass().getSimpleName())));
            }
        }
    }

    private static void write(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
