/*
 * Looks up the box client by id through the repository's connection manager and records in the
 * shared reference whether its device service is supported.
 */
package de.zalriza.android.smarthome.repository

import kotlin.jvm.internal.Ref

internal class IsRestAvailableCoroutine(
    private val isSmartHomeAvailable: Ref.ObjectRef<Boolean>,
    private val repository: TelbeViaRepositoryImpl,
    private val boxId: Long
) {


    fun invokeSuspend() {
        val boxClient = repository.boxConnectionManager.getClientById(boxId)
        isSmartHomeAvailable.element = boxClient.deviceService.isSupported()

    }

}
