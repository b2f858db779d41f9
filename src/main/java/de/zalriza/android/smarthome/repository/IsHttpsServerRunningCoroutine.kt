/*
 * Writes into the caller's boolean reference whether the client's cached remote-access info says
 * remote access is enabled.
 */
package de.zalriza.android.smarthome.repository

import fritz.client.FritzClient
import kotlin.jvm.internal.Ref

internal class IsHttpsServerRunningCoroutine(
    private val isHttpsServerRunning: Ref.BooleanRef,
    private val telbeViaClient: FritzClient
) {


    fun invokeSuspend() {
        isHttpsServerRunning.element = telbeViaClient.cacheService.remoteAccessInfo.isEnabled
    }

}
