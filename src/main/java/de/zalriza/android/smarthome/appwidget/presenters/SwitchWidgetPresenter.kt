/*
 * Renders the home-screen widget for a switchable device from the device stored in the repository.
 * updateWidget looks the device up by the widget's name. It picks a large or medium layout from
 * the widget's minimum width and from the device's presence and lock state, attaches the open-app
 * intent, and then takes one of three paths: offline, locked or active. Only the active path
 * writes the switch state, the optional temperature and the repository timestamp. Toggle taps go
 * as broadcasts to SwitchWidgetProvider, and showProgress moves the active layout's flipper to its
 * progress child.
 */
package de.zalriza.android.smarthome.appwidget.presenters

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import device.Widget
import app.constants.AppStrings
import app.constants.Drawables
import constants.Layouts
import app.constants.ViewIds
import de.zalriza.android.smarthome.appwidget.providers.SwitchWidgetProvider
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider
import app.automation.SmartHomeDevice2
import app.thermostat2.TemperatureFormatter
import logging.LoggerFacade

/**
 * Holds no state of its own; every call reads the widget options and device data again.
 */
object SwitchWidgetPresenter {
    private fun formatTemperature(context: Context, temperatureUnit: TemperatureUnit?): String {
        // A null unit passes a null raw temperature to the formatter, which decides what text that
        // produces.
        return TemperatureFormatter.formatTemperature(context, temperatureUnit?.rawTemperature)
    }

    /**
     * Erstellt RemoteViews basierend auf AppWidget-Größe und Geräteparametern.
     *
     * @param context App-Kontext
     *
     * @param widgetId ID des App-Widgets
     *
     * @param isPresent Gerät ist erreichbar
     *
     * @param isLocked Gerät ist gesperrt
     *
     * @return RemoteViews des passenden Layouts
     */
    private fun buildWidgetViews(
        context: Context, widgetId: Int, isPresent: Boolean, isLocked: Boolean?
    ): RemoteViews {
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
        // Widths of 100 dp or more choose the large layout, and missing options count as width 0,
        // which gives the medium one. Example: min width 110 with a present, unlocked device gives
        // appwidget_switch_l, while the same width with isLocked true gives
        // appwidget_switch_l_inactive.
        val isLarge = (options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: 0) >= 100
        // A null isLocked counts as unlocked, so only an explicit true or a device that is not
        // present selects an inactive variant.
        val layoutUsed = if (isLarge) {
            if (isPresent && isLocked != true) Layouts.appwidget_switch_l else Layouts.appwidget_switch_l_inactive
        } else {
            if (isPresent && isLocked != true) Layouts.appwidget_switch_m else Layouts.appwidget_switch_m_inactive
        }

        // The views carry only the layout; callers set texts, images and intents before pushing
        // them.
        return RemoteViews(context.packageName, layoutUsed)
    }

    /**
     * Erstellt Platzhalter-RemoteViews in Abhängigkeit der Widgetbreite.
     *
     * @param context App-Kontext
     *
     * @param widgetId Widget ID
     *
     * @return RemoteViews
     */
    private fun buildPlaceholderViews(context: Context, widgetId: Int): RemoteViews {
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
        // Uses the same 100 dp threshold as buildWidgetViews to choose between the large and
        // medium placeholder.
        val layout = if ((options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                ?: 0) >= 100
        ) Layouts.appwidget_switch_l_placeholder
        else Layouts.appwidget_switch_m_placeholder

        val views = RemoteViews(context.packageName, layout)
        views.setImageViewResource(
            ViewIds.placeholderIcon, Drawables.hm_ic_power_off
        )
        return views
    }

    private fun createButtonClickIntent(context: Context, appWidget: Widget): PendingIntent {
        val clickIntent = Intent(context, SwitchWidgetProvider::class.java)
        // The action and both extras are what SwitchWidgetProvider receives on a tap: the widget's
        // name identifies the device, and the id identifies the widget.
        clickIntent.action = "appwidget_button_clicked"
        clickIntent.putExtra("extra_ain", appWidget.name)
        clickIntent.putExtra(
            "extra_widget_id", appWidget.id
        )
        // The widget id as request code gives each widget its own PendingIntent, because extras
        // take no part in PendingIntent matching; FLAG_UPDATE_CURRENT then refreshes that widget's
        // extras on each rebuild.
        return PendingIntent.getBroadcast(
            context,
            appWidget.id,
            clickIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun bindButtonIntent(appWidget: Widget, context: Context, remoteViews: RemoteViews) {
        val navigator = NavigatorProvider.getNavigator()
        val bundle = Bundle()
        // The navigator builds the open-device intent from this bundle: the widget's name goes in
        // as deviceId and lastSeen as telbeViaId.
        bundle.putString("deviceId", appWidget.name)
        bundle.putLong("telbeViaId", appWidget.lastSeen)
        bundle.putSerializable("viewType", DeviceType.SWITCH)
        val intent = navigator.createWidgetPendingIntent(context, appWidget.id, bundle)
        WidgetPresenter.setClickIntent(remoteViews, context, appWidget, intent)
    }

    /**
     * Schließt die Ansicht zur Anzeige eines offlinen Geräts ab.
     *
     * @param context App-Kontext
     *
     * @param remoteViews Views des Widgets aus dem AppWidget Manager
     *
     * @param appWidgetId ID des AppWidgets
     *
     * @param switchDevice Gerät
     */
    private fun showOfflineDevice(
        context: Context, remoteViews: RemoteViews, appWidgetId: Int, switchDevice: SmartHomeDevice2
    ) {
        remoteViews.setTextViewText(
            ViewIds.widgetName, switchDevice.label
        )
        // Replaces the second label with the offline text and swaps all three icons for signal-off
        // and warning images.
        remoteViews.setTextViewText(ViewIds.widgetLabel2, context.getString(AppStrings.device_offline))
        remoteViews.setImageViewResource(ViewIds.widgetIcon, Drawables.hm_ic_signal_off)
        remoteViews.setImageViewResource(ViewIds.widgetStatusIcon, Drawables.hm_ic_warning)
        remoteViews.setImageViewResource(ViewIds.widgetStatusIconLarge, Drawables.hm_ic_warning)

        val manager = AppWidgetManager.getInstance(context)
        // A full update replaces the whole shown layout, so nothing from an earlier active
        // rendering remains.
        manager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Setzt den Text, welcher mit dem aktuellen Zustand des Geräts korrespondiert.
     */
    private fun updateStateText(
        context: Context, remoteViews: RemoteViews, appWidgetId: Int, isOn: Boolean?, deviceName: String?
    ) {
        // Das große Layout zeigt Name und Schaltzustand als Text
        if (remoteViews.layoutId == Layouts.appwidget_switch_l_inactive) {
            // Only the large inactive layout gets name and state text; the medium inactive layout
            // falls to the else branch, which sets icons only.
            remoteViews.setImageViewResource(ViewIds.widgetIcon, Drawables.hm_ic_power_off)
            remoteViews.setImageViewResource(ViewIds.widgetStatusIconLarge, Drawables.hm_ic_mills_blue)
            remoteViews.setTextViewText(ViewIds.widgetName, deviceName)
            // A null switch state leaves the label empty instead of showing on or off.
            val text: String =
                if (isOn == null) "" else if (isOn) context.getString(AppStrings.switch_on) else context.getString(
                    AppStrings.switch_off
                )
            remoteViews.setTextViewText(ViewIds.widgetLabel2, text)
        } else {
            remoteViews.setImageViewResource(ViewIds.widgetStatusIcon, Drawables.hm_ic_mills_blue)
            remoteViews.setImageViewResource(ViewIds.widgetIcon, Drawables.hm_ic_power_off)
        }


        val manager = AppWidgetManager.getInstance(context)
        // Pushed as a full update, like the offline view; the locked path ends here.
        manager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Setzt den Schaltzustand
     *
     * @param views Aktuelle RemoteViews
     *
     * @param context App-Kontext
     *
     * @param appWidget Widget
     *
     * @param isOn Schaltzustand des Geräts
     */
    private fun updateOnOffState(views: RemoteViews, context: Context, appWidget: Widget, isOn: Boolean) {
        LoggerFacade.instance.logVerbose(
            "SwitchWidgetPresenter",
            "Updating on/off state of widget: " + appWidget.id + " for device " + appWidget.name
        )

        // From Android 12 (API 31) RemoteViews can drive a real compound button, so its checked
        // state is set directly and flipper child 0 shows it. Older versions instead use flipper
        // child 1 for on and child 0 for off, each holding its own button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setCompoundButtonChecked(ViewIds.switchButton, isOn)
            // Both a click intent and a checked-change response are attached; each wraps a
            // separate PendingIntent with the same action and extras.
            views.setOnClickPendingIntent(
                ViewIds.switchButton, createButtonClickIntent(context, appWidget)
            )

            views.setInt(ViewIds.switchViewFlipper, "setDisplayedChild", 0)

            // The RemoteResponse makes a change of the toggle's checked state send the broadcast
            // to SwitchWidgetProvider.
            val pendingResponse = RemoteViews.RemoteResponse.fromPendingIntent(
                createButtonClickIntent(context, appWidget)
            )
            views.setOnCheckedChangeResponse(
                ViewIds.switchButton, pendingResponse
            )
        } else {
            views.setInt(ViewIds.switchViewFlipper, "setDisplayedChild", if (isOn) 1 else 0)
            // Both legacy buttons send the identical broadcast, so the provider learns only device
            // and widget id, not which button was tapped.
            views.setOnClickPendingIntent(
                ViewIds.legacySwitchButtonOff, createButtonClickIntent(context, appWidget)
            )

            views.setOnClickPendingIntent(
                ViewIds.legacySwitchButtonOn, createButtonClickIntent(context, appWidget)
            )
        }

        // spiegelt den Schaltzustand im Text wider
        views.setTextViewText(
            ViewIds.widgetLabel1, context.getString(if (isOn) AppStrings.switch_on else AppStrings.switch_off)
        ) // Aus- / Eingeschaltet

        val manager = AppWidgetManager.getInstance(context)
        // A partial update merges these actions into what the host already shows instead of
        // replacing the layout.
        manager.partiallyUpdateAppWidget(appWidget.id, views)
    }

    /**
     * Setzt Temperaturtext
     *
     * @param widgetDevice Gerät
     *
     * @param context App-Kontext
     *
     * @param views Aktuelle RemoteViews
     *
     * @param appWidget Widget
     */
    private fun updateTemperatureText(
        widgetDevice: SmartHomeDevice2?, context: Context, views: RemoteViews, appWidget: Widget
    ) {
        // Label
        val label = widgetDevice?.label

        // Temperatur
        val temperatureUnit: TemperatureUnit? =
            widgetDevice?.getUnitsOfType(TemperatureUnit::class.java)?.firstOrNull()
        // ohne Temperatureinheit wird die Temperaturanzeige ausgeblendet
        if (temperatureUnit != null) {
            // If the device has several TemperatureUnit entries, only the first one is shown.
            val formattedTemperature =
                formatTemperature(context, temperatureUnit)
            views.setTextViewText(
                ViewIds.widgetLabel2, formattedTemperature
            )
            views.setViewVisibility(
                ViewIds.widgetLabel2, View.VISIBLE
            )
        } else {
            // GONE removes the label from the layout so it takes no space.
            views.setViewVisibility(
                ViewIds.widgetLabel2, View.GONE
            )
        }

        // Starte Aktualisierung des Widgets mit den neuen Werten
        views.setTextViewText(ViewIds.widgetName, label)
        // If widgetDevice is null, the label is null as well and the name view is set to no text.
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidget.id, views)
    }

    /**
     * Builds the active layout whatever the device's real state. It sets the flipper to child 1 on
     * Android 12+ or child 2 below, indices updateOnOffState never selects. The full update drops
     * any text set earlier.
     */
    fun showProgress(appWidgetId: Int, context: Context) {
        // Layout eines erreichbaren, nicht gesperrten Geräts
        val views = buildWidgetViews(
            context, appWidgetId, true, false
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setInt(ViewIds.switchViewFlipper, "setDisplayedChild", 1)
        } else views.setInt(ViewIds.switchViewFlipper, "setDisplayedChild", 2)

        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    /**
     * Aktualisiert das Widget im Ansicht, basierend auf den Geräteparameter. Die Widgetbreite bestimmt den zugrundeliegenden
     * XML-Layout.
     *
     * @param context App-Kontext
     *
     * @param appWidget Widget
     */
    fun updateWidget(context: Context, appWidget: Widget) {
        LoggerFacade.instance.logVerbose(
            "SwitchWidgetPresenter", "Updating remoteView for widget " + appWidget.id
        )
        val repositoryProvider = RepositoryProvider

        // Any exception from the lookup is caught and handled the same as a device that is not
        // found.
        val device = runCatching { repositoryProvider.smartHomeRepository
            .getDevice(appWidget.name) }.getOrNull()

        // Fehlerfall: Gerät nicht gefunden
        if (null == device) {
            // The placeholder is pushed first, and then the same views go to
            // WidgetPresenter.showMessage with device_not_found.
            val views = buildPlaceholderViews(context, appWidget.id)
            val manager = AppWidgetManager.getInstance(context)
            manager.updateAppWidget(appWidget.id, views)
            WidgetPresenter.showMessage(
                views, context, appWidget, AppStrings.device_not_found
            )
            return
        }

        // Presence is taken from isReadOnly(); false sends the widget to the offline view below.
        val isPresent = device.isReadOnly()
        val unit = device.getUnitsOfType(ModeUnit::class.java).firstOrNull()
        // Lock state comes from the first ModeUnit, and a device without one gives null, which
        // counts as unlocked.
        val isLocked = unit?.isLocked

        val views = buildWidgetViews(
            context, appWidget.id, isPresent, isLocked
        )

        // Klick-Intent für das Widget setzen
        bindButtonIntent(appWidget, context, views)

        // bindButtonIntent ran above, so the offline and locked views also carry the open-app
        // intent.
        if (!isPresent) {
            showOfflineDevice(context, views, appWidget.id, device)
            return
        }

        val isOn = device.isOn
        // Gesperrtes Gerät: nur den Zustand als Text anzeigen
        if (isLocked == true) {
            // Locked devices return here, before the toggle and the timestamp are written.
            updateStateText(context, views, appWidget.id, isOn, device.label)
            return
        }

        // Temperature appears only on the large active layout; the medium layout skips it.
        if (views.layoutId == Layouts.appwidget_switch_l) {
            updateTemperatureText(
                device, context, views, appWidget
            )
        }

        // A null isOn is shown as off.
        updateOnOffState(views, context, appWidget, isOn == true)

        // The timestamp is updated only when the active path completes; the placeholder, offline
        // and locked paths return earlier.
        repositoryProvider.systemRepository.updateTimestamp(
            appWidget.id
        )
        val manager = AppWidgetManager.getInstance(context)
        // The final full update pushes every action gathered on views, including those already
        // sent by the partial updates above.
        manager.updateAppWidget(appWidget.id, views)
    }
}
