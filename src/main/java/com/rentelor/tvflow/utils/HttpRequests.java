/*
 * Builds Volley string requests for GET and POST and adds them to the application's request queue.
 * Both use the static headers map, which starts with fixed client headers and has its device id
 * headers refreshed on every call. They also share one session cookie, which GET responses capture
 * from Set-Cookie and every later request sends back. Each call first installs the default SSL
 * socket factory through TrustAllCerts. Each request then copies the shared headers, so per-call
 * headers stay out of the shared map.
 */
package com.rentelor.tvflow.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.rentelor.tvflow.MainApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequests {

    /**
     * Holds only the name=value part of the last Set-Cookie a GET response carried. It is shared
     * by all requests and written on Volley's network thread.
     */
    private static String cookie;
    /**
     * Public and mutable: anything put here is sent with every later request.
     */
    public static Map<String, String> headers = new HashMap<>();

    static {
        headers.put("phoneType", "android");
        headers.put("phone_type", "android");
        headers.put("product", "shoptv");
    }

    /**
     * Joins params as &key=value with URL-encoded values, then turns the leading & into ?; for
     * example a=1 and b=x y give url?a=1&b=x+y. Any exception, such as a null value, leaves the
     * url unchanged.
     */
    private static String appendParams(String url, Map<String, String> params) {
        if (params != null && params.size() != 0) {
            StringBuilder builder = new StringBuilder();
            try {
                for (String key : params.keySet()) {
                    builder.append("&").append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8"));
                }

                return url.concat(builder.replace(0, 1, "?").toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public static void postRequest(Context context, String url, Response.Listener<String> success, Response.ErrorListener fail, final String body, final Map<String, String> varHeads, final String contentType, String tag) {
        TrustAllCerts.trustAllCertificates();
        MainApp app = (MainApp) context.getApplicationContext();
        // Refreshes the device id headers in the shared map before the request copies it.
        putDeviceHeaders(app);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, success, fail) {
            @Override
            public String getBodyContentType() {
                // A null or empty content type falls back to application/json.
                if (contentType != null && !contentType.equals("")) {
                    return contentType;
                }
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Works on a copy, so this request's additions stay local. The charset and
                // encoding headers are added only when a cookie exists, and varHeads goes last, so
                // it overrides any earlier key.
                Map<String, String> headers = new HashMap<>(HttpRequests.headers);
                if (cookie != null && cookie.length() > 0) {
                    headers.put("cookie", cookie);
                    headers.put("Charset", "UTF-8");
                    headers.put("Accept-Encoding", "gzip,deflate");
                }
                if (varHeads != null) headers.putAll(varHeads);
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // With no body, Volley's default body built from getParams is used.
                if (body == null) return super.getBody();
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                return body.getBytes();
            }
        };
        // 120-second timeout, no retries, backoff multiplier 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1));
        // A tag lets callers cancel these requests through the queue by tag.
        if (!StringUtils.isEmpty(tag)) stringRequest.setTag(tag);
        app.getRequestQueue().add(stringRequest);
    }

    public static void getRequest(Context context, String url, Response.Listener<String> success, Response.ErrorListener fail, Map<String, String> params, final Map<String, String> varHeads, String tag) {
        TrustAllCerts.trustAllCertificates();
        // Params go into the query string, since a GET request carries no body.
        url = appendParams(url, params);
        Logger.logDebug(url);
        MainApp app = (MainApp) context.getApplicationContext();
        putDeviceHeaders(app);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, success, fail) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Parses the body first. The cookie handling below only affects later requests,
                // not this response.
                Response<String> result = super.parseNetworkResponse(response);
                String cookie = response.headers.get("Set-Cookie");
                if (cookie != null) {
                    // Keeps the text before the first semicolon; for example SID=abc; Path=/ gives
                    // SID=abc. Volley's headers map holds one value per name, so when several
                    // Set-Cookie headers arrive, only one of them reaches this code.
                    int end = cookie.indexOf(";");
                    String cookieName = end >= 0 ? cookie.substring(0, end) : cookie;
                    // Either branch leaves the field equal to cookieName.
                    if (HttpRequests.cookie != null) {
                        if (!HttpRequests.cookie.equals(cookieName)) {
                            HttpRequests.cookie = cookieName;
                        }
                    } else {
                        HttpRequests.cookie = cookieName;
                    }
                }
                return result;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>(HttpRequests.headers);
                if (cookie != null && cookie.length() > 0) {
                    headers.put("cookie", cookie);
                    headers.put("Charset", "UTF-8");
                    headers.put("Accept-Encoding", "gzip,deflate");
                }
                if (varHeads != null) headers.putAll(varHeads);
                return headers;
            }
        };
        if (!StringUtils.isEmpty(tag)) stringRequest.setTag(tag);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1));
        app.getRequestQueue().add(stringRequest);
    }

    /**
     * Runs on every request, so the headers carry whatever DeviceUtils.getDeviceId returns at that
     * moment.
     */
    private static void putDeviceHeaders(MainApp app) {
        headers.put("deviceId", DeviceUtils.getDeviceId(app));
        headers.put("device_id", DeviceUtils.getDeviceId(app));
    }
}
