/*
 * Logs the protocol, cipher suite and peer name of each completed TLS handshake it is registered
 * for. Output goes through Logger, so it appears only when Logger is enabled.
 */
package com.rentelor.tvflow.utils;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

class HandshakeListener implements HandshakeCompletedListener {

    @Override
    public void handshakeCompleted(HandshakeCompletedEvent event) {
        SSLSession session = event.getSession();
        Logger.logError("握手完成，当前请求SSL协议：protocol = " + session.getProtocol());
        Logger.logError("握手完成，当前请求SSL协议：cipherSuite = " + session.getCipherSuite());
        // getPeerPrincipal throws when the peer wasn't verified. That case is logged, and the
        // listener returns normally.
        try {
            Logger.logDebug("握手完成，当前请求SSL协议：peerName = " + session.getPeerPrincipal().getName());
        } catch (SSLPeerUnverifiedException e) {
            Logger.logError("握手完成，peerName异常，SSLPeerUnverifiedException");
            Logger.logThrowable(e);
        }
    }
}
