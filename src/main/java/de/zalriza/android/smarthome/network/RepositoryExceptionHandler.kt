/*
 * Decides what happens to an exception raised in repository coroutines. It logs the exception with
 * the box id taken from the coroutine context, then sorts it through a chain of checks. The
 * outcome is a broadcast to the UI, a background certificate lookup, a log entry only, or a
 * rethrow. Broadcasts are local intents named "connectivityError" or "genericError", sent through
 * the injected LocalBroadcastManager.
 */
package de.zalriza.android.smarthome.network

import android.content.Intent
import app.smarthome3.BoxCoroutineInfo
import de.zalriza.android.smarthome.repository.remote.RepositoryExceptionHandler as RemoteRepositoryExceptionHandler
import logging.LoggerFacade
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.analytics3.ErrorReporter
import app.repository.TelbeViaRepository

class RepositoryExceptionHandler(private val localBroadcastManager: LocalBroadcastManager) :
    RemoteRepositoryExceptionHandler {

    companion object {
        private const val TAG = "RepoExceptionHandler"
    }

    override fun handleException(
        coroutineContext: CoroutineContext,
        throwable: Throwable,
        telbeViaRepository: TelbeViaRepository,
        databaseScope: CoroutineScope
    ) {
        // The box id is null when the failing coroutine carries no BoxCoroutineInfo element, and
        // the log line then shows "null".
        val boxId = coroutineContext[BoxCoroutineInfo]?.boxId

        LoggerFacade.instance.logErrorWithTag(TAG, "Exception for box with id $boxId: ${throwable.message}")

        // Only the first matching check runs, so this order decides the outcome for an exception
        // that several checks would accept.
        when {
            isNetworkError(throwable) -> {
                LoggerFacade.instance.logErrorWithTag(
                    TAG,
                    "Connectivity exception -> " + throwable.message
                )
                localBroadcastManager.sendBroadcast(
                    Intent(
                        "connectivityError"
                    )
                )
            }
            hasCertificateFingerprint(throwable) -> {
                // Without a box id nothing is done. Otherwise the box is loaded on databaseScope
                // rather than the calling thread, with the id widened to Long, and a missing box
                // ends the lookup silently.
                boxId?.let { id ->
                    databaseScope.launch {
                        val box = telbeViaRepository.loadBox(id.toLong())

                        box?.let {
                            handleSslCertificateError(it.host2, localBroadcastManager, throwable)
                        }
                    }
                }
            }
            isDatabaseError(throwable) -> {
                LoggerFacade.instance.logErrorWithTag(TAG, "Database error")

                // Rethrown after logging, so database failures propagate out of this handler
                // instead of being swallowed like the cases below.
                throw throwable
            }
            isRequestCanceled(throwable) -> {
                // nothing to do
            }
            isRestError(throwable) -> {
                LoggerFacade.instance.logError(
                    TAG,
                    "Unhandled RestException -> " + throwable.message,
                    throwable
                )
                localBroadcastManager.sendBroadcast(Intent("genericError"))
            }
            isHttpError(throwable) -> {
                LoggerFacade.instance.logError(
                    TAG,
                    "Unhandled HttpException -> " + throwable.message,
                    throwable
                )
                localBroadcastManager.sendBroadcast(
                    Intent(
                        "genericError"
                    )
                )
            }
            // From here down to the end-of-stream case the exception is only logged; no broadcast
            // is sent and nothing is rethrown.
            isSoapError(throwable) -> {
                LoggerFacade.instance.logError(
                    TAG,
                    "Unhandled SoapException -> " + throwable.message,
                    throwable
                )
            }
            isXmlParseError(throwable) -> {
                LoggerFacade.instance.logWarning(TAG, "LUA Feature not available", throwable)
            }
            isSslHandshakeError(throwable) -> {
                LoggerFacade.instance.logWarning(TAG, "SSL Handshake exception occured", throwable)
            }
            isEndOfStreamError(throwable) -> {
                LoggerFacade.instance.logWarning(TAG, "Connection loss during request", throwable)
            }
            isFeatureUnavailable(throwable) -> {
                LoggerFacade.instance.logWarning(
                    TAG,
                    "Feature not available -> ${throwable.message}",
                    throwable
                )
                localBroadcastManager.sendBroadcast(Intent("genericError"))

            }
            else -> {
                // For a NumberFormatException, the error reporter gets the log text after the
                // marker "NumberFormatException in responseXmlAsString", or "XML not found" if the
                // marker is absent. A failure while reading the log is reported as an exception
                // instead.
                if (throwable is NumberFormatException) {
                    try {
                        val message = LoggerFacade.instance.getLogDirectory().readText().substringAfter(
                            "NumberFormatException in responseXmlAsString",
                            "XML not found",
                        )
                        ErrorReporter.getService().log(message)
                    } catch (e: Exception) {
                        ErrorReporter.getService().logException(e)
                    }
                } else {
                    LoggerFacade.instance.logError(
                        TAG,
                        "Unhandled exception -> " + throwable.message,
                        throwable
                    )
                }

                // Every unmatched exception, including the NumberFormatException, is rethrown
                // after it is reported.
                throw throwable
            }
        }
    }

}
