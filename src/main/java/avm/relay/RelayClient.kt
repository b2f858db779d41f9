/*
 * Builds the relay Retrofit API once, in the constructor. The bundled certificate resource becomes
 * the only trusted root for a TLS client with a 30 second timeout, and that client gets digest
 * authentication only when both username and password are non-empty. The resulting relayInterface
 * is assigned before the constructor returns. baseUrl is read at that moment, so changing it
 * affects only clients created afterwards.
 */
package avm.relay

import android.content.Context
import app.acm.CertificateResources
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RelayClient @Throws(
	IOException::class,
	KeyManagementException::class,
	KeyStoreException::class,
	NoSuchAlgorithmException::class,
	CertificateException::class
) constructor(context: Context, username: String? = null, password: String? = null) {

	companion object {
		/** The relay's address; a setting, so a run can point it at a local stand-in. */
		var baseUrl: String = "https://relay.example"
	}

	lateinit var relayInterface: RelayApi

	init {
		// A null or empty value in either credential falls back to the unauthenticated client.
		// Both branches open the same certificate resource, which TlsConfig closes after parsing
		// it.
		if (username != null && username.isNotEmpty() && password != null && password.isNotEmpty()) {
			val inputStream = context.resources.openRawResource(CertificateResources.certificate)
			initRelayService(TlsConfig.createAuthenticatedClient(30_000, username, password, inputStream))
		} else {
			val inputStream = context.resources.openRawResource(CertificateResources.certificate)
			initRelayService(TlsConfig.createClient(30_000, inputStream))
		}
	}

	private fun initRelayService(httpClient: OkHttpClient) {
		val relayService = Retrofit.Builder()
			.baseUrl(baseUrl)
			.client(httpClient)
			.addConverterFactory(GsonConverterFactory.create())
			.build()

		relayInterface = relayService.create(RelayApi::class.java)
	}
}
