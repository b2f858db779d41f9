/*
 * Holds the screen state shown after a box migration: the new product code and the old model name,
 * each mapped from repository LiveData keyed by the box UDN. On creation it starts checkForUpdate
 * for that box on the IO dispatcher inside viewModelScope, so the coroutine is cancelled when the
 * view model is cleared. A button click sets migrationEvent, and clearMigrationEvent resets it.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import fritz.icons.IconResolver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.SingleLiveEvent
import app.repository.LocalConfigurationRepository
import app.repository.TelbeViaRepository
import temperature.TemperatureStrings

class SuccessfulBoxMigrationViewModel(
    boxUdn: String,
    telbeViaRepository: TelbeViaRepository,
    localConfigurationRepository: LocalConfigurationRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    val migrationEvent = SingleLiveEvent<Unit>()

    /**
     * Both mappings use !!, so a null box or a missing migrationInformation throws
     * NullPointerException when the source LiveData emits.
     */
    val modelName = telbeViaRepository.observeBoxByUdn(boxUdn).map { it!!.productCode }
    val oldModelName = localConfigurationRepository.getPresetLiveData(boxUdn).map { it.migrationInformation!!.oldModelName }

    init {
        viewModelScope.launch(ioDispatcher){
            localConfigurationRepository.checkForUpdate(boxUdn)
        }
    }

    fun onButtonClicked() {
        migrationEvent.value = Unit
    }

    fun clearMigrationEvent() {
        migrationEvent.clear()
    }

    fun resolveModelIcon(modelName: String?): Int? {
        return IconResolver.resolveIcon(modelName, IconResolver.IconStyle.COLORED_MEDIUM_NO_PADDING)
    }

    fun buildMigrationMessage(context: Context, modelNameOld: String?, modelNameNew: String?): String {
        return context.getString(TemperatureStrings.boxMigrationMessage, modelNameOld, modelNameNew)
    }
}
