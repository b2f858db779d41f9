package app.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A delegating {@code SSLSocketFactory} implementation.
 * <p>
 * Every socket created by the delegate is passed to {@link #configureSocket(SSLSocket)}, which subclasses override.</p>
 *
 */
public class DelegatingSSLSocketFactory extends SSLSocketFactory {

    /** fields **/

    final SSLSocketFactory delegate;

    /** constructors **/

    /**
     * Default constructor.
     *
     * @param delegate a non-{@code null} delegating factory instance.
     *
     * @throws IllegalArgumentException If the given factory is {@code null}.
     */
    public DelegatingSSLSocketFactory(final SSLSocketFactory delegate) {
        // A null delegate is rejected at once, so later calls never see a null delegate.
        super();

        if (null == delegate) {
            throw new IllegalArgumentException("delegating SSL socket factory can not be null");
        }

        this.delegate = delegate;
    }

    /** methods **/

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Every overload casts the delegate's socket to SSLSocket, so the delegate must return SSL
     * sockets or a ClassCastException follows; each result then goes through configureSocket.
     */
    @Override
    public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
        return configureSocket((SSLSocket) delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        return configureSocket((SSLSocket) delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        return configureSocket((SSLSocket) delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        return configureSocket((SSLSocket) delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        return configureSocket((SSLSocket) delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Method to configure the given {@code Socket}.
     * <p>
     * Subclasses override this method; the base implementation throws a {@link NullPointerException}.</p>
     *
     * @param socket the socket to be configured.
     * @return The configured socket.
     */
    protected SSLSocket configureSocket(final SSLSocket socket) {
        // Without an override, every createSocket call ends in a NullPointerException here, after
        // the delegate has already opened a socket.
        throw null;
    }

}
