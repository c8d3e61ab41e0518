/*
 * Supplies TLS sockets for the https scheme of the client built in PayHttpUtil. The superclass
 * receives the trust store, but both createSocket overrides take their sockets from a separate TLS
 * SSLContext initialized with the platform's default key and trust managers.
 */
package com.ixvevio.pay;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 基于TLS SSLContext创建套接字的SSL套接字工厂，使用系统默认的证书信任
 */
public final class PaySSLSocketFactory extends SSLSocketFactory
{
    /**
     * The field initializer runs after super(truststore) returns and before the constructor body
     * calls init; getInstance can throw NoSuchAlgorithmException, which the constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public PaySSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException
    {
        super(truststore);

        // 传入null时使用系统默认的TrustManager
        sslContext.init(null, null, null);
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port,
                                     boolean autoClose) throws IOException
    {
        // Layers TLS over an already connected socket rather than opening a new connection.
        return sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
    }

    @Override
    public final Socket createSocket() throws IOException
    {
        return sslContext.getSocketFactory().createSocket();
    }
}
