package de.zalriza.android.smarthome.repository

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Wraps refreshAll as a no-argument callable that returns Unit, bound to the given repository.
 */
internal class RefreshAllReference(receiver: SmartHomeRepositoryImpl) :
    FunctionReferenceImpl(
        0,
        receiver,
        SmartHomeRepositoryImpl::class.java,
        "refreshAll",
        "refreshAll()V",
        0
    ),
    kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        (receiver as SmartHomeRepositoryImpl).refreshAll()
    }
}
