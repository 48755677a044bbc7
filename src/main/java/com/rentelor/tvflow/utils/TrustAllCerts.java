/*
 * Installs a process-wide default socket factory for HttpsURLConnection. The factory is built on a
 * TLS context that uses this trust manager, and it is wrapped so that each handshake is logged.
 * Server chains are checked by the platform's default trust manager. The trust manager array is
 * created once, while every call builds and installs a fresh context.
 */
package com.rentelor.tvflow.utils;

import com.alibaba.fastjson.JSON;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCerts implements X509TrustManager {

    private static final X509Certificate[] acceptedIssuers = new X509Certificate[0];
    private static TrustManager[] trustManagers;

    public static void trustAllCertificates() {

        // Created on the first call and reused afterwards.
        if (trustManagers == null) {
            trustManagers = new TrustManager[]{new TrustAllCerts()};
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            Logger.logError("设置当前SSL协议版本：" + context.getProtocol());
            // No key managers are given, so no client certificate is offered.
            context.init(null, trustManagers, new SecureRandom());
            Logger.logError("当前请求SSL的参数：" + JSON.toJSONString(context.getSupportedSSLParameters()));
            Logger.logError("当前请求SSL支持的协议：" + JSON.toJSONString(context.getSupportedSSLParameters().getProtocols()));
            // Applies to every HttpsURLConnection created afterwards in the process that doesn't
            // set its own factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeSocketFactory(context.getSocketFactory(), new HandshakeListener()));
        } catch (NoSuchAlgorithmException e) {
            // On either failure the previous default factory stays in place.
            e.printStackTrace();
            Logger.logError("setDefaultSSLSocketFactory 失败，NoSuchAlgorithmException");
            Logger.logThrowable(e);
        } catch (KeyManagementException e) {
            e.printStackTrace();
            Logger.logError("setDefaultSSLSocketFactory 失败，KeyManagementException");
            Logger.logThrowable(e);
        }

    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // Delegates to the system trust manager, so a chain the system store rejects throws
        // CertificateException and fails the handshake.
        systemTrustManager().checkServerTrusted(x509Certificates, s);
    }

    // the platform's default trust manager, backed by the system CA store
    private static X509TrustManager systemTrustManager() throws CertificateException {
        // Builds a new factory on every check and uses the first X509TrustManager it yields. Setup
        // errors surface as CertificateException.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array, so no accepted issuers are advertised for client certificates.
        return acceptedIssuers;
    }
}
