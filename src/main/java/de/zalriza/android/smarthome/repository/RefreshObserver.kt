/*
 * Logs the outcome of one box's refresh as it arrives on the LiveData. A success removes that box
 * from the repository, an error only logs, and any other status is ignored so observation
 * continues.
 */
package de.zalriza.android.smarthome.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.automation.TelbeVia2
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import logging.LoggerFacade

// Observes a single refresh and detaches itself once it has finished or failed
internal class RefreshObserver(
    private val telbeVia: TelbeVia2,
    private val repository: TelbeViaRepositoryImpl,
    private val liveData: LiveData<Resource<TelbeVia2>>
) : Observer<Resource<out TelbeVia2>> {

    override fun onChanged(value: Resource<out TelbeVia2>) {
        when (value.status) {
            is ResourceState.Success -> {
                LoggerFacade.instance.logVerbose(LOG_TAG, "TelbeVia data refreshed: ${telbeVia.host2}")
                repository.removeBox(telbeVia)
                // Unregistering here stops later emissions from reaching this observer, so a
                // success triggers removeBox at most once per observer instance.
                liveData.removeObserver(this)
            }
            is ResourceState.Error -> {
                LoggerFacade.instance.logDebug(LOG_TAG, "TelbeVia data refresh failed: ${telbeVia.host2}")
                liveData.removeObserver(this)
            }
            else -> Unit
        }
    }

    private companion object {
        const val LOG_TAG = "TelbeViaRepository"
    }
}
