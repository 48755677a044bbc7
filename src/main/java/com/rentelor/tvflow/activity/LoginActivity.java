/*
 * Runs the TV app's login screen. It reaches the main screen by one of three routes: cached
 * credentials with a shop id found in onResume, the manual form, or a QR code whose server-side
 * login is polled every three seconds. The manual and QR routes both end in loginSuccess, which
 * caches the credentials, requests the shop record and registers the push token. The shop
 * request's success callback caches shop fields, starts MainActivity and finishes this screen. The
 * fields hasUser, first and pauses are shared by showCode, onPause and pollQrLogin to keep one
 * poll loop per visible period and to stop it once a user is known.
 */
package com.rentelor.tvflow.activity;

import app.binding.LoginBinding;
import app.callback.ResultCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.rentelor.tvflow.R;
import com.rentelor.tvflow.bean.LoginInfo;
import com.rentelor.tvflow.bean.ResultTO;
import com.rentelor.tvflow.bean.Shop;
import com.rentelor.tvflow.utils.DeviceUtils;
import com.rentelor.tvflow.utils.GsonUtils;
import com.rentelor.tvflow.utils.HttpRequests;
import com.rentelor.tvflow.utils.ImageUtils;
import com.rentelor.tvflow.utils.Logger;
import com.rentelor.tvflow.utils.PrefUtils;
import com.rentelor.tvflow.utils.StringUtils;
import com.rentelor.tvflow.utils.UpdateChecker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    private LoginBinding binding;


    /**
     * Current login values: read from preferences, overwritten from the form on manual login or
     * from the server on QR login, then cached by loginSuccess and used to build the shop and push
     * requests.
     */
    private String compId;
    private String custId;
    private String username;
    private String password;
    /**
     * Random UUID shown in the QR code with a "TV/" prefix and used as the lookup key when
     * polling; replaced on every showNewQrCode call.
     */
    private String qrCode;

    /**
     * Read from the launching intent in onCreate, defaulting to 0 when absent; only the value 1
     * disables the automatic jump to the main screen in onResume.
     */
    private int logout;

    /**
     * True stops the QR poll loop; set once a user is known and on pause, and cleared only when
     * showCode starts a new poll cycle.
     */
    boolean hasUser;

    /**
     * Prefills the form from preferences, leaving a field as laid out when its stored value is
     * empty, wires both clickable views to onClick, shows the version and starts the update check;
     * version name 2.1 with code 21 shows as V2.1(21).
     */
    @Override
    public void initView() {
        //自动填充连锁代码，顾客编号，用户名，密码
        custId = PrefUtils.getString("custId", this);
        compId = PrefUtils.getString("compId", this);
        username = PrefUtils.getString("username", this);
        password = PrefUtils.getString("password", this);

        binding.loginButton.setOnClickListener(this);
        binding.qrcodeImage.setOnClickListener(this);

        if (!StringUtils.isEmpty(custId))
            binding.custIdEdit.setText(custId);
        if (!StringUtils.isEmpty(compId))
            binding.compIdEdit.setText(compId);
        if (!StringUtils.isEmpty(username))
            binding.usernameEdit.setText(username);
        if (!StringUtils.isEmpty(password))
            binding.passwordEdit.setText(password);
        //显示版本号
        int versionCode = DeviceUtils.getVersionCode(this);
        String versionName = DeviceUtils.getVersionName(this);
        binding.versionText.setText("V" + versionName + "(" + versionCode + ")");
        //检查更新
        checkUpdate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_login:
                // Disabled until the request settles so repeated presses send no duplicate logins;
                // every exit of login() re-enables it, either directly or through showCode.
                binding.loginButton.setEnabled(false);
                login();
                break;
            // Swaps in a new code without restarting the poll; a running loop reads the new qrCode
            // on its next request.
            case R.id.iv_qrcode:
                showNewQrCode();
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {

        //检查网络
        if (!DeviceUtils.isNetworkAvailable(this)) {
            //网络无连接
            //恢复登录按钮,提示用户,配置网络
            binding.loginButton.setEnabled(true);
            showToast("网络异常，请检查网络设置");
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

            return;
        }

        // Chain code, store number and user name are required; the password may be empty and is
        // sent as is.
        if (TextUtils.isEmpty(binding.custIdEdit.getText()) ||
                TextUtils.isEmpty(binding.compIdEdit.getText()) ||
                TextUtils.isEmpty(binding.usernameEdit.getText())) {
            showToast("请输入连锁代码、门店编号、用户名");
            // While a QR cycle is active, first is already 1, so showCode only re-enables the
            // button and keeps the current code.
            showCode();
            return;
        }

        // The chain code is upper-cased before it reaches the URL and the cache, so abc01 is sent
        // and saved as ABC01.
        custId = binding.custIdEdit.getText().toString().toUpperCase();
        compId = binding.compIdEdit.getText().toString();
        username = binding.usernameEdit.getText().toString();
        password = binding.passwordEdit.getText().toString();

        // The path carries the chain code, the store number and the fixed segment shoptv, with
        // login last.
        String url = String.format("https://api.vendor.example/s3connect/user/api/chain/%1$s/comp/%2$s/%3$s/login", custId, compId, "shoptv");

        Map<String, String> param = new HashMap<>();
        param.put("username", username);
        param.put("password", password);
        //设备id
        param.put("deviceId", DeviceUtils.getDeviceId(this));

        // Hidden again on a failure below, or by loginSuccess once the follow-up requests are
        // queued.
        showLoading();

        HttpRequests.postRequest(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // getResult receives the raw response with the ResultTO<String> type and this
                // callback; success continues to loginSuccess, and failed restores the form.
                getResult(s, new TypeToken<ResultTO<String>>() {
                }.getType(), new ResultCallback<String>() {
                    @Override
                    public void success(String s) {
                        binding.loginButton.setEnabled(true);
                        loginSuccess();
                    }
                    @Override
                    public void failed(int resultCode) {
                        showCode();
                        hideLoading();
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On network or server errors, the exception is logged, its message is shown and
                // the form is restored.
                Logger.logException("请求异常：", volleyError);
                showToast("网络或服务器异常" + volleyError.getMessage());
                showCode();

                hideLoading();
            }
        }, GsonUtils.getInstance().toJson(param), null, null, TAG);
    }


    /**
     * Shared end point of manual and QR login. apply writes the preferences asynchronously, which
     * is enough because the next steps use the fields, not the stored values. loadShopInfo and
     * sendPushToken only queue requests, so the loading indicator is hidden before the shop
     * arrives.
     */
    private void loginSuccess() {
        //缓存值
        SharedPreferences.Editor editor = PrefUtils.getPrefs(this).edit();
        editor.putString("custId", custId);
        editor.putString("compId", compId);
        editor.putString("username", username);
        editor.putString("password", password);
        editor.apply();

        //获取店铺信息并跳转
        loadShopInfo(custId, compId, username);

        //更新推送token
        sendPushToken();

        hideLoading();
    }

    /**
     * 更新推送信息
     */
    private void sendPushToken() {

        try {
            // The JPush registration id becomes the last path segment; any exception while
            // building or queuing this request is printed and swallowed, so login still proceeds.
            String token = JPushInterface.getRegistrationID(getApplicationContext());

            String url = "https://api.vendor.example/message/push/shoptv/app/android/token/"
                    + token;

            Map<String, String> param = new HashMap<>();
            // Joins chain code, store number and user name with underscores, for example
            // ABC01_003_u1; the map goes in the argument after the body, which is null here,
            // whereas login serializes its map as the body.
            param.put("user_id", custId + "_" + compId + "_" + username);

            HttpRequests.postRequest(this, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // Only logged; nothing in the login flow waits for this response.
                    Log.d("sendPushToken****", s);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.d("sendPushToken****", "失败");
                }
            }, null, param, null, TAG);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 加载店铺信息
     */
    private void loadShopInfo(final String custId, final String compId, final String username) {
        // The final parameters let the anonymous callbacks read them and shadow the fields of the
        // same names.
        String url = String.format("https://api.vendor.example/shop/chain/%1$s/comp/%2$s/getShopByCustIdAndCompId", custId, compId);

        HttpRequests.getRequest(this, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                getResult(s, new TypeToken<ResultTO<Shop>>() {
                }.getType(), new ResultCallback<Shop>() {
                    @Override
                    public void success(Shop shop) {
                        // A null shop ends the flow quietly: no message, no navigation, and the QR
                        // poll keeps running.
                        if (shop != null) {
                            // Stops the poll; the shopId cached next is what lets onResume skip
                            // this screen on later launches.
                            hasUser = true;
                            //缓存 店铺id/名字/logo
                            PrefUtils.putString("shopId", shop.id, getApplicationContext());
                            PrefUtils.putString("shopName", shop.name, getApplicationContext());
                            PrefUtils.putString("shopImg", shop.coverImg, getApplicationContext());

                            try {
                                // setInfo or displayEmpName may be missing; the exception is
                                // printed so navigation still happens.
                                PrefUtils.putInt("displayEmpName", shop.setInfo.displayEmpName.intValue(), getApplicationContext());
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            //跳转到主界面
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("custId", custId);
                            intent.putExtra("compId", compId);
                            intent.putExtra("username", username);
                            intent.putExtra("shopId", shop.id);
                            //启动界面
                            startActivity(intent);

                            // Removes the login screen from the back stack once MainActivity is
                            // started.
                            finish();
                        }
                    }

                    @Override
                    public void failed(int resultCode) {
                        // Only a toast; the credentials are cached but no new shopId is, so the
                        // next onResume shows this screen unless an earlier shopId remains.
                        showToast("获取门店参数失败");
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
            }
        }, null, null, TAG);

    }

    /**
     * Hands a fixed version-list address to UpdateChecker once per initView.
     */
    private void checkUpdate() {
        UpdateChecker.check(this, "http://dns.vendor.example:22002/ClientManagement/update/tvflow_versions.txt");
    }

    /**
     * 二维码登录功能
     */
    private void showNewQrCode() {
        // A fresh UUID each time, so once a code is replaced it is no longer polled.
        qrCode = UUID.randomUUID().toString();
        // Converts 230 dp to pixels to get the square size of the code image.
        int w = StringUtils.dp2px(LoginActivity.this, 230);
        Bitmap bitmap = ImageUtils.createQrCode("TV/"+qrCode, w, w);
        // On a null bitmap only a toast is shown, and the image view keeps its previous picture.
        if (bitmap == null) {
            showToast("转换二维码失败，请稍后重试");
            return;
        }
        binding.qrcodeImage.setImageBitmap(bitmap);
    }

    /**
     * 查询二维码登录信息
     */
    int times;
    /**
     * Asks the server whether a login has been bound to the current qrCode. A non-null LoginInfo
     * fills the four login fields and reuses loginSuccess; failures and network errors are
     * ignored, leaving the next poll to retry.
     */
    private void getQrCodeUser() {
            HttpRequests.getRequest(this, "https://api.vendor.example/s3connect/manager/user/"+qrCode
                    , new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            getResult(s, new TypeToken<ResultTO<LoginInfo>>() {
                            }.getType(), new ResultCallback<LoginInfo>() {
                                @Override
                                public void success(LoginInfo loginInfo) {
                                    if (loginInfo != null) {
                                        // Set before loginSuccess so that later scheduled polls
                                        // stop even while the shop request is pending.
                                        hasUser = true;
                                        custId = loginInfo.getCustId();
                                        compId = loginInfo.getCompId();
                                        username = loginInfo.getUserName();
                                        password = loginInfo.getPassword();

                                        loginSuccess();
                                    }
                                }

                                @Override
                                public void failed(int resultCode) {
                                }

                            });
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    }, null, null, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // binding is set before super.onCreate; initView dereferences it, so it must exist before
        // any base-class setup runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        super.onCreate(savedInstanceState);

        //是否注销的提醒
        logout = getIntent().getIntExtra("logout", 0);
    }
    //离开界面时停止二维码轮询，回来时 showCode 换新码重新轮询
    @Override
    public void onPause() {
        super.onPause();
        hasUser = true;
        // Resetting first lets the next showCode create a new code and start a new loop.
        first = 0;
        // Any runnable already posted captured the old count, so it now sees a mismatch and ends
        // without polling.
        pauses++;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(logout!=1) {
            //读取缓存的连锁代码，门店编号，用户名
            custId = PrefUtils.getString("custId", this);
            compId = PrefUtils.getString("compId", this);
            username = PrefUtils.getString("username", this);

            String shopId = PrefUtils.getString("shopId", this);
            // All four values are required, and shopId is only written after a successful shop
            // load; cached credentials without a loaded shop therefore fall through to the form.
            if (!StringUtils.isEmpty(custId) &&
                    !StringUtils.isEmpty(compId) &&
                    !StringUtils.isEmpty(username) &&
                    !StringUtils.isEmpty(shopId)) {
                hasUser = true;
                //直接启动主页面
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("custId", custId);
                intent.putExtra("compId", compId);
                intent.putExtra("username", username);
                intent.putExtra("shopId", shopId);

                //启动界面
                startActivity(intent);

                finish();
                return;
            }
        }

        // Reached after logout or with an incomplete cache: re-enables the button and, if no cycle
        // is active, shows a new code and starts polling.
        showCode();

    }
    /**
     * 0 means no QR cycle is active; showCode sets it to 1 and onPause clears it, so repeated
     * showCode calls after failed logins neither regenerate the code nor start a second loop.
     */
    int first=0;
    /**
     * Incremented on every pause; pollQrLogin captures it to detect a loop left over from an
     * earlier visible period.
     */
    int pauses=0;
    void showCode(){
        binding.loginButton.setEnabled(true);
        if (first==0) {
            first=1;

            showNewQrCode();

            // Cleared just before the loop starts, because onPause and earlier successes leave it
            // true.
            hasUser = false;
            pollQrLogin();
        }
    }


    private void pollQrLogin() {
        // a poll posted before a pause ends there, so a quick return doesn't leave two polls running
        final int pause = pauses;
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // A run continues only if no user is known and no pause happened since scheduling.
                // Only then is times tested: it must be at most 20 before incrementing. times
                // starts at 0 and counts across all cycles of this activity, so at most 21 lookups
                // run, about 3 to 63 seconds after the first showCode. The next check is scheduled
                // without waiting for the response.
                if(!hasUser&&pause==pauses&&times++<=20){
                    getQrCodeUser();
                    pollQrLogin();
                }
            }
        }, 3000);
    }
}
