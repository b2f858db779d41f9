/*
 * Classifies a request once, from its headers and path, as SOAP, REST or unspecified, and keeps
 * the SOAP action name. The resulting object then answers, for that call's request and response,
 * whether the Content-Type is loggable text and whether the status code signals an error.
 * UNSPECIFIED answers false to every check.
 */
package app.security

import java.util.regex.Pattern

import okhttp3.Request
import okhttp3.Response

//******************************************************************************
// SOAP/REST protocol matcher
//
// Set of helpers to identify whether a request/response belongs to a SOAP or
// a REST call.
//******************************************************************************
class ServiceProtocol private constructor (val protocol: Protocol, val action: String)
{
    enum class Protocol
    {
        UNSPECIFIED,
        SOAP,
        REST
    }

    /**
     * Only one code per protocol counts, so a REST 404 or a SOAP 502 is not treated as an error.
     */
    fun isErrorStatus(response: Response): Boolean
    {
        return when (protocol)
        {
            Protocol.SOAP -> return response.code == 500
            Protocol.REST -> return response.code == 400
            else -> false
        }
    }

    private fun matchesContentType(contentType: String?): Boolean
    {
        return when (protocol)
        {
            // A missing Content-Type gives false; SOAP accepts any text/ type, such as "text/xml;
            // charset=utf-8".
            Protocol.SOAP ->    return contentType?.startsWith("text/") ?: false
            Protocol.REST ->    return contentType?.startsWith("application/json") ?: false
            else ->             false
        }
    }

    fun hasExpectedRequestType(request: Request): Boolean
    {
        return matchesContentType(request.header("Content-Type"))
    }

    fun hasExpectedResponseType(response: Response): Boolean
    {
        return matchesContentType(response.header("Content-Type"))
    }

    /**
     * A non-empty SOAPACTION header is checked before the path, so a SOAP call to /api/v1/x is
     * still SOAP.
     */
    companion object
    {
        // Must cover the whole encoded path: /api/v2/devices matches, while /x/api/v2 and /api/v/x
        // do not.
        private val restPathPattern = Pattern.compile("/api/v\\d+/\\S*")

        //******************************************************************************
        // SOAP/REST request identifier
        //
        // Builds a ServiceProtocol object that exposes helpers for a given request.
        //******************************************************************************
        fun fromRequest(request: Request) = when
        {
            (!request.header("SOAPACTION").isNullOrEmpty()) -> ServiceProtocol(Protocol.SOAP, request.header("SOAPACTION")!!)

            (restPathPattern.matcher(request.url.encodedPath).run { matches() && start() == 0 }) ->
                                                                ServiceProtocol(Protocol.REST, "")

            else ->                                             ServiceProtocol(Protocol.UNSPECIFIED, "")
        }
    }
}
