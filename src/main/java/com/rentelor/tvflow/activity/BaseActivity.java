/*
 * Base for the app's activities. It wires up the shared application object and a loading dialog,
 * asks for storage and location permissions, and decodes server replies into a ResultTO whose code
 * decides the path taken. Subclasses implement initView, which onCreate calls once the dialog
 * exists, and they pass a callback to getResult to receive either the result or a failure code.
 * Pause and resume are reported to the analytics agent.
 */
package com.rentelor.tvflow.activity;

import app.callback.ResultCallback;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import app.employee.LoadingDialog;

import com.rentelor.tvflow.MainApp;
import com.rentelor.tvflow.bean.ResultTO;
import com.rentelor.tvflow.utils.ContextUtils;
import com.rentelor.tvflow.utils.GsonUtils;
import com.rentelor.tvflow.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

/**
 * 基础类
*/
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	public MainApp mainApp;
	public LoadingDialog progressDialog;
	
    /**
     * Called from onCreate after super.onCreate and the dialog setup, so a subclass using data
     * binding must set its content view before calling super.onCreate.
     */
    public abstract void initView();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the manifest to name MainApp as the application class.
		mainApp = (MainApp) getApplicationContext();
		progressDialog = new LoadingDialog(this );
		initView();
		// 动态获取权限
		if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) 
				|| !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				|| !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
				|| !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// If any one of the four permissions is missing, all four are requested together under
			// request code 1.
			requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
					);
		}
	}

	public <T> void getResult(String response,Type type,ResultCallback<T> callback) {
		Logger.logDebug("response : " + response);

		// The caller's type must describe ResultTO<T>. The result is trusted to match.
		ResultTO<T> resultTO = GsonUtils.getInstance().fromJson(response, type);
		// Only 200 calls success, and only 202, 400 and 500 call failed. For 403 and any unlisted
		// code the callback gets neither call.
		switch (resultTO.code) {
			case 200: {//正确
				callback.success(resultTO.result);
				break;
			}
			case 202: {
				showToast(resultTO.msg);
				callback.failed(202);
				break;
			}
			case 400: {//错误给出提示错误信息
				showToast(resultTO.msg);
				callback.failed(400);
				break;
			}
			case 403: {//拒绝访问
				ContextUtils.startActivity(this, LoginActivity.class);
				finish();
				break;
			}
			case 500: {//给出异常提示信息
				// The message falls back from msg, to the result's toString, to a fixed network
				// error text.
				String msg = "";
				if (resultTO.msg != null) {
					msg = resultTO.msg;
				} else if (resultTO.result != null) {
					msg = resultTO.result.toString();
				} else {
					msg = "网络异常,请稍候再试";
				}
				showToast(msg);
				callback.failed(500);
				break;
			}
			default:
				break;
		}
	}

	public void showToast(String msg) {
		ContextUtils.toast(this, msg);
	}

	public boolean hasPermission( final String permission) {
		return ContextCompat.checkSelfPermission(this,permission) == PackageManager.PERMISSION_GRANTED;
	}

	public void requestPermissions(String...  permissions){
		ActivityCompat.requestPermissions(this,permissions,1);
	}
	
	/**
	 * 加载对话框
	 */
	public void showLoading() {
		try {
			// The isShowing checks make repeated show or hide calls harmless, and any exception
			// from the dialog is printed and swallowed.
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏对话框
	 */
	public void hideLoading() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		 MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After the switch, the event still goes to the superclass handler, except on the branch
		// that exits the process.
		switch (event.getAction()) {
			case KeyEvent.KEYCODE_BACK: onBackPressed();
			break;
			case KeyEvent.KEYCODE_POWER:
				onPause();
				break;
			case KeyEvent.KEYCODE_HOME:
				// Runs pending finalizers, then ends the whole process rather than only this
				// activity.
				System.runFinalization();
				System.exit(0);
				break;
			default:
			 
		}
		return super.onKeyDown(keyCode, event);
	}
}
