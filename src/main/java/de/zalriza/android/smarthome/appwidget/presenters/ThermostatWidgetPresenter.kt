/*
 * Builds and pushes the RemoteViews for a single-device thermostat widget. updateWidget is the
 * entry point. It loads the device from the repository and shows a placeholder layout when the
 * lookup throws or returns null. Otherwise it picks a wide or narrow layout from the widget's
 * minimum width and runs the private steps in turn. These fill the title, status, temperature
 * text, flipper page and icons, all on the same RemoteViews. Most steps push their changes at once
 * with partiallyUpdateAppWidget, while updateContentState and the last call in updateWidget send
 * the whole view set with updateAppWidget.
 */
package de.zalriza.android.smarthome.appwidget.presenters

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import app.automation.SmartHomeDevice2
import app.constants.AppStrings
import app.constants.AppWidgetIds
import app.constants.Drawables
import app.constants.ViewIds
import app.thermostat.ThermostatError
import app.thermostat.ThermostatError.ThermostatErrorType
import app.thermostat2.TemperatureFormatter
import app.thermostat2.ThermostatTemperatureMapper
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider
import device.Widget
import logging.LoggerFacade

object ThermostatWidgetPresenter {

    private fun formatTargetTemperature(context: Context, thermostatUnit: ThermostatUnit?): String {
        // Passes the unit's minTemperature, or null when the unit is absent, to the mapper, which
        // decides the text for null.
        return ThermostatTemperatureMapper.formatTemperatureText(context, thermostatUnit?.minTemperature)
    }

    private fun formatTemperature(context: Context, temperatureUnit: TemperatureUnit?): String {
        // Uses rawTemperature of the given TemperatureUnit, or null when there is none; the
        // formatter decides what null yields.
        return TemperatureFormatter.formatTemperature(context, temperatureUnit?.rawTemperature)
    }

    private fun needsAttention(thermostatUnit: ThermostatUnit?): Boolean {
        // True when any of isHeating, isSwitchable or boost is exactly true; a null unit or null
        // flags count as false because each test compares against true.
        return thermostatUnit?.isHeating == true || thermostatUnit?.isSwitchable == true || thermostatUnit?.boost == true
    }

    private fun setClickIntent(device: Widget, context: Context, views: RemoteViews) {
        // The bundle carries the device name under "deviceId", lastSeen under "telbeViaId" and the
        // THERMOSTAT view type. The navigator builds the intent from these and the widget id as a
        // string, and WidgetPresenter binds it to the background view.
        val followExtras = Bundle()
        followExtras.putString("deviceId", device.name)
        followExtras.putLong("telbeViaId", device.lastSeen)
        followExtras.putSerializable("viewType", DeviceType.THERMOSTAT)
        val intent = NavigatorProvider.navigator.getWidgetIntent(context, device.id.toString(), followExtras)
        WidgetPresenter.setClickIntent(views, context, device, intent)
    }

    /**
     * Fills the title and unpaired status text and sets the state icon from the mapper's display
     * state for a null unit. It then sends the whole RemoteViews with updateAppWidget, replacing
     * what the widget showed before.
     */
    fun showUnpairedState(
        context: Context,
        remoteViews: RemoteViews,
        appWidgetId: Int,
        friendlyName: String
    ) {
        remoteViews.setTextViewText(ViewIds.TITLE, friendlyName)
        remoteViews.setTextViewText(ViewIds.STATUS_TEXT, context.getString(AppStrings.STATUS_UNPAIRED))

        remoteViews.setImageViewResource(
            ViewIds.STATE_ICON, ThermostatTemperatureMapper.getDisplayState(null, false).imageResource
        )

        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Chooses one of four layouts. A minimum width of 100 or more selects a wide layout, anything
     * smaller a narrow one, and devicePresent picks the with-device or no-device variant. Example:
     * minWidth 120 with devicePresent true gives WIDE_WITH_DEVICE; minWidth 80 with false gives
     * NARROW_NO_DEVICE.
     */
    fun createRemoteViews(context: Context, appWidgetId: Int, devicePresent: Boolean): RemoteViews {
        // A null options bundle falls back to 0, which always selects the narrow layout.
        val minWidth =
            AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: 0

        return if (minWidth >= 100) {
            if (!devicePresent) RemoteViews(context.packageName, AppWidgetIds.WIDE_NO_DEVICE)
            else RemoteViews(context.packageName, AppWidgetIds.WIDE_WITH_DEVICE)
        } else {

            if (!devicePresent) RemoteViews(context.packageName, AppWidgetIds.NARROW_NO_DEVICE)
            else RemoteViews(context.packageName, AppWidgetIds.NARROW_WITH_DEVICE)

        }
    }

    /**
     * Uses the same width rule as createRemoteViews: 100 or more gives the wide placeholder, else
     * the narrow one. Both get the same placeholder icon.
     */
    fun createPlaceholderViews(context: Context, appWidgetId: Int): RemoteViews {
        val minWidth =
            AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId)?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: 0

        return if (minWidth >= 100) RemoteViews(
            context.packageName,
            AppWidgetIds.WIDE_PLACEHOLDER
        ).apply {
            setImageViewResource(ViewIds.PLACEHOLDER_ICON, Drawables.ICON_PLACEHOLDER)
        }
        else RemoteViews(context.packageName, AppWidgetIds.NARROW_PLACEHOLDER).apply {
            setImageViewResource(ViewIds.PLACEHOLDER_ICON, Drawables.ICON_PLACEHOLDER)
        }
    }

    fun updateWidget(context: Context, appWidget: Widget) {
        LoggerFacade.instance.logVerbose("ThermostatWidgetPresenter", "Updating remoteView for widget ${appWidget.id}")
        // Any exception from getDevice is caught and treated like a missing device, so a
        // repository failure shows the placeholder instead of ending the update.
        val device = runCatching { RepositoryProvider.smartHomeRepository.getDevice(appWidget.name) }.getOrNull()

        if (device == null) {
            val placeHolderViews = createPlaceholderViews(context, appWidget.id)


            // The placeholder is pushed in full first. showMessage then only adds the click intent
            // carrying the not-found text and sends it as a partial update.
            AppWidgetManager.getInstance(context).updateAppWidget(appWidget.id, placeHolderViews)
            WidgetPresenter.showMessage(
                placeHolderViews,
                context,
                appWidget,
                AppStrings.STATUS_NOT_FOUND
            )
            return
        }
        // The result of isReadOnly() drives both the layout choice, passed as devicePresent, and
        // the branch below. When it is false, the unpaired state is drawn and the method returns
        // early.
        val unpaired = device.isReadOnly()
        val thermostatUnit = device.getUnitsOfType(ThermostatUnit::class.java).firstOrNull()
        val remoteViews = createRemoteViews(context, appWidget.id, unpaired)

        // The click intent is set before the branch, so both the unpaired path and the full path
        // keep it.
        setClickIntent(appWidget, context, remoteViews)
        if (!unpaired) {
            showUnpairedState(context, remoteViews, appWidget.id, device.label)
            return
        }

        // Status text is filled only when the wide with-device layout was chosen. layoutId is the
        // layout id given to the RemoteViews constructor.
        if (remoteViews.layoutId == AppWidgetIds.WIDE_WITH_DEVICE) updateStatusText(
            device,
            context,
            remoteViews,
            appWidget.id
        )
        // Each step writes into the same remoteViews, so later steps keep the actions of earlier
        // ones.
        updateTemperatureText(device, context, remoteViews, appWidget.id)
        updateContentState(device, thermostatUnit, context, remoteViews, appWidget.id)
        updateTargetTemperatureIcon(thermostatUnit, context, remoteViews, appWidget.id)
        updateIcon(device, context, remoteViews, appWidget.id)
        // After the timestamp is recorded, a full updateAppWidget sends every action gathered by
        // the steps above.
        RepositoryProvider.systemRepository.updateTimestamp(appWidget.id)
        AppWidgetManager.getInstance(context).updateAppWidget(appWidget.id, remoteViews)
    }

    private fun updateStatusText(
        device: SmartHomeDevice2,
        context: Context,
        views: RemoteViews,
        appWidgetId: Int
    ) {
        val friendlyName = device.label
        // A connected device shows the connected text. Otherwise a ThermostatError maps its type
        // to a string, with "--" for other types. Without an error, isAdapting, isSupported and
        // needsAttention are tried in that order, falling back to the first TemperatureUnit's
        // temperature. Example: connected false, no error, isAdapting null, isSupported false and
        // isHeating true give the error text.
        var statusText: CharSequence =
            if (device.connected == true) context.getText(AppStrings.STATUS_CONNECTED) else {
                val thermostatUnit = device.getUnitsOfType(ThermostatUnit::class.java).firstOrNull()
                val thermostatError = ThermostatError.fromThermostatUnit(thermostatUnit)

                if (thermostatError != null) {
                    when (thermostatError.errorType) {
                        ThermostatErrorType.NOT_INSTALLED ->
                            context.getString(AppStrings.STATUS_NOT_INSTALLED)

                        ThermostatErrorType.ADAPTION_IN_PROGRESS ->
                            context.getString(AppStrings.STATUS_ADAPTION_IN_PROGRESS)

                        ThermostatErrorType.ADAPTATION_FAILED ->
                            context.getString(AppStrings.STATUS_ADAPTATION_FAILED)

                        ThermostatErrorType.VALVE_ISSUE_GENERIC ->
                            context.getString(AppStrings.STATUS_VALVE_ISSUE)

                        ThermostatErrorType.VALVE_BLOCKED ->
                            context.getString(AppStrings.STATUS_VALVE_BLOCKED)

                        else -> "--"
                    }
                } else when {
                    thermostatUnit?.isAdapting == true -> context.getText(AppStrings.STATUS_ADAPTING)
                    thermostatUnit?.isSupported == true -> context.getText(AppStrings.STATUS_NOT_SUPPORTED)
                    needsAttention(thermostatUnit) -> {
                        context.getText(AppStrings.STATUS_ERROR)
                    }

                    else -> formatTemperature(
                        context,
                        device.getUnitsOfType(TemperatureUnit::class.java).firstOrNull()
                    )
                }
            }
        // The temperature line shows the unit's minTemperature; updateTemperatureText writes the
        // same value to this view again afterwards.
        val tempText = formatTargetTemperature(context, device.getUnitsOfType(ThermostatUnit::class.java).firstOrNull())

        views.setTextViewText(ViewIds.TITLE, friendlyName)
        views.setTextViewText(ViewIds.STATUS_TEXT, statusText)
        views.setTextViewText(
            ViewIds.TEMPERATURE_TEXT, tempText
        )
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
    }

    private fun updateIcon(
        device: SmartHomeDevice2,
        context: Context,
        views: RemoteViews,
        appWidgetId: Int
    ) {
        val thermostatUnit = device.getUnitsOfType(ThermostatUnit::class.java).firstOrNull()
        val thermostatError = ThermostatError.fromThermostatUnit(thermostatUnit)

        // Branch order decides the icon. A connected device always gets the warning icon.
        // Otherwise the alert icon shows only when there is no ThermostatError and needsAttention
        // holds. Every other case hides the icon with GONE, so it takes no space.
        when {
            device.connected == true -> {
                views.setImageViewResource(ViewIds.STATUS_ICON, Drawables.ICON_WARNING)
                views.setViewVisibility(ViewIds.STATUS_ICON, View.VISIBLE)
            }

            thermostatError == null && needsAttention(device.getUnitsOfType(ThermostatUnit::class.java).firstOrNull()) -> {
                views.setImageViewResource(ViewIds.STATUS_ICON, Drawables.ICON_ALERT)
                views.setViewVisibility(ViewIds.STATUS_ICON, View.VISIBLE)
            }

            else -> {
                views.setViewVisibility(ViewIds.STATUS_ICON, View.GONE)
            }
        }

        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
    }

    private fun updateContentState(
        device: SmartHomeDevice2,
        thermostatUnit: ThermostatUnit?,
        context: Context,
        views: RemoteViews,
        appWidgetId: Int
    ) {
        val thermostatError = ThermostatError.fromThermostatUnit(thermostatUnit)

        // Child 1 of the flipper is always paired with setting CONTENT_ICON first, child 2 is used
        // only for ADAPTION_IN_PROGRESS, and child 0 leaves the icon untouched.
        when {
            // Errors are considered only when connected is exactly false; a null connected flag
            // skips to the unit checks.
            device.connected == false && thermostatError != null -> {
                when (thermostatError.errorType) {
                    ThermostatErrorType.NOT_INSTALLED -> {
                        views.setInt(
                            ViewIds.CONTENT_FLIPPER,
                            "setDisplayedChild",
                            1
                        )
                        views.setImageViewResource(
                            ViewIds.CONTENT_ICON,
                            Drawables.ICON_NOT_INSTALLED
                        )
                    }

                    ThermostatErrorType.ADAPTION_IN_PROGRESS -> {
                        views.setInt(
                            ViewIds.CONTENT_FLIPPER,
                            "setDisplayedChild",
                            2
                        )
                    }

                    else -> {
                        views.setInt(
                            ViewIds.CONTENT_FLIPPER,
                            "setDisplayedChild",
                            1
                        )
                        views.setImageViewResource(ViewIds.CONTENT_ICON, Drawables.ICON_ERROR)
                    }
                }
            }

            thermostatUnit?.isAdapting == true -> {
                views.setInt(ViewIds.CONTENT_FLIPPER, "setDisplayedChild", 1)
                views.setImageViewResource(
                    ViewIds.CONTENT_ICON,
                    Drawables.ICON_ADAPTING
                )
            }

            // Child 0 is used when minTemperature is not 253 and isSupported is not true. A null
            // unit meets both tests, so it gets child 0 too. Example: a unit with minTemperature
            // 253 that is not adapting falls through to the locked icon.
            thermostatUnit?.minTemperature != 253 && thermostatUnit?.isSupported != true -> {
                views.setInt(ViewIds.CONTENT_FLIPPER, "setDisplayedChild", 0)
            }

            else -> {
                views.setInt(ViewIds.CONTENT_FLIPPER, "setDisplayedChild", 1)
                views.setImageViewResource(
                    ViewIds.CONTENT_ICON,
                    Drawables.ICON_LOCKED
                )
            }
        }

        // Unlike the other steps, this one sends the full RemoteViews with updateAppWidget.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    private fun updateTemperatureText(
        device: SmartHomeDevice2,
        context: Context,
        views: RemoteViews,
        appWidgetId: Int
    ) {
        val thermostatUnit = device.getUnitsOfType(ThermostatUnit::class.java).firstOrNull()
        // Same text as formatTargetTemperature yields in updateStatusText, so on the wide layout
        // this view is written twice with equal content.
        val tempText = formatTargetTemperature(context, thermostatUnit)

        views.setTextViewText(ViewIds.TEMPERATURE_TEXT, tempText)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
    }

    fun updateTargetTemperatureIcon(
        thermostatUnit: ThermostatUnit?,
        context: Context,
        views: RemoteViews,
        appWidgetId: Int
    ) {
        val minTemp = thermostatUnit?.minTemperature

        // A null minTemperature, including a null unit, sets the default display-state icon
        // without touching the tint. It then returns before the partial update, so the icon
        // reaches the widget only with a later update of these views.
        if (minTemp == null) {
            val iconResId = ThermostatTemperatureMapper.getDisplayState(thermostatUnit)
            views.setImageViewResource(ViewIds.TARGET_TEMPERATURE_ICON, iconResId.imageResource)
            return
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val iconResId = ThermostatTemperatureMapper.getTemperatureIcon(thermostatUnit, usedTemperature = minTemp)
            if (iconResId != null) {
                views.setImageViewResource(
                    ViewIds.TARGET_TEMPERATURE_ICON, iconResId
                )
            } else {
                // When the mapper has no drawable for this temperature, a generic icon is shown
                // and the value is logged.
                views.setImageViewResource(
                    ViewIds.TARGET_TEMPERATURE_ICON, Drawables.ICON_UNKNOWN_TEMPERATURE
                )
                LoggerFacade.instance.logErrorText("No drawable resource for target temperature: $minTemp")
            }
        } else {
            val iconResId = ThermostatTemperatureMapper.getDisplayState(thermostatUnit, usedTemperature = minTemp)
            views.setImageViewResource(ViewIds.TARGET_TEMPERATURE_ICON, iconResId.imageResource)
            val colorResId = iconResId.colorResources
            if (colorResId != null) {
                views.setColorStateList(
                    ViewIds.TARGET_TEMPERATURE_ICON, "setImageTintList", colorResId
                )
            } else {
                // Passing null clears any tint set by an earlier update, so the icon does not keep
                // a colour from a previous temperature.
                views.setColorStateList(ViewIds.TARGET_TEMPERATURE_ICON, "setImageTintList", null)
                LoggerFacade.instance.logErrorText("No color resource for target temperature: $minTemp")
            }
        }
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views)
    }
}
