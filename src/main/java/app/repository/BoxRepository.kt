package app.repository

import androidx.lifecycle.LiveData
import app.automation.ColorTable
import de.zalriza.android.smarthome.repository.remote.ResourceState

interface BoxRepository {
    /**
     * Observed ids update as the store changes; getIdsForBox gives a single snapshot.
     */
    fun observeIdsForBox(boxId: Long): LiveData<List<Int>>

    suspend fun getIdsForBox(boxId: Long): List<Int>

    suspend fun getItemsForBox(boxId: Long): List<ColorTable>

    fun observeItemsForBox(boxId: Long): LiveData<List<ColorTable>>

    /**
     * This takes a box id named telbeViaId, unlike the boxId used above.
     */
    fun observeRemoteBox(telbeViaId: Long): LiveData<ResourceState>
}
