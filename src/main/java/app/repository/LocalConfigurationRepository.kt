/*
 * Declares local configuration operations keyed by a box UDN string: presets are observed as
 * LiveData, loaded, renamed or update-checked through suspend calls, and saved or copied between
 * boxes by calls that return no result.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.localconfig.TelbeViaConfiguration
import app.localconfig.TelbeViaPresetWithUdn
import app.localconfig.LocalColorConfiguration
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit

interface LocalConfigurationRepository {
    fun getBoxLiveData(boxUdn: String): LiveData<TelbeViaPresetWithUdn>
    suspend fun loadPreset(boxUdn: String): TelbeViaConfiguration
    fun savePreset(boxUdn: String, telbeViaPreset: TelbeViaConfiguration)
    fun getPresetLiveData(boxUdn: String): LiveData<TelbeViaConfiguration>
    suspend fun renameModel(boxUdn: String, oldModelName: String): Unit
    suspend fun setUpdateNotification(id: String, notifyUser: Boolean): Unit
    suspend fun checkForUpdate(boxUdn: String): Unit
    fun copyConfiguration(sourceBoxUdn: String, targetBoxUdn: String)
    /**
     * fetchDetails and updateColor are keyed by an id rather than by a box UDN.
     */
    suspend fun fetchDetails(id: String): LocalColorConfiguration
    fun updateColor(id: String, colorUnit: ColorUnit)
}
