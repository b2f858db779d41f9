/*
 * Contract for widget records keyed by an Int widget id and tied to an ain and a box id;
 * updateTimestamp defaults to the current time in epoch milliseconds.
 */
package app.repository

import device.Widget
import device.WidgetType

interface WidgetRepository {
    suspend fun fetchWidget(widgetId: Int): Widget?

    suspend fun fetchWidgetsByAin(ain: String): List<Widget>

    fun saveWidget(widgetId: Int, ain: String, boxId: Long, appWidgetType: WidgetType)

    fun updateTimestamp(widgetId: Int, timestamp: Long = System.currentTimeMillis())

    fun deleteWidget(widgetId: Int)

    suspend fun fetchWidgetsForBox(boxId: Long): List<Widget>
}
