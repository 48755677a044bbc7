/*
 * Application subclass that records the version code, device id and model in public fields at
 * start, sets the static debug flag from the manifest's debuggable bit, and starts the push SDK in
 * debug mode; activities reach it by casting the application context.
 */
package com.rentelor.tvflow;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.rentelor.tvflow.utils.DeviceUtils;

/**
 * Main Application
 */
public class MainApp extends Application {
	public int versionCode;//版本号
	public String deviceId;
	public String deviceModel;
	private RequestQueue requestQueue;
	public static boolean isDebuggable = false;

	/**
	 * Built on the first call and reused afterwards, so every caller shares one request queue.
	 */
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		versionCode = DeviceUtils.getVersionCode(this);
		deviceId = DeviceUtils.getDeviceId(this);
		deviceModel = DeviceUtils.getDeviceModel();
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			isDebuggable = true;
		}
		
		 JPushInterface.setDebugMode(true); 
	     JPushInterface.init(this);   
	}
}
