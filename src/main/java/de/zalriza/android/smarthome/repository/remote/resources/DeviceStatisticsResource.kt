/*
 * Fetches one sub-device's statistics through the client on a coroutine tied to the box and feeds
 * the result to NetworkBoundResource. The in-memory result2 is what saveCallResult posts into and
 * loadFromDb returns. createCall posts a success or error response; for outdated modules it also
 * logs which measurements were invalid.
 */
package de.zalriza.android.smarthome.repository.remote.resources

import app.automation.StatisticsData
import app.automation.DeviceEntry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.response.ApiErrorResponse
import api.response.ApiResponse
import api.response.ApiSuccessResponse
import app.devices.mapping.hasOutdatedModule
import app.devices.mapping.toStatistics
import app.repository.DeviceRepository
import app.smarthome3.BoxCoroutineInfo
import app.smarthome3.CoroutineLauncher
import de.zalriza.android.smarthome.repository.remote.NetworkBoundResource
import de.zalriza.efa.api.exceptions.HttpException
import de.zalriza.efa.api.models.smarthome.common.DeviceStatistics
import fritz.client.FritzClient
import logging.LoggerFacade

internal class DeviceStatisticsResource(private val boxId: Long, private val subDevice: DeviceEntry, private val telbeViaClient: FritzClient, private val networkScope: CoroutineLauncher, private val deviceRepository: DeviceRepository) : NetworkBoundResource<StatisticsData, StatisticsData>() {

    /**
     * Held only in memory, so saved statistics last no longer than this instance.
     */
    private val result2 = MutableLiveData<StatisticsData>()

    init {
        // setValue is synchronous and, under LiveData's rules, must run on the main thread, so the
        // constructor must run there too.
        result2.value = null
    }

    companion object {}

    override fun saveCallResult(item: StatisticsData) {
        // postValue lets this run on a background thread; observers receive the item later on the
        // main thread.
        result2.postValue(item)
    }

    override fun loadFromDb(): LiveData<StatisticsData> {
        return result2
    }


    override fun createCall(): LiveData<ApiResponse<StatisticsData>> {
        // A fresh LiveData is made per call and returned before the coroutine posts, so observers
        // see nothing until the request ends.
        val deviceStatisticsLiveData = MutableLiveData<ApiResponse<StatisticsData>>()
        networkScope.launch(BoxCoroutineInfo(boxId)) {
            val errorMessage = "Empty error message"
            try {
                val deviceStatistics = telbeViaClient.deviceService.getDeviceStatistics(subDevice.id)
                deviceStatisticsLiveData.postValue(ApiSuccessResponse(deviceStatistics.toStatistics()))

                // The success response is already posted, so a failure while logging here does not
                // replace it with an error.
                if (deviceStatistics.hasOutdatedModule()) {
                    try {
                        logDeviceWithInvalidStats(subDevice, deviceStatistics)
                    } catch (e: java.util.concurrent.CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        LoggerFacade.logDebug("DeviceStatisticsResource", "Could not log invalid stats: ${e.message}")
                    }
                }
            } catch (httpException: HttpException) {
                // HTTP failures become an error response carrying the status code and are not
                // rethrown.
                deviceStatisticsLiveData.postValue(
                    ApiErrorResponse(httpException.statusCode, httpException.message ?: errorMessage)
                )
            } catch (e: Exception) {
                // Other failures post code -1 and are then rethrown, so the launcher also sees the
                // exception.
                deviceStatisticsLiveData.postValue(ApiErrorResponse(-1, errorMessage = e.message ?: errorMessage))
                throw e
            }
        }
        return deviceStatisticsLiveData
    }

    private suspend fun logDeviceWithInvalidStats(
        subDevice: DeviceEntry,
        deviceStatistics: DeviceStatistics
    ) {
        val errorLogComponent = StringBuilder()
        // A missing measurement counts as valid; only an explicit valid=false is listed, e.g.
        // invalid power and voltage give "power,voltage".
        if (!(deviceStatistics.power?.valid ?: true)) {
            errorLogComponent.append("power,")
        }
        if (!(deviceStatistics.temperature?.valid ?: true)) {
            errorLogComponent.append("temp,")
        }
        if (!(deviceStatistics.voltage?.valid ?: true)) {
            errorLogComponent.append("voltage")
        }
        // Logged even when the parent device is unknown; the product code then reads "null".
        val device = deviceRepository.loadDeviceOfSubDevice(subDevice.id)
        LoggerFacade.logDebug(
            "DeviceStatisticsResource",
            "${device?.productCode} has invalid stats: $errorLogComponent (ain: ${subDevice.id})"
        )
    }

}
