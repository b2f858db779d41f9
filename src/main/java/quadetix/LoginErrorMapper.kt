/*
 * Maps a login failure exception to a LoginError category: mapException checks exception types in
 * a fixed order and hands IOException, SoapException and HttpException to private helpers that
 * inspect messages or SOAP error codes. Anything unrecognized becomes INVALID_USER_OR_PASSWORD,
 * except unmatched IOExceptions, which become UNKNOWN_ERROR.
 */
package quadetix

import de.zalriza.efa.api.exceptions.HttpException
import de.zalriza.efa.api.exceptions.SoapException
import de.zalriza.efa.api.exceptions.SslCertificateException
import java.io.IOException
import java.net.ConnectException
import javax.net.ssl.SSLHandshakeException

object LoginErrorMapper {
    fun mapException(e: Exception): LoginError = when {
        // Order matters: SSLHandshakeException and ConnectException are both IOException
        // subclasses, so they must be matched before the IOException branch below.
        e is SslCertificateException || e is SSLHandshakeException -> LoginError.SSL_ERROR
        e is ConnectException -> LoginError.CONNECTION_ERROR
        e is IOException -> mapIoException(e)
        e is SoapException -> mapSoapException(e)
        e is HttpException -> mapHttpException(exception = e)
        else -> LoginError.INVALID_USER_OR_PASSWORD
    }

    private fun mapHttpException(exception: HttpException): LoginError = when {
        // Case-insensitive substring test; a null message falls through to BRUTE_FORCE_PROTECTION.
        exception.message?.lowercase()?.contains("unauthorized") == true -> LoginError.INVALID_USER_OR_PASSWORD
        else -> LoginError.BRUTE_FORCE_PROTECTION
    }

    private fun mapIoException(exception: IOException): LoginError = when {
        exception.message?.lowercase()?.contains("handshake timed out") == true -> LoginError.SSL_TIMEOUT_ERROR
        exception.cause?.message?.lowercase()?.contains("connection timed out") == true -> LoginError.SSL_TIMEOUT_ERROR
        exception.message?.lowercase()?.contains("chain validation failed") == true -> LoginError.SSL_ERROR
        else -> LoginError.UNKNOWN_ERROR
    }

    private fun mapSoapException(exception: SoapException): LoginError = when {
        SoapException.hasSoapErrorCode(exception, "401") -> LoginError.BRUTE_FORCE_PROTECTION
        exception.soapErrorCode == "401" -> LoginError.CONNECTION_ERROR
        // Exact, case-sensitive match on the message or the cause's message; a null message simply
        // fails the comparison.
        exception.message
            .equals("Maximum numbers of apps has been reached") || exception.cause?.message
            .equals("Maximum numbers of apps has been reached") -> LoginError.TOO_MANY_APP_USERS

        else -> LoginError.INVALID_USER_OR_PASSWORD
    }

    enum class LoginError {
        INVALID_USER_OR_PASSWORD,
        CONNECTION_ERROR,
        SSL_ERROR,
        UNKNOWN_ERROR,
        BRUTE_FORCE_PROTECTION,
        SSL_TIMEOUT_ERROR,
        TOO_MANY_APP_USERS
    }
}
