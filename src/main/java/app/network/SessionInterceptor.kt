package app.network

import app.fritz.tr064.DeviceConfigService
import app.net.bodyString
import de.zalriza.efa.api.models.RestError
import fritz.client.FritzClient.ClientSettings
import okhttp3.Call
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

/** An interceptor which adds the session id to the HTTP header. If a sessionId
 * is present, it is added to the header. Instead no sessionId is present, it is
 * renewed. After the server has rejected the sessionId, it will be created
 * again and the request is sent once more.
 * */
class SessionInterceptor(private val config: ClientSettings,
                         private val deviceConfigTr064: DeviceConfigService) : Interceptor {

    /**
     * Shared across all requests through this interceptor; null or empty triggers a renewal before
     * sending.
     */
    private var sessionId: String? = null

    /**
     * With no sessionId the header carries the literal text "null" after the prefix.
     */
    private fun buildAuthHeader(): Headers = Headers.headersOf("authorization", "AVM-SID $sessionId")

    // On failure the sessionId is reset to null.
    private fun renewSessionId(enclosingCall: Call) {
        val sid = try {
            config.getLoggerInstance().d("renewing sessionId (REST)")
            // Tied to the enclosing call so cancelling that call also cancels the renewal.
            val sidResponse = deviceConfigTr064.createUrlSidCancellable(enclosingCall)

            // The sid is kept only when isSidValid() returns false; otherwise the sessionId
            // becomes null.
            if (sidResponse.isSidValid()) null else sidResponse.getSid()
        } catch (e: Exception) {
            config.getLoggerInstance().d("renew sessionId failed (REST): ${e.message}")
            null
        }

        sessionId = sid
    }

    // Renews the sessionId when none is set, or when the server answers 403, or 400
    // with error code 202 or 3001; in the latter case the request is retried once.
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url

        // The first request without a session is sent once, after renewal, with no further retry.
        var response = if (sessionId.isNullOrEmpty()) {
            renewSessionId(chain.call())
            chain.proceed(request.newBuilder().url(url).headers(buildAuthHeader()).build())
        } else {
            val authResponse = chain.proceed(request.newBuilder().url(url).headers(buildAuthHeader()).build())
            // && binds tighter than ||, so the body check applies only to 400; any 403 renews
            // directly.
            if (authResponse.code == 403 || authResponse.code == 400 &&
                RestError.parseErrors(authResponse.bodyString())?.any { it.code == 202 || it.code == 3001 } == true) {
                authResponse.close()
                renewSessionId(chain.call())
                // The retry happens once; a second rejection is returned to the caller as is.
                chain.proceed(request.newBuilder().url(url).headers(buildAuthHeader()).build())
            } else {
                authResponse
            }
        }

        return response
    }
}
