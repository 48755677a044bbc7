/*
 * Fetches a remote version file on a background thread. When the file names a newer version code
 * than the installed one, it starts DownloadService on the main thread, passing the APK address as
 * the url extra. read downloads the text, newerApkUrl parses and compares it, and check runs the
 * two in order.
 */
package com.rentelor.tvflow.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.rentelor.tvflow.service.DownloadService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新：版本文件第一行为最新 versionCode，第二行为 APK 地址
 */
public class UpdateChecker {

    public static void check(Context context, final String url) {
        // The thread captures only the application context and the version code read here.
        final Context app = context.getApplicationContext();
        final int versionCode = DeviceUtils.getVersionCode(app);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final String apkUrl = newerApkUrl(read(url), versionCode);
                // No newer version, a failed request and an unparsable file all end the check
                // without any message.
                if (apkUrl == null) return;
                // Posting to the main looper makes startService run on the main thread, not on the
                // checker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(app, DownloadService.class);
                        intent.putExtra("url", apkUrl);
                        app.startService(intent);
                    }
                });
            }
        }, "update-check");
        // As a daemon thread, it doesn't keep the JVM running by itself.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 版本文件所写版本高于 versionCode 时返回 APK 地址，否则（含无法解析）返回 null
     */
    static String newerApkUrl(String versions, int versionCode) {
        if (versions == null) return null;
        // Surrounding whitespace is part of each split, so blank lines and indents disappear:
        // "12\n\n  app.apk" splits into "12" and "app.apk".
        String[] lines = versions.trim().split("\\s*\\n\\s*");
        try {
            // With installed version 11, a first line of 12 passes; 11 or lower, fewer than two
            // lines, or a non-numeric first line returns null.
            if (lines.length < 2 || Integer.parseInt(lines[0].trim()) <= versionCode) return null;
        } catch (NumberFormatException e) {
            return null;
        }
        String apkUrl = lines[1].trim();
        return apkUrl.length() == 0 ? null : apkUrl;
    }

    private static String read(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits on connecting and on each read keep a stalled server from holding
            // the thread indefinitely.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) text.append(line).append('\n');
            reader.close();
            return text.toString();
        } catch (Exception e) {
            Logger.logThrowable(e);
            return null;
        } finally {
            // Disconnects on every path, success or failure, once a connection was opened.
            if (conn != null) conn.disconnect();
        }
    }
}
