package api.error

import de.zalriza.efa.api.exceptions.EmptyHttpBodyException
import de.zalriza.efa.api.exceptions.HttpException
import de.zalriza.efa.api.exceptions.RestException
import de.zalriza.efa.api.exceptions.SoapException
import de.zalriza.efa.api.models.RestError
import de.zalriza.efa.core.soap.SoapError
import app.net.peekString
import fritz.client.FritzClient.ClientSettings
import okhttp3.ResponseBody
import okhttp3.Headers
import retrofit2.Response

object HttpResponseHandler {

    @JvmStatic
    fun <T> handle(response: Response<T>, config: ClientSettings?): T {
        val result = if (response.isSuccessful()) {
            val call = response.raw()
            // Only ".lua" paths are checked, because a successful HTTP status can still carry a
            // UPnP SOAP error in its body.
            if (call.request.url.encodedPath.endsWith(".lua")) {
                // Check if we are able to parse a SOAP error and raise it.
                (response.body() as? ResponseBody)
                    ?.peekString()
                    ?.takeIf { SoapError.isUpnpError(it) }
                    ?.let { handleSoapError(it, config) }
            }
            // A null body on success is treated as an error; handleIgnoringEmptyBody relies on
            // this exception.
            response.body() ?: throw EmptyHttpBodyException()
        } else {
            // Should there be no error body present, then we need to continue with an null string. This case
            // could be possible if the Rest call (HTTP - 400) resulted in no specific JSON error. It would be possible
            // as well during an HTTP - 500 when the device could not process the SOAP request.
            val responseError = response.errorBody()?.string()

            // Order matters: cache clearing for 503 runs first, then a SOAP error on 500, then a
            // REST error on 400; each may throw before the generic HttpException.
            handleBruteForce(response.code(), config)

            handleServerError(response.code(), responseError, config)

            checkRestError(response.code(), responseError)

            val httpException = (HttpException(response.code(), response.message(), responseError))
            // Copies the request's SOAPACTION header, if present, onto the exception so callers
            // can tell which SOAP action failed.
            getHeaderPair(response.raw().request.headers, "SOAPACTION")?.let {
                httpException.addHeader(it.first, it.second)
            }
            throw httpException
        }
        return result
    }

    private fun handleBruteForce(responseCode: Int, config: ClientSettings?) {
        // Only acts when a config is given and retry is enabled; the 503 counts as a failed login.
        config?.takeIf { config.isRetryEnabled && responseCode == 503 }?.also {
            it.loggerInstance.d("Brute Force Protection detected (HTTP Error 503 while being remote)")
            it.cacheConfig.recordFailure()
        }
    }

    // If the response is no valid SOAPAction we might caught a Rest Error.
    private fun checkRestError(responseCode: Int, errorBodyString: String?) {
        if (responseCode == 400) {
            // A body that parses to an empty list is treated like no REST error, falling through
            // to HttpException.
            val errors = RestError.parseErrors(errorBodyString)
                ?.ifEmpty { null }

            if (errors != null) {
                throw RestException(errors)
            }
        }
    }

    // Check for invalid password information and raise exceptions.
    private fun handleSoapError(errorBodyString: String?, config: ClientSettings?) {
        SoapError.parse(errorBodyString)?.let {
            // An invalid login action counts as a failed login, as for an HTTP 503.
            config?.takeIf { _ -> LoginBackoff.isInvalidAction(it) }?.also { clientSettings ->
                clientSettings.loggerInstance.d("Brute Force Protection detected (SOAP Error 401)")
                clientSettings.cacheConfig.recordFailure()
            }
            config?.also { clientSettings ->
                if (it.errorCode == "866") {
                    // Erase the authorization password when we received an error thats indicates a wrong password.
                    // This is only done for a wrong password, else this action would
                    // be executed for every SOAP error (f.e. a wrong call was send which does not exist)
                    clientSettings.setAuthPassword(null)
                }
            }
            // Always throws once the body parses as a SOAP error; a body that does not parse
            // returns silently.
            throw SoapException(it.errorCode, it.errorDescription)
        }
    }

    private fun handleServerError(responseCode: Int, errorBodyString: String?, config: ClientSettings?) {
        if (responseCode == 500) {
            handleSoapError(errorBodyString, config)
        }
    }

    @JvmStatic
    fun <T> handleIgnoringEmptyBody(response: Response<T>, config: ClientSettings?) {
        try {
            // Any other exception, including HttpException, still propagates.
            handle(response, config)
        } catch (exception: EmptyHttpBodyException) {
            // Ignore this exception as no data is needed to process.
        }
    }

    /**
     * Unlike handleResponse, no SOAP, REST or 503 handling and no config side effects; only status
     * and body are checked.
     */
    @JvmStatic
    fun <T> unwrapResponse(response: Response<T>): T =
        if (response.isSuccessful()) {
            response.body() ?: throw EmptyHttpBodyException()
        } else {
            throw HttpException(response.code(), response.message(), response.errorBody()?.string())
        }

    fun getHeaderPair(headers: Headers, keyToExtract: String): Pair<String, String>? =
        headers.values(keyToExtract).firstOrNull()?.let {
            Pair(keyToExtract, it)
        }
}
