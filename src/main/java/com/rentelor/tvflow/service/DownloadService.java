/*
 * Downloads the file at the start intent's url through the system download manager, and opens it
 * with the package installer once that download has succeeded. onStartCommand registers a
 * completion receiver and then calls enqueueDownload, which sets the downloadManager and
 * downloadId fields that the receiver reads. Each new start replaces the url, the receiver and the
 * download id.
 */
package com.rentelor.tvflow.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;

public class DownloadService extends Service {

    private DownloadManager downloadManager;
    private BroadcastReceiver receiver;
    private String url;
    /**
     * Id returned by enqueue. The receiver ignores completion broadcasts for any other id, so once
     * a second start overwrites this field, broadcasts for the first download are ignored too.
     */
    private long downloadId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The url must be present: Uri.parse and substring in enqueueDownload throw on null.
        url = intent.getStringExtra("url");
        // Drops the previous start's receiver, so only one receiver stays registered, tied to the
        // latest downloadId.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // only this download, and only once it has succeeded
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
                // The status must be checked because the completion broadcast is sent for failed
                // downloads as well.
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
                // moveToFirst is false when the row is gone, for example after the download was
                // removed, and that counts as not done.
                boolean done = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                cursor.close();
                // On failure or a missing row the service stops without installing, and onDestroy
                // unregisters the receiver.
                if (!done) {
                    stopSelf();
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setAction(Intent.ACTION_VIEW);
                // A new task is required because the activity is started from a service and not
                // from an activity.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uses the same rule as enqueueDownload, everything after the last slash, so both
                // point at the same file; for example .../app/tv.apk gives tv.apk.
                String apkName = url.substring(url.lastIndexOf("/") + 1);
                String pathName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                Log.d("dddd",apkName);
                Log.d("dddd",pathName);
                File apkFile = new File( pathName + "/" + apkName);
                Uri uriForFile;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uriForFile = FileProvider.getUriForFile(context,  "com.rentelor.tvflow.fileprovider", apkFile);
                } else {
                    uriForFile = Uri.fromFile(apkFile);
                }

                install.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                startActivity(install);

                stopSelf();

                // 结束应用进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };
        // Registered before the download is enqueued, so downloadId is set before any broadcast
        // for it is handled.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        enqueueDownload();
        // If the process is killed, the service is restarted with the same intent, and that
        // enqueues the download again.
        return START_REDELIVER_INTENT;
    }

    private void enqueueDownload() {
        // Sets the shared field that the receiver queries.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request =
                new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));//设置下载的mimetype（文件类型）需要对应系统中媒体文件的索引
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);//下载进度显示在通知栏（仅在下载过程中显示）
        request.setTitle("更新");//标题会显示在通知栏上
        request.setAllowedOverRoaming(false);//不允许漫游
        String apkName = url.substring(url.lastIndexOf("/") + 1);//设置文件名
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);//下载到公有目录
        downloadId = downloadManager.enqueue(request);//启动下载
    }

    @Override
    public void onDestroy() {
        // Releases the receiver registered in onStartCommand, which is tied to the service's
        // context.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
