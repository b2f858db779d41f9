/*
 * Coroutine exception handler for the MFDN registration scope: an uncaught exception is logged
 * under the service tag with the service class name, then ends setup by passing the exception to
 * AcmSetup.onSetupFinished.
 */
package de.zalriza.android.acm.services

import app.acm.AcmSetup
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionHandlerImpl(
    key: CoroutineExceptionHandler.Key,
    private val service: MfdnAppRegisterService
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AcmSetup.callbacks.logger.logError(
            MfdnAppRegisterService.TAG,
            "Exception in coroutine (${service.javaClass.simpleName})",
            exception
        )
        AcmSetup.onSetupFinished(exception)
    }
}
