/*
 * Stores and looks up widget records through the database's item DAO, as the WidgetRepository
 * implementation. The suspend reads switch into the context of the given databaseScope.
 * updateTimestamp instead launches a coroutine in that scope and returns without waiting.
 * saveWidget and deleteWidget call the DAO directly on the caller's thread.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.database.Database
import app.appwidget.AppWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import device.Widget
import device.WidgetType
import app.repository.WidgetRepository

class AppWidgetRepositoryImpl(
    database: Database,
    private val databaseScope: CoroutineScope
): WidgetRepository {

    private val dao = database.itemDao

    override suspend fun fetchWidget(widgetId: Int): Widget? = withContext(databaseScope.coroutineContext) {
        return@withContext dao.findById(widgetId)
    }

    override suspend fun fetchWidgetsByAin(ain: String): List<Widget> = withContext(databaseScope.coroutineContext) {
        // A null list or null entries from the DAO are dropped here, so callers get an empty or
        // shorter list instead of null.
        return@withContext dao.findAllByKey(ain).orEmpty().filterNotNull()
    }

    override fun saveWidget(widgetId: Int, ain: String, boxId: Long, appWidgetType: WidgetType) {
        val widget = AppWidget(widgetId, ain, boxId, 0L, appWidgetType)
        dao.insert(widget)
    }

    override fun updateTimestamp(widgetId: Int, timestamp: Long) {
        // Returns at once; the read-modify-write runs later in databaseScope, and an unknown
        // widgetId is skipped without error.
        databaseScope.launch {
            val widget = fetchWidget(widgetId)
            if (widget != null) {
                widget.lastSeen = timestamp
                // Relies on findById returning an AppWidget; any other Widget makes this cast
                // throw.
                dao.update(widget as AppWidget)
            }
        }
    }

    override fun deleteWidget(widgetId: Int) {
        dao.deleteById(widgetId)
    }

    override suspend fun fetchWidgetsForBox(boxId: Long): List<Widget> = withContext(databaseScope.coroutineContext) {
        return@withContext dao.findAllById(boxId).orEmpty().filterNotNull()
    }
}
