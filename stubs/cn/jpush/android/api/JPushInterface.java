// Stand-in for cn.jpush.android.api.JPushInterface (push service client SDK, not served here):
// the registration id is made once and kept in SharedPreferences. From init on, a daemon thread asks
// the push service (the stand-in server's GET https://api.vendor.example/push/<registration id>) each
// second for the messages queued for this id, and each one reaches the app as the broadcast
// ACTION_MESSAGE_RECEIVED with the message as EXTRA_MESSAGE, sent on the main thread.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "cn.jpush.android.stub";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String PUSH_SERVICE = "https://api.vendor.example/push/";
    // The app the messages go to, and its registration id; the last init's.
    private static volatile Context app;
    private static volatile String registrationId;
    private static Thread receiver;

    public static void setDebugMode(boolean debug) {
        // the stand-in has no log of its own to switch
    }

    public static synchronized void init(Context context) {
        registrationId = getRegistrationID(context);
        app = context.getApplicationContext();
        if (receiver == null) {
            receiver = new Thread(JPushInterface::receive, "jpush-receiver");
            receiver.setDaemon(true);
            receiver.start();
        }
    }

    private static void receive() {
        while (true) {
            try {
                Thread.sleep(1000);
                final Context to = app;
                JSONArray messages;
                try (InputStream in = new URL(PUSH_SERVICE + registrationId).openStream()) {
                    messages = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("result");
                }
                for (int i = 0; i < messages.length(); i++) {
                    final Intent intent = new Intent(ACTION_MESSAGE_RECEIVED).addCategory(to.getPackageName())
                            .putExtra(EXTRA_MESSAGE, messages.getString(i));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (to == app) to.sendBroadcast(intent);
                        }
                    });
                }
            } catch (Exception e) {
                // the push service can't be reached now: asked again on the next round
            }
        }
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, 0);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
