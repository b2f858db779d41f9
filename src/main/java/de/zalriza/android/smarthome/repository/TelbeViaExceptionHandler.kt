/*
 * Coroutine exception handler, registered under the given key, that logs each exception it
 * receives under the repository tag, then rethrows it so the failure is not swallowed.
 */
package de.zalriza.android.smarthome.repository

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.LoggerFacade

class TelbeViaExceptionHandler(
        key: CoroutineExceptionHandler.Key)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LoggerFacade.instance.logError("TelbeViaRepository", exception.message, exception)
        throw exception
    }
}
