// Stand-in for the phone's home screen (the launcher's widget host): it places the app's widgets as a launcher does and
// applies their views on its own main thread (a shadow of AppWidgetManager for Robolectric).
package stubs.device

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import de.zalriza.android.smarthome.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.xmlpull.v1.XmlPullParser

/** The home screen applies a widget's views on its own main thread, not on the app's thread that sent them. */
@Implements(AppWidgetManager::class)
class HomeScreenHost : ShadowAppWidgetManager() {
    @Implementation
    override fun updateAppWidget(appWidgetId: Int, views: RemoteViews?) {
        Handler(Looper.getMainLooper()).post { super.updateAppWidget(appWidgetId, views) }
    }
}

object HomeScreen {
    /**
     * A widget of [provider] placed on the home screen as the launcher places it: the launcher binds a new widget id
     * to the provider; returns the intent, for that id, of the configuration screen that the provider's
     * appwidget-provider xml names (android:configure), which the launcher starts.
     */
    @JvmStatic
    fun place(app: Application, provider: Class<out AppWidgetProvider>): Intent {
        val id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, R.layout.appwidget_loading)
        val receiver = app.packageManager.getReceiverInfo(ComponentName(app, provider), PackageManager.GET_META_DATA)
        val xml = app.resources.getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        while (xml.eventType != XmlPullParser.START_TAG) xml.next()
        val configure = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure")
        // The launcher gives the widget the cells its minimum size needs, and hands it that size.
        val min = app.obtainStyledAttributes(xml, intArrayOf(android.R.attr.minWidth, android.R.attr.minHeight))
        val cells = { attr: Int -> maxOf(1, Math.ceil(min.getDimension(attr, 0f) / app.resources.displayMetrics.density / cell(app).toDouble()).toInt()) }
        resize(app, id, cells(0), cells(1))
        min.recycle()
        return Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, configure)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
    }

    /** The home screen's grid has 5 columns across the screen; a cell's side in dp. */
    private fun cell(app: Application) = app.resources.configuration.screenWidthDp / 5

    /**
     * The user resizes placed widget [id] on the home screen to [columns] x [rows] cells (null: as it is): the launcher
     * hands the widget its new size (its options), which reach the app's provider (onAppWidgetOptionsChanged).
     */
    @JvmStatic
    @JvmOverloads
    fun resize(app: Application, id: Int, columns: Int, rows: Int? = null) {
        val manager = AppWidgetManager.getInstance(app)
        val height = rows?.let { it * cell(app) } ?: manager.getAppWidgetOptions(id).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        manager.updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, columns * cell(app))
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, columns * cell(app))
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height)
        })
    }
}
