/*
 * Builds OkHttp clients that trust exactly one certificate, read from a stream, instead of the
 * platform's default roots. buildClientBuilder loads that certificate into an empty in-memory
 * KeyStore and derives a trust manager from it. It also sets timeouts, the User-Agent and BASIC
 * logging interceptors, and a hostname check based on the peer certificate's subject. createClient
 * builds the result as is, while createAuthenticatedClient first adds a digest authenticator. The
 * certificate stream is consumed and closed during the build, so each call needs a fresh stream.
 */
package avm.relay

import app.acm.AcmSetup
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import java.io.IOException
import java.io.InputStream
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import com.burgstaller.okhttp.DispatchingAuthenticator
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object TlsConfig {
	@Throws(IOException::class, KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
	private fun buildClientBuilder(timeout: Int, certificateStream: InputStream): OkHttpClient.Builder {
		val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
		trustManagerFactory.init(loadKeyStore(certificateStream))
		val trustManagers = trustManagerFactory.trustManagers
		// OkHttp's sslSocketFactory needs an X509TrustManager alongside the socket factory, so the
		// first trust manager must be one; anything else aborts with IllegalStateException.
		if (trustManagers.size < 1 || trustManagers[0] !is X509TrustManager) {
			throw IllegalStateException("No suitable TrustManager")
		}

		val sslContext = SSLContext.getInstance("TLS")
		sslContext.init(null, arrayOf<TrustManager>(trustManagers[0]), null)

		// Connect and read timeouts both take the given milliseconds, so 30_000 from RelayClient
		// gives 30 seconds each.
		return OkHttpClient.Builder()
			.connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
			.readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
			.addInterceptor(UserAgentInterceptor())
			.addInterceptor(HttpLoggingInterceptor(AcmLogListener()).setLevel(HttpLoggingInterceptor.Level.BASIC))
			.sslSocketFactory(sslContext.socketFactory, trustManagers[0] as X509TrustManager)
			.hostnameVerifier(hostnameVerifier())
	}

	private fun hostnameVerifier(): HostnameVerifier {
		return HostnameVerifier { hostname, session -> verifyHostname(hostname, session) }
	}

	// Accepts the host only if it matches the CN of the peer certificate's subject
	private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
		try {
			val cert = session.peerCertificates[0]
			val subject = (cert as X509Certificate).subjectX500Principal.toString()
			// Splitting the subject on commas turns "CN=box.local, O=Org" into "CN=box.local" and
			// " O=Org", which is why each part is trimmed below.
			val split = subject.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

			for (string in split) {
				val part: String = string
				// The loop trims characters at or below space from both ends, like String.trim.
				// index first advances past leading ones, then end moves back past trailing ones,
				// and the loop stops at the first non-space from the right.
				var end = part.length - 1
				var startFound = false
				var index = 0
				while (index <= end) {
					val checkIndex = if (!startFound) index else end
					val match = part[checkIndex].code <= ' '.code

					if (!startFound) {
						if (!match) {
							startFound = true
						} else {
							index++
						}
					} else if (match) {
						end--
					} else {
						break
					}
				}
				// An all-blank part such as "  " leaves index at 2 and end at 1, so it yields an
				// empty string that fails the CN= test.
				val dn = part.subSequence(index, end + 1).toString()
				// Only the first CN= part decides the result, and the comparison ignores case, so
				// "Box.Local" matches host "box.local".
				if (dn.startsWith("CN=")) {
					return hostname.equals(dn.substring(3), ignoreCase = true)
				}
			}
		} catch (e: Exception) {
			// Any failure, such as a missing or non-X509 peer certificate, is logged and falls
			// through to rejecting the host.
			AcmSetup.callbacks.logger.logError("TLS", "Host name verification failed", e)
		}
		return false
	}

	@Throws(CertificateException::class)
	private fun parseCertificate(certificateFactory: CertificateFactory, certificateStream: InputStream): Certificate {
		try {
			return certificateFactory.generateCertificate(certificateStream)
		} finally {
			// The caller's stream is closed after this one read whether parsing succeeds or
			// throws, and a failure to close is ignored.
			try {
				certificateStream.close()
			} catch (ignore: IOException) {
			}
		}
	}

	@Throws(CertificateException::class, KeyStoreException::class, NoSuchAlgorithmException::class, IOException::class)
	private fun loadKeyStore(certificateStream: InputStream): KeyStore {
		val certificateFactory = CertificateFactory.getInstance("X.509")

		val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
		// Loading with null creates an empty store, so the one certificate added below is the only
		// trust anchor.
		keyStore.load(null, null)
		val certificate: Certificate = parseCertificate(certificateFactory, certificateStream)
		keyStore.setCertificateEntry("ca_new", certificate)
		return keyStore
	}

	@Throws(IOException::class, KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
	fun createClient(timeout: Int, certificateStream: InputStream): OkHttpClient {
		return buildClientBuilder(timeout, certificateStream).build()
	}

	@Throws(IOException::class, KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
	fun createAuthenticatedClient(timeout: Int, username: String, password: String, certificateStream: InputStream): OkHttpClient {
		val builder = buildClientBuilder(timeout, certificateStream)

		val authenticator = DispatchingAuthenticator.Builder()
			.with("digest", DigestAuthenticator(Credentials(username, password)))
			.build()
		// The dispatcher answers authentication challenges with the "digest" scheme using the
		// given username and password.
		builder.authenticator(authenticator)

		return builder.build()
	}
}
