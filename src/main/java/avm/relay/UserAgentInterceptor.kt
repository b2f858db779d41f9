/*
 * Sets a User-Agent header on each request. The value is computed once per interceptor instance on
 * first use and reused after that.
 */
package avm.relay

import app.acm.AcmSetup
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
	private val userAgent = lazy { computeUserAgent() }

	private fun getUserAgent(): String = userAgent.value

	/**
	 * Treats an empty string like null and throws, so that computeUserAgent falls into its catch
	 * and returns "".
	 */
	private fun requireNonEmpty(value: String?): String {
		return value?.let { v ->
			when (v.isEmpty()) {
				true -> null
				else -> v
			}
		} ?: throw IllegalArgumentException("Required value was null.")
	}

	// Uses the configured user agent, or "<name>/<version>" when none is set
	private fun computeUserAgent(): String {
		return try {
			when (val ua = AcmSetup.callbacks.userAgent?.let { if (it.isEmpty()) null else it }) {
				null -> "${requireNonEmpty(AcmSetup.callbacks.appName)}/${requireNonEmpty(AcmSetup.callbacks.appVersion)}"
				else -> ua
			}
		} catch (e: Exception) {
			""
		}
	}

	override fun intercept(chain: Interceptor.Chain): Response {
		// An empty agent, produced when no name or version is available, leaves the request
		// untouched rather than sending an empty header.
		val originalRequest = when (getUserAgent().isEmpty()) {
			true -> chain.request()
			else -> chain.request()
				.newBuilder().header("User-Agent", getUserAgent())
				.build()
		}

		return chain.proceed(originalRequest)
	}
}
