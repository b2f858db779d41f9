/*
 * Replaces the User-Agent header of every request with the configured string; an empty string
 * leaves requests as they are. The constructor is internal, so only this module can create it.
 */
package app.security

import okhttp3.Interceptor
import okhttp3.Response

//******************************************************************************
// Adds a specific user agent to the request if configured
//******************************************************************************
class UserAgentInterceptor internal constructor(private val userAgent : String) : Interceptor
{
    override fun intercept(chain : Interceptor.Chain) : Response
    {
        val request = if (userAgent.isEmpty()) { chain.request() }
                      else                     { chain.request().newBuilder().header("User-Agent", userAgent).build() }

        return chain.proceed(request)
    }
}
