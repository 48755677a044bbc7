package com.rentelor.tvflow.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceId {
    protected static UUID deviceUuid;

    public DeviceId(Context context) {
        synchronized (DeviceId.class) {
            if (deviceUuid == null) {
                final String DEVICE_ID = "deviceId";
                final SharedPreferences prefs = context.getSharedPreferences("SHARED_PREFERENCE_NAME", Context.MODE_PRIVATE);
                final String id = prefs.getString(DEVICE_ID, null);

                if (id != null) {
                    // Use the ids previously computed and stored in the prefs file
                    deviceUuid = UUID.fromString(id);
                } else {

                    final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                    // Use the Android ID unless it's broken, in which case fallback on deviceId,
                    // unless it's not available, then fallback on a random number which we store
                    // to a prefs file
                    try {
                        if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                            deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                        } else {
                            final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                            deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                        }
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }

                    // Write the value out to the prefs file
                    prefs.edit().putString(DEVICE_ID, deviceUuid.toString()).commit();
                }
            }
        }
    }

    public String getDeviceUuid() {
        return deviceUuid.toString();
    }
}
