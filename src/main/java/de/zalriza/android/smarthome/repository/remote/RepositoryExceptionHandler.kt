/*
 * Classifies throwables from repository work into network, end-of-stream, database, XML, SOAP,
 * HTTP, REST and TLS cases through default predicate methods, so implementers supply only
 * handleException. Certificate failures take their own path. handleSslCertificateError searches
 * the cause chain for an SslCertificateException and asks CertificateHandler how the certificate
 * compares. For a changed or invalid certificate it sends a local broadcast built from the
 * companion's action and extra keys.
 */
package de.zalriza.android.smarthome.repository.remote

import android.content.Intent
import android.database.SQLException
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.smarthome3.CertificateHandler
import app.smarthome3.ChangeKind
import de.zalriza.efa.api.exceptions.FeatureUnavailableException
import de.zalriza.efa.api.exceptions.HttpException
import de.zalriza.efa.api.exceptions.RequestCanceledException
import de.zalriza.efa.api.exceptions.RestException
import de.zalriza.efa.api.exceptions.SoapException
import de.zalriza.efa.api.exceptions.SslCertificateException
import app.fingerprint.CertificateFingerprint
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import logging.LoggerFacade
import org.simpleframework.xml.stream.NodeException
import app.repository.TelbeViaRepository
import common.ExceptionUtils

/**
 * Handles exceptions in the repository layer (e.g. network responses, processing data)
 */
interface RepositoryExceptionHandler {
  fun handleException(
    coroutineContext: CoroutineContext,
    throwable: Throwable,
    telbeViaRepository: TelbeViaRepository,
    databaseScope: CoroutineScope
  )

  /**
   * Only the thrown object itself is tested, not its causes, so a SocketException wrapped in
   * another exception yields false.
   */
  fun isNetworkError(exception: Throwable): Boolean {
    // Branch order matters here. SSLHandshakeException extends SSLException, so a handshake
    // failure with any message other than "Connection closed by peer" returns false. It never
    // reaches the case-insensitive suffix check of the SSLException branch.
    return when (exception) {
      is InterruptedIOException -> {
        true
      }
      is SocketException -> true
      is UnknownHostException -> true
      is SSLHandshakeException -> {
        (exception.message == "Connection closed by peer")
      }
      is SSLException -> exception.message?.endsWith("Software caused connection abort", true) ?: false
      else -> false
    }
  }

  fun isEndOfStreamError(exception: Throwable): Boolean {
    return when (exception) {
      is IOException -> {
        // This is a case-sensitive substring match, and an IOException with a null message counts
        // as no match.
        exception.message?.contains("unexpected end of stream") ?: false
      }
      else -> false
    }
  }

  fun isDatabaseError(exception: Throwable): Boolean {
    return when (exception) {
      is SQLException -> true
      else -> false
    }
  }

  fun isXmlParseError(exception: Throwable): Boolean {
    // Unlike the other predicates, this one tests exactly one level down. A NodeException thrown
    // directly, or nested two levels deep, is not detected.
    val cause = exception.cause ?: return false
    return when (cause) {
      is NodeException -> {
        true
      }
      else -> false
    }
  }

  fun isSoapError(exception: Throwable): Boolean {
    return when (exception) {
      is SoapException -> true
      else -> false
    }
  }

  fun isFeatureUnavailable(exception: Throwable): Boolean {
    return when(exception) {
      is FeatureUnavailableException -> true
      else -> false
    }
  }

  fun isRequestCanceled(exception: Throwable): Boolean {
    return when(exception) {
      is RequestCanceledException -> true
      else -> false
    }
  }

  fun isHttpError(exception: Throwable): Boolean {
    return when (exception) {
      is HttpException -> true
      else -> false
    }
  }

  fun isSslHandshakeError(exception: Throwable): Boolean {
    return when (exception) {
      is SSLHandshakeException -> true
      else -> false
    }
  }

  fun isRestError(exception: Throwable): Boolean {
    return when (exception) {
      is RestException -> true
      else -> false
    }
  }

  /**
   * Returns without action when no SslCertificateException appears anywhere in the cause chain, so
   * it can be called for any failure.
   */
  fun handleSslCertificateError(boxUdn: String, localBroadcastManager: LocalBroadcastManager, exception: Throwable) {
    // Check if we have an SSL certificate exception somewhere in the stack
    val certificateException = ExceptionUtils.findCause(exception, SslCertificateException::class.java) ?: return
    // A null result from CertificateHandler means no user action is needed, and handling ends
    // after a log entry.
    val (resultKind, certificateFingerprint) = CertificateHandler.checkCertificate(boxUdn, certificateException) ?: run {
      LoggerFacade.logVerbose(tag = "RepositoryExceptionHandler", message = "Result of handling ssl exception is \"null\", no further action required")
      return
    }
    // A changed certificate is broadcast without a message, while an invalid one also carries the
    // exception message. Any kind other than these and Tofu throws IllegalArgumentException to the
    // caller.
    when (resultKind) {
      ChangeKind.Changed -> showCertificateError(boxUdn, certificateException, certificateFingerprint, localBroadcastManager)
      ChangeKind.Invalid -> showCertificateErrorWithMessage(boxUdn, certificateException, certificateFingerprint, localBroadcastManager)
      ChangeKind.Tofu -> { LoggerFacade.logVerbose(tag = "RepositoryExceptionHandler", message = "Result of handling ssl exception is \"Tofu\", no further action required") /* nothing to do in this case */ }
      else -> throw IllegalArgumentException("CertificateHandlingResult $resultKind has not been handled")
    }
  }

  /**
   * Returns whether the nested SslCertificateException has intermediate certificates, and false
   * when there is none. Both certificate broadcasts send this value as the trust-temporarily
   * extra.
   */
  fun isTrustTemporarily(exception: Throwable): Boolean {
    val certificateException =
      ExceptionUtils.findCause(exception, SslCertificateException::class.java) ?: return false
    return certificateException.hasIntermediateCertificates()
  }

  fun hasCertificateFingerprint(exception: Throwable): Boolean {
    val certificateException =
      ExceptionUtils.findCause(exception, SslCertificateException::class.java) ?: return false
    return certificateException.chain != null
  }

  private fun showCertificateError(
    telbeViaUdn: String,
    exception: SslCertificateException,
    certificateFingerprint: CertificateFingerprint,
    localBroadcastManager: LocalBroadcastManager
  ) {
    val certificateErrorIntent = Intent(certificateErrorBroadcastIntentName).apply {
      // This extra key is the literal telbeViaId, not a companion constant, and it holds the box
      // UDN rather than a numeric id. Receivers must read this exact key.
      putExtra("telbeViaId", telbeViaUdn)
      putExtra(certificateFingerprintExtra, certificateFingerprint)
      putExtra(certificateTrustTemporarilyExtra, isTrustTemporarily(exception))
    }
    // Sent through LocalBroadcastManager, so only receivers registered in this process for the
    // certificateError action get it.
    localBroadcastManager.sendBroadcast(certificateErrorIntent)
  }

  private fun showCertificateErrorWithMessage(
    telbeViaUdn: String,
    exception: SslCertificateException,
    certificateFingerprint: CertificateFingerprint,
    localBroadcastManager: LocalBroadcastManager
  ) {
    val certificateErrorIntent = Intent(certificateErrorBroadcastIntentName).apply {
      putExtra("telbeViaId", telbeViaUdn)
      putExtra(certificateFingerprintExtra, certificateFingerprint)
      putExtra(certificateTrustTemporarilyExtra, isTrustTemporarily(exception))
      // The message extra is the only difference from showCertificateError, and the message may be
      // null.
      putExtra(certificateErrorMessageExtra, exception.message)
    }
    localBroadcastManager.sendBroadcast(certificateErrorIntent)
  }

  companion object {
    /**
     * These are the action and extra keys shared with receivers of the certificate broadcast, so
     * changing a value breaks their lookups.
     */
    const val certificateErrorBroadcastIntentName = "certificateError"
    const val certificateFingerprintExtra = "certificateFingerprint"
    const val certificateTrustTemporarilyExtra = "certificateTrustTemporarily"
    const val certificateErrorMessageExtra = "certificateErrorMessage"
  }

}
