/*
 * Wraps another SSLSocketFactory so that every socket it creates gets the same handshake-completed
 * listener before it is returned. Each of the six createSocket overloads forwards its arguments to
 * the delegate and passes the result through listen, while the cipher-suite queries forward
 * unchanged. It can be used anywhere an SSLSocketFactory is accepted, to be told when each TLS
 * handshake finishes.
 */
package com.rentelor.tvflow.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 包装 SSLSocketFactory，给创建的每个 SSLSocket 加上握手监听
 */
public class HandshakeSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;
    private final HandshakeCompletedListener listener;

    public HandshakeSocketFactory(SSLSocketFactory delegate, HandshakeCompletedListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    /**
     * Sockets that aren't SSLSockets are returned unchanged, with no listener attached.
     */
    private Socket listen(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).addHandshakeCompletedListener(listener);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * The listener goes on the unconnected socket now, so the handshake after a later connect
     * still reports to it.
     */
    @Override
    public Socket createSocket() throws IOException {
        return listen(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return listen(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return listen(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return listen(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return listen(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return listen(delegate.createSocket(address, port, localAddress, localPort));
    }
}
