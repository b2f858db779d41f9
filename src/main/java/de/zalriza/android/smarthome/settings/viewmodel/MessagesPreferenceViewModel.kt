/*
 * Builds the notification-setting rows for devices and groups on the active box and saves a row's
 * toggle. Both getters run on ioDispatcher and pair repository items with the notifyUser flag from
 * local configuration. They then sort the rows by title with a collator for the default locale.
 * updateNotifyUser writes the flag back.
 */
package de.zalriza.android.smarthome.settings.viewmodel

import androidx.lifecycle.viewModelScope
import app.connection.ScopedViewModel
import app.repository.LocalConfigurationRepository
import app.repository.TelbeViaRepository
import app.repository.SmartHomeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.Collator
import java.util.Locale

class MessagesPreferenceViewModel(
    private val telbeViaRepository: TelbeViaRepository,
    private val smartHomeRepository: SmartHomeRepository,
    private val localConfigurationRepository: LocalConfigurationRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ScopedViewModel() {

    /**
     * Returns an empty list when there is no active box or the box has no devices; otherwise it
     * returns one row per device, with the product code as subtitle.
     */
    suspend fun getDevicePrefs() = withContext(ioDispatcher) {
        val box = telbeViaRepository.fetchActiveBox() ?: return@withContext emptyList()

        val devices = smartHomeRepository.loadDevicesOnBox(box.id)
        if (devices.isEmpty()) {
            return@withContext emptyList()
        }
        // A Collator orders by the locale's rules, not by char code, so lowercase "bad" is not
        // pushed behind uppercase "Zimmer" the way String.compareTo would push it.
        val collator = Collator.getInstance(Locale.getDefault())

        devices.map {
            val details = localConfigurationRepository.fetchDetails(it.id)

            MessageSettingDataHolder(
                id = it.id,
                title = it.label,
                subTitle = it.productCode,
                isChecked = details.notifyUser,
            )
        }.sortedWith { o1, o2 -> collator.compare(o1.title, o2.title) }
    }

    suspend fun getGroupPrefs() = withContext(ioDispatcher) {
        val box = telbeViaRepository.fetchActiveBox() ?: return@withContext emptyList()

        val groups = smartHomeRepository.loadGroups(box.id)
        if (groups.isEmpty()) {
            return@withContext emptyList()
        }
        val collator = Collator.getInstance(Locale.getDefault())

        // Each group's subtitle lists its device labels, sorted and joined with the default ", "
        // separator; devices Lamp and Door give "Door, Lamp".
        groups.map {
            val devices = smartHomeRepository.getGroupDevices(it.id)
                .sortedWith { o1, o2 -> collator.compare(o1.label, o2.label) }

            val details = localConfigurationRepository.fetchDetails(it.id)

            MessageSettingDataHolder(
                id = it.id,
                title = it.label,
                subTitle = devices.joinToString { device -> device.label },
                isChecked = details.notifyUser,
            )
        }.sortedWith { o1, o2 -> collator.compare(o1.title, o2.title) }
    }

    /**
     * Launched in viewModelScope, so the write is cancelled if the view model is cleared, and it
     * runs on that scope's dispatcher rather than on ioDispatcher.
     */
    fun updateNotifyUser(id: String, notifyUser: Boolean) {
        viewModelScope.launch {
            localConfigurationRepository.setUpdateNotification(id, notifyUser)
        }
    }
}
