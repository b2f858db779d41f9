/*
 * Wraps each request in the chain so that a SocketException thrown while proceeding is reported to
 * the logger as a new Exception naming the method and redacted URL. Other exceptions pass through
 * without being logged.
 */
package app.security

import java.net.SocketException

import app.logredact.LogRedactor
import core.Logger

import okhttp3.Interceptor
import okhttp3.Response

//******************************************************************************
// HTTP Logging
//
// Reports socket errors raised while performing a request to the logger and
// rethrows them.
//******************************************************************************
class ErrorLoggingInterceptor(private val logger: Logger) : Interceptor
{
    override fun intercept(chain: Interceptor.Chain) : Response
    {
        return chain.let { c ->
            c.request().let { request ->
                try
                {
                    c.proceed(request)
                }
                catch (e: SocketException)
                {
                    logger.logError(Exception("Error while performing request ${request.method} ${LogRedactor.redactUrl(request.url)}", e))
                    // The original exception is rethrown, so callers see the same failure; the
                    // logged wrapper exists only for the report.
                    throw e
                }
            }
        }
    }
}
