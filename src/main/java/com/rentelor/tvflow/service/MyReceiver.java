/*
 * Handles broadcasts from the push library: every intent is logged with its extras, and two kinds
 * are acted on. A non-empty custom message sets the needRefresh preference to 1 through PrefUtils.
 * Opening a notification clears that notification by its id. Registration ids, received
 * notifications, rich push callbacks, connection changes and any other action are only logged.
 */
package com.rentelor.tvflow.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.rentelor.tvflow.utils.PrefUtils;
import com.rentelor.tvflow.utils.StringUtils;

public class MyReceiver extends BroadcastReceiver {
    private final String tag = "JPush";

    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(tag, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String registerId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(tag, "[MyReceiver] 接收Registration Id : " + registerId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(tag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Only a non-empty message raises the flag. It is written as 1 and is never cleared
            // here.
            if (!StringUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_MESSAGE)))
                PrefUtils.putInt("needRefresh", 1, context);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(tag, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(tag, "[MyReceiver] 用户点击打开了通知");
            try {
                // Any exception from reading the id or clearing the notification is swallowed, and
                // the notification then stays in place.
                int id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                JPushInterface.clearNotificationById(context, id);
            } catch (Exception e) {
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(tag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK:" + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to true when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true);
            Log.e(tag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(tag, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds one line per extra for the log, each starting with a newline; an empty bundle gives
     * an empty string. The notification id and the connection flag are read with their typed
     * getters, and every other key is read as a String, which yields null for values of another
     * type.
     */
    private static String bundleToString(Bundle bundle) {
        String msg = "";
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                msg += "\nkey:" + key + ", value:" + bundle.getInt(key);
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                msg += "\nkey:" + key + ", value:" + bundle.getBoolean(key);
            } else {
                msg += "\nkey:" + key + ", value:" + bundle.getString(key);
            }
        }
        return msg;
    }
}
