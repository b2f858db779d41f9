package app.network

import okhttp3.Interceptor
import okhttp3.Response

/** A delegate based interceptor. Without a delegate, or if the delegate
 * gives no response, the call proceeds unchanged.
 */
class DelegatingInterceptor: Interceptor {

    private var delegate: Interceptor? = null

    /**
     * A null response from the delegate counts as no answer and the call proceeds unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        delegate.also {
            if (it != null) {
                val response: Response? = it.intercept(chain)
                if (response != null) {
                    return response
                }
            }
        }

        // Fallthrough
        return chain.proceed(chain.request())
    }
}
