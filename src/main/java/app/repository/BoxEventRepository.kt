/*
 * Contract to save a box event, observe a box's events, and transfer events between two boxes.
 */
package app.repository

import app.dashboard.model.BoxEvent
import kotlinx.coroutines.flow.Flow

interface BoxEventRepository {
    fun transferEvents(sourceBoxUdn: String, targetBoxUdn: String)

    suspend fun saveEvent(event: BoxEvent)

    fun observeEvents(boxUdn: String): Flow<List<BoxEvent>>
}
