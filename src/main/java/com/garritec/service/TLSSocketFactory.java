/*
 * Creates SSL sockets through a delegate factory taken from a default TLS context, and passes
 * every created socket through one helper that adds TLSv1.1 and TLSv1.2 to its enabled protocols
 * where the socket supports them. Cipher suite queries go straight to the delegate. The delegate
 * is built once in the constructor, and each createSocket overload then works on its own, with no
 * state shared between calls.
 */
package com.garritec.service;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory for API 21 and below, where TLSv1.1 and TLSv1.2 are supported but not enabled
 * by default. It wraps the platform factory of a default TLS context and enables those protocols
 * on every socket it creates (keeping whatever else the socket had enabled).
 */
public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * Checked in this order, so when both are missing they are appended as TLSv1.1 and then
     * TLSv1.2.
     */
    private static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    private final SSLSocketFactory delegate;

    /**
     * Throws if no TLS context is available or it fails to initialise. The nulls passed to init
     * select the default key managers, trust managers and random source.
     */
    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // This socket is not yet connected, so its protocols are set before any handshake can
        // start, once the caller connects it.
        return enableTLSOnSocket(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps a socket that is already connected; autoClose decides whether
        // closing the SSL socket also closes the underlying one.
        return enableTLSOnSocket(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(address, port, localAddress, localPort));
    }

    /** Adds TLSv1.1 and TLSv1.2, where the socket supports them, to its enabled protocols. */
    private Socket enableTLSOnSocket(Socket socket) {
        // Any socket that is not an SSLSocket is returned unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            // A mutable copy is needed because Arrays.asList gives a fixed-size list that cannot
            // take add. Example: enabled [TLSv1] and supported [TLSv1, TLSv1.1, TLSv1.2] ends as
            // [TLSv1, TLSv1.1, TLSv1.2]; nothing already enabled is dropped.
            List<String> enabled = new ArrayList<String>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : TLS_PROTOCOLS) {
                if (supported.contains(protocol) && !enabled.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            // Only this write-back takes effect, because the lists above are copies.
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }
}
