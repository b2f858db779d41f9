/*
 * Prepares an OkHttpClient.Builder for TLS with a PinningTrustManager bound to the request host.
 * configure parses the base URL and passes its protocol and host to pinTls, which acts only on
 * https. pinTls initialises a TLS SSLContext with that trust manager and keeps the cipher suites
 * and protocols that the context supports and that ConfiguredClient also lists. It then installs
 * that result twice: in a socket factory that sets it on each socket it configures, and in the
 * ConnectionSpec OkHttp uses. The trust manager object given to the context is the same one handed
 * to the builder.
 */
package app.net

import de.zalriza.efa.core.soap.PinningTrustManager

import app.api.FingerprintStore
import fritz.client.FritzClient.ClientSettings

import api.error.ConfiguredClient

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

import core.Logger

import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object SslConfigurator {
    private fun verifyAll(hostname: String?, session: SSLSession?): Boolean = true

    @JvmStatic
    fun hostnameVerifier(): HostnameVerifier = HostnameVerifier { hostname, session -> verifyAll(hostname, session) }

    /**
     * Replaces a socket's enabled cipher suites and protocols with the filtered lists when the
     * DelegatingSSLSocketFactory base hands it to configureSocket.
     */
    private class ParameterSocketFactory(
        private val parameters: SSLParameters,
        factory: SSLSocketFactory,
    ) : DelegatingSSLSocketFactory(factory) {
        override fun configureSocket(socket: SSLSocket): SSLSocket {
            socket.enabledCipherSuites = parameters.cipherSuites
            socket.enabledProtocols = parameters.protocols
            return socket
        }
    }

    /**
     * Comma-joins values for the debug log with no spaces; a null array prints as "null" and an
     * empty one as an empty string, e.g. [a, b] gives "a,b".
     */
    private fun joinList(data: Array<String>?): String {
        if (data == null) {
            return "null"
        }
        val builder = StringBuilder()
        for (value in data) {
            if (builder.isNotEmpty()) {
                builder.append(",")
            }
            builder.append(value)
        }
        return builder.toString()
    }

    /**
     * Returns the supported names that also appear in requested, in the order of supported:
     * requested [X, Y] with supported [Y, Z, X] gives [Y, X]. If either input is null or nothing
     * matches, the result is empty and the whole supported list is logged at debug level.
     */
    private fun filterSupported(
        requested: List<String>?,
        supported: Array<String>?,
        logger: Logger,
    ): Array<String> {
        var names = emptyArray<String>()
        if (supported != null && requested != null) {
            val list = ArrayList<String>()
            for (value in supported) {
                if (requested.contains(value)) {
                    list.add(value)
                }
            }
            names = list.toTypedArray()
        }
        if (names.isEmpty()) {
            logger.debug("Supported: ${joinList(supported)}")
        }
        return names
    }

    /**
     * The two-array SSLParameters constructor sets only cipher suites and protocols; other
     * supported parameters are not carried over.
     */
    private fun filterParameters(supportedParameters: SSLParameters, logger: Logger): SSLParameters {
        return SSLParameters(
            filterSupported(ConfiguredClient.CIPHER_SUITES, supportedParameters.cipherSuites, logger),
            filterSupported(ConfiguredClient.TLS_VERSIONS, supportedParameters.protocols, logger),
        )
    }

    private fun createSocketFactory(sslContext: SSLContext, sslParameters: SSLParameters): ParameterSocketFactory {
        val baseFactory = sslContext.socketFactory
        return ParameterSocketFactory(sslParameters, baseFactory)
    }

    private fun buildConnectionSpecs(sslParameters: SSLParameters): List<ConnectionSpec> {
        // Starts from MODERN_TLS and overrides its suites and versions with the filtered lists, so
        // the spec matches what the socket factory enables. OkHttp's builder rejects an empty
        // list, so an empty intersection makes this throw.
        val builder = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
        builder.cipherSuites(*sslParameters.cipherSuites)
        builder.tlsVersions(*sslParameters.protocols)
        return listOf(builder.build())
    }

    private fun pinTls(
        httpClientBuilder: OkHttpClient.Builder,
        scheme: String,
        host: String,
        fingerprintPinningStore: FingerprintStore?,
        logger: Logger,
    ) {
        // Any scheme other than https, compared without case, leaves the builder untouched.
        if (!"https".equals(scheme, ignoreCase = true)) {
            return
        }
        val context = SSLContext.getInstance("TLS")
        val trustManagers = arrayOf<TrustManager>(PinningTrustManager(host, fingerprintPinningStore, logger))
        // Null key managers and random source select the defaults; the trust manager array holds
        // only the pinning trust manager.
        context.init(null, trustManagers, null)
        // Read after init, because the context must be initialised before its parameters or socket
        // factory are used.
        val sslParameters = context.supportedSSLParameters
        val filteredParams = filterParameters(sslParameters, logger)
        val socketFactory = createSocketFactory(context!!, filteredParams)
        // OkHttp needs the X509TrustManager together with a custom socket factory, and this is the
        // same instance the context was initialised with.
        val trustManager = trustManagers[0] as X509TrustManager
        httpClientBuilder.sslSocketFactory(socketFactory, trustManager)
        httpClientBuilder.connectionSpecs(buildConnectionSpecs(filteredParams))
    }

    @JvmStatic
    fun configure(
        httpClientBuilder: OkHttpClient.Builder,
        config: ClientSettings,
        baseUrl: String?,
    ) {
        // Nothing is configured when isSslEnabled returns true or baseUrl is null.
        if (!config.isSslEnabled() && baseUrl != null) {
            val url = try {
                URL(baseUrl)
            } catch (exception: MalformedURLException) {
                // A malformed base URL is logged and the builder is left as it was.
                config.getLoggerInstance().error(exception)
                return
            }
            pinTls(
                httpClientBuilder,
                url.protocol,
                url.host,
                config.getDeviceListener(),
                config.getLoggerInstance(),
            )
        }
    }
}
