/*
 * Keeps per-id configuration as a JSON string in a DAO row keyed by a box UDN or a device id, and
 * uses Gson to turn those strings into preset or color configuration objects and back. Reads
 * either return LiveData that parses the row again each time it changes, or suspend and parse
 * once, with a default object when no row exists. Writes serialize the whole object and insert it
 * under the same key. Read-modify-write methods load the current or default object, change some
 * fields and insert it again, with database work launched in `databaseScope` or run in its
 * context.
 */
package de.zalriza.android.smarthome.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.automation2.LocalConfiguration
import app.localconfig.TelbeViaConfiguration
import app.localconfig.TelbeViaPresetWithUdn
import app.localconfig.LocalColorConfiguration
import app.localconfig.LocalConfigurationData
import app.localconfig.LocalTelbeViaConfigurationData
import app.localconfig.MigrationInformation
import app.repository.LocalConfigurationRepository
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode
import de.zalriza.android.smarthome.database.Database
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalConfigurationRepositoryImpl(
    database: Database,
    private val databaseScope: CoroutineScope
) : LocalConfigurationRepository {

    private val scenarioDao = database.cameraDao

    /**
     * Moves a row to a new key by setting its id, inserting it and then removing the source row.
     * It does nothing when the source has no row, and it runs on the calling thread.
     */
    override fun copyConfiguration(sourceBoxUdn: String, targetBoxUdn: String) {
        scenarioDao
            .findById(sourceBoxUdn)?.let {
                it.id = targetBoxUdn
                scenarioDao.insert(it)
                scenarioDao.removeById(sourceBoxUdn)
            }
    }

    /**
     * Each emission of the observed row is switched to a new `MutableLiveData`. A present row is
     * parsed in `databaseScope` and delivered with `postValue`. A missing row sets a default
     * preset right away, so observers get an empty configuration instead of nothing.
     */
    override fun getBoxLiveData(boxUdn: String) =
        scenarioDao.observeById(boxUdn).switchMap {
            MutableLiveData<TelbeViaPresetWithUdn>().apply {
                if (null != it) {
                    databaseScope.launch {
                        Gson().fromJson(
                            it.data,
                            LocalTelbeViaConfigurationData::class.java
                        )?.let { preset ->
                            postValue(TelbeViaPresetWithUdn(boxUdn, preset))
                        }
                    }
                } else {
                    // `value` can be set directly here because `switchMap` calls this block on the
                    // main thread.
                    value = TelbeViaPresetWithUdn(boxUdn, LocalTelbeViaConfigurationData())
                }
            }
        }

    /**
     * Works the same way as `getBoxLiveData`, but emits the configuration without the UDN wrapper.
     */
    override fun getPresetLiveData(boxUdn: String) =
        scenarioDao.observeById(boxUdn).switchMap {
            MutableLiveData<TelbeViaConfiguration>().apply {
                if (null != it) {
                    databaseScope.launch {
                        Gson().fromJson(
                            it.data,
                            LocalTelbeViaConfigurationData::class.java
                        )?.let { preset ->
                            postValue(preset)
                        }
                    }
                } else {
                    value = LocalTelbeViaConfigurationData()
                }
            }
        }

    /**
     * Returns before the insert runs, so a read made right after the call may still see the old
     * row.
     */
    override fun savePreset(boxUdn: String, telbeViaPreset: TelbeViaConfiguration) {
        databaseScope.launch {
            scenarioDao.insert(LocalConfiguration(boxUdn, Gson().toJson(telbeViaPreset)))
        }
    }

    /**
     * Rejects a unit only when its mode has no usable value. For example, COLOR_TEMPERATURE with a
     * null `colorTemperature` writes nothing, while RGB with hue 120 and a null saturation is
     * stored, because only both being null rejects it.
     */
    override fun updateColor(id: String, colorUnit: ColorUnit) {
        if (
            (colorUnit.mode == ColorMode.COLOR_TEMPERATURE && colorUnit.colorTemperature == null) ||
            (colorUnit.isManualRgb() && colorUnit.targetSaturation == null && colorUnit.targetHue == null) ||
            (colorUnit.mode == ColorMode.RGB && colorUnit.saturation == null && colorUnit.hue == null) ||
            colorUnit.mode == ColorMode.UNKNOWN
        ) {
            // Color units without usable values are not stored
            return
        }

        databaseScope.launch {
            // `fetchDetails` returns a default object for a missing row, so the first update
            // creates the row. Every listed field is overwritten, including with nulls.
            fetchDetails(id).apply {
                mode = colorUnit.mode
                hue = colorUnit.hue
                saturation = colorUnit.saturation
                colorTemperature = colorUnit.colorTemperature
                hueCustomValue = colorUnit.targetHue
                saturationCustomValue = colorUnit.targetSaturation
                isDefaultColorActive = colorUnit.autoMode
                isCustomColorConfigurationSupported = colorUnit.on
            }.let {
                scenarioDao.insert(LocalConfiguration(id, Gson().toJson(it)))
            }
        }
    }

    /**
     * Does not switch context itself, so it runs wherever its caller runs. `updateColor` and
     * `setUpdateNotification` call it inside `databaseScope`.
     */
    override suspend fun fetchDetails(id: String): LocalColorConfiguration {
        val detailsJson = scenarioDao.findById(id)
        return if (detailsJson != null) {
            Gson().fromJson(detailsJson.data, LocalConfigurationData::class.java)
        } else {
            LocalConfigurationData()
        }
    }

    /**
     * Runs the lookup and parse in `databaseScope`'s context and returns a default configuration
     * when no row exists.
     */
    override suspend fun loadPreset(boxUdn: String): TelbeViaConfiguration = withContext(databaseScope.coroutineContext) {
        val scenarioJson = scenarioDao.findById(boxUdn)
        if (scenarioJson != null) {
            Gson().fromJson(scenarioJson.data, LocalTelbeViaConfigurationData::class.java)
        } else {
            LocalTelbeViaConfigurationData()
        }
    }

    /**
     * `savePreset` only launches the write, so this returns before the renamed preset is stored.
     */
    override suspend fun renameModel(boxUdn: String, oldModelName: String) {
        loadPreset(boxUdn).apply {
            migrationInformation = MigrationInformation(oldModelName)
        }.let {
            savePreset(boxUdn, it)
        }
    }

    /**
     * Unlike `savePreset`, this waits for the insert inside `withContext` before returning.
     */
    override suspend fun setUpdateNotification(id: String, notifyUser: Boolean) =
        withContext(databaseScope.coroutineContext) {
            fetchDetails(id).apply {
                this.notifyUser = notifyUser
            }.let {
                scenarioDao.insert(
                    LocalConfiguration(
                        id,
                        Gson().toJson(it)
                    )
                )
            }
        }

    override suspend fun checkForUpdate(boxUdn: String) {
        loadPreset(boxUdn).apply {
            // `?.apply` leaves `migrationInformation` null when it is absent, so only existing
            // migration information gets `migrationNotified` set. The preset is saved either way.
            migrationInformation = migrationInformation?.apply {
                migrationNotified = true
            }
        }.let {
            savePreset(boxUdn, it)
        }
    }
}
