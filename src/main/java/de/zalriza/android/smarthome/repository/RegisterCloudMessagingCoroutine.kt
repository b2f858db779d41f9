/*
 * Registers the app as a message receiver on a box and returns the box's response through a shared
 * reference. The client comes from the repository's connection manager, and the call carries the
 * app id, crypt algorithms, address and password hash.
 */
package de.zalriza.android.smarthome.repository

import app.automation.TelbeVia2
import fritz.client.Credentials
import fritz.client.FritzClient
import de.zalriza.efa.api.models.gcm.AppMessageReceiver
import de.zalriza.efa.api.models.gcm.SetAppMessageReceiverResponse
import kotlin.jvm.internal.Ref

internal class RegisterCloudMessagingCoroutine(
    private val repository: TelbeViaRepositoryImpl,
    private val telbeVia: TelbeVia2,
    private val result: Ref.ObjectRef<SetAppMessageReceiverResponse>,
    private val appId: String,
    private val cryptAlgorithms: String,
    private val appAvmAddress: String,
    private val appAvmPasswordHash: String
) {


    fun invokeSuspend(value: Any?) {
        // The box's app account logs in with its stored user name and password.
        val boxClient: FritzClient = repository.boxConnectionManager.getClientWithCredentials(
            telbeVia,
            Credentials(telbeVia.password, telbeVia.deviceName)
        )

        // Over a remote connection no registration is sent, so the result reference keeps whatever
        // value the caller set before.
        if (!boxClient.isRemoteUsage) {

            result.element = boxClient.authService.setAppMessageReceiver(
                AppMessageReceiver(
                    appId,
                    cryptAlgorithms,
                    appAvmAddress,
                    appAvmPasswordHash
                )
            )
        }

    }

}
