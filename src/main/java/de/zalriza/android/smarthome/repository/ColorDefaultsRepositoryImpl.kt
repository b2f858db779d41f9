/*
 * Keeps a box's color defaults in the local database and refreshes them from the box. The read
 * methods pass straight through to the DAO, either as suspend lookups or as LiveData.
 * observeRemoteBox runs two coroutines: the network one fills a shared reference and posts Loading
 * or Error, and the database one waits for it, stores any result in one transaction, and posts
 * Success. The status uses postValue, so both background coroutines can update it.
 */
package de.zalriza.android.smarthome.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.smarthome3.BoxCoroutineInfo
import app.smarthome3.CoroutineLauncher
import de.zalriza.android.smarthome.database.Database
import de.zalriza.android.smarthome.network.boxconnection.BoxConnectionManager
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.efa.api.exceptions.HttpException
import de.zalriza.efa.api.models.smarthome.common.ColorDefaults
import app.automation2.ColorDefault
import app.automation2.ColorTemperatureDefault
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.automation.ColorTable
import app.repository.BoxRepository

class ColorDefaultsRepositoryImpl(
        private val database: Database,
        private val boxConnectionManager: BoxConnectionManager,
        private val networkScope: CoroutineLauncher,
        private val databaseScope: CoroutineScope
) : BoxRepository{

    private val colorDefaultsDao = database.eventDao

    override fun observeIdsForBox(boxId: Long): LiveData<List<Int>> {
        // Each new list from the DAO is turned into a fresh LiveData that holds only the
        // colorTemperature values.
        return colorDefaultsDao.observeTagsByBoxId(boxId).switchMap { colorTemperaturesList -> mapColorTemperatures(colorTemperaturesList) }
    }

    override suspend fun getIdsForBox(boxId: Long): List<Int> {
        return colorDefaultsDao.findTagsByBoxId(boxId).map { it.colorTemperature }
    }

    override suspend fun getItemsForBox(boxId: Long): List<ColorTable> {
        return colorDefaultsDao.findByBoxId(boxId)
    }

    override fun observeItemsForBox(boxId: Long): LiveData<List<ColorTable>> {
        return colorDefaultsDao.observeByBoxId(boxId) as LiveData<List<ColorTable>>
    }

    /**
     * The returned status reports loading, a failure, and success once the fetched defaults are
     * stored.
     */
    override fun observeRemoteBox(telbeViaId: Long): LiveData<ResourceState> {
        val status = MutableLiveData<ResourceState>()
        // Only the request coroutine writes this, and the database coroutine reads it only after
        // join; it stays null when the request throws.
        val result = Ref.ObjectRef<ColorDefaults>()

        // The request runs on networkScope and is tagged with BoxCoroutineInfo for this box id.
        val requestJob = networkScope.launch(BoxCoroutineInfo(telbeViaId)){
            status.postValue(ResourceState.Loading)
            try {
                result.element = boxConnectionManager.getClientById(telbeViaId).deviceService.getColorDefaults()
            } catch (e: HttpException) {
                // HTTP failures keep the box's status code, and the job then ends normally with no
                // result.
                status.postValue(ResourceState.Error(e.statusCode, e.message))
            } catch (e: Exception) {
                // Other failures report code -1 and are rethrown after the Error status is posted.
                status.postValue(ResourceState.Error(-1, e.message?:"Empty error message"))
                throw(e)
            }
        }
        databaseScope.launch {
            // join returns once the request finishes, whether it succeeded or failed, so the
            // result is read only after it can no longer change.
            requestJob.join()
            val boxId = telbeViaId
            val ref = result.element
            // A null result means Error was already posted, so nothing is stored and Success is
            // never sent.
            if (ref == null) return@launch
            database.runInTransaction {
                colorDefaultsDao.countByBoxId(boxId)
                colorDefaultsDao.countTagsByBoxId(boxId)
                insertColorDefaults(boxId, ref)
            }
            // Success is posted only after the transaction has returned.
            status.postValue(ResourceState.Success())
        }
        return status
    }

    private fun mapColorTemperatures(colorTemperaturesList: List<ColorTemperatureDefault>): LiveData<List<Int>>{
        val resultList = MutableLiveData<List<Int>>()
        // postValue delivers the list later on the main thread, not at once.
        resultList.postValue(colorTemperaturesList.map { it.colorTemperature })
        return resultList
    }

    /**
     * Writes one link row per color temperature and one entry per HS preset, passing any
     * duplicates straight to the DAO.
     */
    private fun insertColorDefaults(boxId: Long, colorDefaults: ColorDefaults) {
        colorDefaults.colorTemperatures.forEach { colorTemperature ->
            colorDefaultsDao.addLinks(ColorTemperatureDefault(boxId, colorTemperature))
        }
        
        colorDefaults.hsColorPresets.forEach { preset ->
            val colorDefault = ColorDefault(
                boxId = boxId,
                hueIndex = preset.hueIndex,
                saturationIndex = preset.saturationIndex,
                saturation = preset.saturation,
                hue = preset.hue,
                nameId = preset.nameId,
                presetId = preset.id
            )
            colorDefaultsDao.addEntries(colorDefault)
        }
    }
}
