/*
 * Suspend function that switches the box to mesh support-data mode, then polls until the status is
 * no longer PREPARING or tries reaches retryTimes, exposing the id and count through shared cells.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.efa.api.models.boxconfig.GetSupportDataInfoResponse
import fritz.client.FritzClient
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.delay

internal class SupportDataIdPoller(
    private val client: FritzClient,
    private val tries: kotlin.jvm.internal.Ref.IntRef,
    private val retryTimes: Int,
    private val id: ObjectRef<String?>,
    private val retryDelayInSeconds: Long,
    private val oneSecond: Long
)  : suspend () -> Unit {
    override suspend fun invoke() {
        client.connectionInfo.setSupportDataMode(GetSupportDataInfoResponse.Mode.MESH)
        // tries is not reset here, so if it already equals retryTimes, no poll happens although
        // the mode was set.
        while (tries.element < retryTimes) {
            val response = client.connectionInfo.getSupportDataInfo()
            // Counted before the status check: with retryTimes 3 and data never ready, tries ends
            // at 3 and id stays unset.
            ++tries.element
            if (response.status != GetSupportDataInfoResponse.Status.PREPARING) {
                id.element = response.id
                break
            } else {
                delay(retryDelayInSeconds * oneSecond)
            }
        }
    }
}
