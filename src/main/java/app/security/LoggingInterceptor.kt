/*
 * Logs each HTTP call in stages around chain.proceed. First comes a request line, then headers at
 * logger level 1 and the body at level 2, then either a failure block or a response line with its
 * own headers and body. A ServiceProtocol is built once per request and decides the action name
 * shown, which bodies are readable text and which status counts as an error. Error cases add
 * bodies even when level 2 is off. The request's hashCode tags every line so request, response and
 * failure entries can be paired, and TimingTracker measures elapsed time keyed by the URL string.
 */
package app.security

import java.io.IOException

import app.logredact.LogRedactor
import api.error.BaseNetworkClient
import app.net.Preconditions
import app.net.TimingTracker
import app.net.bodyString
import fritz.client.FritzClient.ClientSettings
import core.Logger
import okio.Buffer

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

//******************************************************************************
// HTTP Logging
//
// Logs requests and responses. Headers, URLs and bodies are redacted before
// they are passed to the logger.
//******************************************************************************
class LoggingInterceptor(private val logger: Logger) : Interceptor
{
    // Set only by the secondary constructor; while null, request lines carry no model store tag.
    private var config: ClientSettings? = null

    //------------------------------------------------------------------------------
    // LoggingInterceptor
    //------------------------------------------------------------------------------

    init
    {
        // Runs for both constructors, because the secondary one delegates to the primary.
        Preconditions.checkNotNull(logger,"logger")
    }

    // Takes the logger from the settings and keeps the settings so logRequest can check debug
    // mode.
    constructor(config: ClientSettings) : this(config.loggerInstance)
    {
        this.config = config
    }

    //------------------------------------------------------------------------------
    // Request/Response body
    //------------------------------------------------------------------------------

    private fun readRequestBody(request: Request): String
    {
        return try
        {
            // The return inside let exits readRequestBody directly; a request without a body
            // leaves the buffer empty and yields an empty string.
            Buffer().let { requestBuffer ->
                request.newBuilder().build().body?.writeTo(requestBuffer)
                return requestBuffer.readUtf8()
            }
        }
        catch (e: IOException)
        {
            "couldn't read body ${e.message}"
        }
    }

    //------------------------------------------------------------------------------
    // Logger frontend
    //------------------------------------------------------------------------------

    private fun logHeaders(headers: Headers)
    {
        // Each header name becomes one line with its values joined by commas, e.g. "Accept:
        // text/xml, application/json", and the whole block is logged as a single message.
        val redactedHeaders = LogRedactor.redactHeaders(headers.toMultimap())
        redactedHeaders.entries.joinToString("") { "${it.key}: ${it.value.joinToString(", ")}\n" }
                               .also { h -> logger.logMessage(h) }
    }

    private fun logRequest(request: Request, hash: Int, contentProtocol: ServiceProtocol)
    {
        val strContextName = contentProtocol.action

        // In debug mode the model store name is added to the log line
        var strPluginName: String = ""
        // config is a mutable property, so it cannot be smart-cast after the null check and is
        // dereferenced with !!.
        if (config != null)
        {
            if (config!!.isDebugMode())
            {
                strPluginName = "[" + config!!.getModelStoreName() + "]"
            }
        }

        "--> [%s][%s] %s %s %s".run {
            val redactedUrl = LogRedactor.redactUrl(request.url)
            // Example: a POST with SOAPACTION GetInfo and debug mode off yields "-->
            // [POST][<hash>] <redacted url> GetInfo " with an empty final field.
            format(request.method, hash, redactedUrl, strContextName, strPluginName)
                .also { r -> logger.logMessage(r) }
        }
    }

    private fun logRequestBody(request: Request, contentProtocol: ServiceProtocol)
    {
        // Only bodies whose Content-Type fits the protocol are read, so octet-stream uploads and
        // UNSPECIFIED requests are not logged here.
        if (contentProtocol.hasExpectedRequestType(request))
        {
            val redactedBody = when (contentProtocol.protocol)
            {
                ServiceProtocol.Protocol.SOAP -> LogRedactor.redactXmlTags(readRequestBody(request), BaseNetworkClient.TOKEN_REGISTRY)
                ServiceProtocol.Protocol.REST -> LogRedactor.filterJsonVariables(readRequestBody(request), BaseNetworkClient.TOKEN_REGISTRY)
                else -> null
            }
            // An empty redacted body produces no message.
            redactedBody?.takeIf { it.isNotEmpty() }?.let { b -> logger.logMessage("=== REQUEST BODY ===\n$b\n") }
        }
    }

    private fun logFailure(request: Request, hash: Int, contentProtocol: ServiceProtocol, e: Exception, took: Long, additionalInfo: Throwable?)
    {
        val strContextName = contentProtocol.action
        val redactedUrl = LogRedactor.redactUrl(request.url)

        "?-- ERROR! [%s][%s] %s %s [%sms]\n?--- %s\n?--- %s".run {
            // additionalInfo is the exception's cause; when there is none, the third line reads
            // "no cause".
            format(request.method, hash, redactedUrl, strContextName, took,
                   e.message, additionalInfo?.message ?: "no cause").also { r -> logger.logMessage(r) }
        }
    }

    private fun logResponse(response: Response, hash: Int, contentProtocol: ServiceProtocol, took: Long)
    {
        val strContextName = contentProtocol.action
        val strMethod = response.request.method
        val strRedactedUrl = LogRedactor.redactUrl(response.request.url)

        "<-- [%s][%s] %s %s [StatusCode %s][%sms]".run {
            format(strMethod, hash, strRedactedUrl, strContextName, response.code, took).also { r -> logger.logMessage(r) }
        }
    }

    private fun logResponseBody(response: Response, contentProtocol: ServiceProtocol)
    {
        if (contentProtocol.hasExpectedResponseType(response))
        {
            val redactedBody = when (contentProtocol.protocol)
            {
                ServiceProtocol.Protocol.SOAP -> LogRedactor.redactXmlTags(response.bodyString(), BaseNetworkClient.TOKEN_REGISTRY)
                ServiceProtocol.Protocol.REST -> LogRedactor.filterJsonVariables(response.bodyString(), BaseNetworkClient.TOKEN_REGISTRY)
                else -> null
            }
            redactedBody?.takeIf { it.isNotEmpty() }?.let { b -> logger.logMessage("=== RESPONSE BODY ===\n$b\n") }
        }
    }

    //------------------------------------------------------------------------------
    // Interceptor
    //------------------------------------------------------------------------------

    override fun intercept(chain: Interceptor.Chain) : Response
    {
        chain.request().let { request ->

            request.hashCode().let { hashCode ->

                TimingTracker.markStart(request.url.toString())
                val contentProtocol = ServiceProtocol.fromRequest(request)
                logRequest(request, hashCode, contentProtocol)

                // Levels 1 and 2 are queried independently here, one for headers and one for
                // bodies.
                if (logger.isEnabled(1))
                {
                    logHeaders(request.headers)
                }
                if (logger.isEnabled(2))
                {
                    logRequestBody(request,contentProtocol)
                }

                val response: Response

                try
                {
                    response = chain.proceed(request)
                }

                catch (e: Exception)
                {
                    // Elapsed time is taken before any extra logging, so it covers only the failed
                    // call.
                    val elapsed = TimingTracker.elapsedSince(request.url.toString())

                    // At this level the body was not logged up front, so it is logged now to give
                    // the failure context; with level 2 on, it was already written.
                    if (!logger.isEnabled(2))
                    {
                        logRequestBody(request, contentProtocol)
                    }

                    logFailure(request, hashCode, contentProtocol, e, elapsed, e.cause)
                    // The original exception is rethrown after logging, so callers see the same
                    // failure.
                    throw e
                }

                // Without body logging enabled, the request body is still logged for error responses
                if (!logger.isEnabled(2))
                {
                    // An error status means 500 for SOAP and 400 for REST; other codes do not
                    // trigger this.
                    if (contentProtocol.isErrorStatus(response))
                    {
                        logRequestBody(request,contentProtocol)
                    }
                }

                val elapsed = TimingTracker.elapsedSince(request.url.toString())
                logResponse(response, hashCode, contentProtocol, elapsed)

                if (logger.isEnabled(1))
                {
                    logHeaders(response.headers)
                }

                if (logger.isEnabled(2))
                {
                    logResponseBody(response, contentProtocol)
                }

                // Together with the level 2 branch above, this logs the response body at most
                // once: always at level 2, and otherwise only for an error status.
                if (contentProtocol.isErrorStatus(response))
                {
                    if (!logger.isEnabled(2))
                    {
                        logResponseBody(response, contentProtocol)
                    }
                }

                return response
            }
        }
    }
}
