/*
 * Renders a home-screen app widget for a thermostat group. updateAppWidget hands the work to a
 * background coroutine, which loads the group, builds RemoteViews through
 * ThermostatWidgetPresenter and attaches a click intent. It then fills the title, temperature
 * text, status flipper, target-temperature icon and status icon in that order. Several of these
 * steps push the same RemoteViews object to AppWidgetManager as they go, and a last full update
 * follows once the widget's timestamp is stored. A missing group shows an error placeholder, and
 * an unreachable group stops after its title is set.
 */
package de.zalriza.android.smarthome.appwidget.presenters

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import app.automation.Group
import app.automation.SmartHomeDevice2
import app.constants.AppStrings
import app.constants.AppWidgetIds
import app.constants.Drawables
import app.constants.Plurals
import app.constants.ViewIds
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider
import device.Widget
import logging.LoggerFacade
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.thermostat2.ThermostatTemperatureMapper
import app.repository.GroupRepository
import app.thermostat.ThermostatError
import app.thermostat.ThermostatError.ThermostatErrorType

internal object ThermostatGroupWidgetPresenter {
    /**
     * Catches exceptions that escape coroutines launched in this scope and logs them under TAG
     * with their message, instead of letting them reach the thread's default handler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        LoggerFacade.logError(
            TAG,
            exception.message,
            exception
        )
    }

    /**
     * A SupervisorJob keeps one failed update from cancelling the scope, so later updateAppWidget
     * calls can still launch.
     */
    private val supervisorJob = SupervisorJob()
    /**
     * Uses the IO dispatcher because the update loads data from the repositories inside the
     * coroutine.
     */
    private val coroutineScope = CoroutineScope(supervisorJob + Dispatchers.IO + exceptionHandler)

    /**
     * Returns at once while rendering runs asynchronously. Calls for several widgets may overlap,
     * and each call builds its own RemoteViews.
     */
    fun updateAppWidget(context: Context, appWidget: Widget) {
        coroutineScope.launch {
            updateAppWidgetAsync(context, appWidget)
        }
    }

    /**
     * Returns the formatted minTemperature of the unit. A null unit passes null on to the mapper.
     */
    private fun getThermostatDisplayName(
        context: Context, thermostatUnit: ThermostatUnit?
    ): String = ThermostatTemperatureMapper.formatTemperatureText(
        context, thermostatUnit?.minTemperature
    )

    /**
     * Missing members take precedence. With notPresentCount 2 the result is GROUP_PARTLY_CONNECTED
     * with count 2, and the member units are not inspected. Otherwise the error counts of the
     * group unit and its members are summarized into one error or null.
     */
    private fun createGroupError(
        groupMemberThermostatUnits: List<ThermostatUnit>,
        groupThermostatUnit: ThermostatUnit?,
        groupMemberCount: GroupRepository.GroupMemberCount
    ): ThermostatError? = when {
        (groupMemberCount.notPresentCount > 0) -> {
            ThermostatError(
                ThermostatErrorType.GROUP_PARTLY_CONNECTED, groupMemberCount.notPresentCount
            )
        }

        else -> {
            val countError = ThermostatTemperatureMapper.countGroupErrors(
                groupThermostatUnit, groupMemberThermostatUnits
            )
            // Hands over a mutable copy, so countError itself is not the map the summarizer
            // receives.
            val groupError = ThermostatTemperatureMapper.summarizeGroupErrors(countError.toMutableMap())
            groupError
        }
    }

    /**
     * Each plural case passes the count twice: once to pick the quantity form and once as the
     * format argument, so a count of 3 picks the form for 3 and fills in 3. GROUP_PARTLY_CONNECTED
     * formats a plain string with the count, and GROUP_DIFFERENT_TARGET_TEMPERATURES uses no
     * count. Any other type yields null, so no suffix is added.
     */
    private fun getGroupErrorMessage(groupError: ThermostatError, context: Context): String? =
        when (groupError.errorType) {
            ThermostatErrorType.NOT_INSTALLED -> {
                context.resources.getQuantityString(
                    Plurals.thermostatsNotInstalled, groupError.countOfAffectedDevices, groupError.countOfAffectedDevices
                )
            }

            ThermostatErrorType.ADAPTION_IN_PROGRESS -> {
                context.resources.getQuantityString(
                    Plurals.thermostatsAdapting, groupError.countOfAffectedDevices, groupError.countOfAffectedDevices
                )
            }

            ThermostatErrorType.ADAPTATION_FAILED -> {
                context.resources.getQuantityString(
                    Plurals.thermostatsAdaptationFailed, groupError.countOfAffectedDevices, groupError.countOfAffectedDevices
                )
            }

            ThermostatErrorType.VALVE_ISSUE_GENERIC -> {
                context.resources.getQuantityString(
                    Plurals.thermostatsValveIssue, groupError.countOfAffectedDevices, groupError.countOfAffectedDevices
                )
            }

            ThermostatErrorType.VALVE_BLOCKED -> {
                context.resources.getQuantityString(
                    Plurals.thermostatsValveBlocked, groupError.countOfAffectedDevices, groupError.countOfAffectedDevices
                )
            }

            ThermostatErrorType.GROUP_MULTIPLE_THERMOSTAT_ISSUES -> {
                context.resources.getQuantityString(
                    Plurals.thermostatsMultipleIssues, groupError.countOfAffectedDevices, groupError.countOfAffectedDevices
                )
            }

            ThermostatErrorType.GROUP_PARTLY_CONNECTED -> context.getString(
                AppStrings.groupPartlyConnected, groupError.countOfAffectedDevices
            )

            ThermostatErrorType.GROUP_DIFFERENT_TARGET_TEMPERATURES -> context.getString(
                AppStrings.groupDifferentTargetTemperatures
            )

            else -> null
        }

    /**
     * Produces ", <message>" for appending to the member-count text, or an empty string when the
     * error type has no message.
     */
    private fun getErrorSuffix(context: Context, thermostatError: ThermostatError): String {
        val errorText = getGroupErrorMessage(thermostatError, context)
        return when {
            (errorText != null) -> ", $errorText"
            else -> ""
        }
    }

    /**
     * A null unit counts as no issue. Any one of the three flags being true is enough.
     */
    private fun hasThermostatIssue(thermostat: ThermostatUnit?) =
        (thermostat?.isHeating ?: false) || (thermostat?.isSwitchable ?: false) || (thermostat?.boost
            ?: false)

    private fun bindClickIntent(appWidget: Widget, context: Context, remoteViews: RemoteViews) {

        // The widget's name goes in as the group id, the same value updateAppWidgetAsync passes to
        // loadGroup.
        val bundle = Bundle().apply {
            putString("groupId", appWidget.name)
            putLong("telbeViaId", appWidget.lastSeen)
            putSerializable("viewType", DeviceCategory.THERMOSTAT)
        }

        val clickIntent = NavigatorProvider.navigator.getPendingIntent(context, appWidget.id, bundle)

        WidgetPresenter.setClickIntent(remoteViews, context, appWidget, clickIntent)
    }

    /**
     * Pushes the placeholder views to the widget first. showMessage then receives the same
     * RemoteViews together with the message string id.
     */
    private fun showErrorState(context: Context, appWidget: Widget) {
        val remoteViews = ThermostatWidgetPresenter.createPlaceholderViews(context, appWidget.id)
        remoteViews.setImageViewResource(ViewIds.placeholderIcon, Drawables.errorPlaceholder)
        remoteViews.setTextViewText(ViewIds.placeholderText, context.getString(AppStrings.errorStateTitle))
        AppWidgetManager.getInstance(context).updateAppWidget(appWidget.id, remoteViews)
        WidgetPresenter.showMessage(remoteViews, context, appWidget, AppStrings.errorStateMessage)
    }

    /**
     * For unreachable groups the label is handed to showUnpairedState, which takes over showing
     * it.
     */
    private fun setWidgetTitle(
        context: Context, remoteViews: RemoteViews, appWidgetId: Int, friendlyName: String
    ) {
        ThermostatWidgetPresenter.showUnpairedState(context, remoteViews, appWidgetId, friendlyName)
    }

    private suspend fun updateAppWidgetAsync(context: Context, appWidget: Widget) {
        LoggerFacade.logVerbose(
            TAG, "Updating remoteView for widget ${appWidget.id}"
        )

        // The widget's name serves as the group key; a null result ends the update in the error
        // state.
        val group = RepositoryProvider.smartHomeRepository.loadGroup(appWidget.name)

        if (group == null) {
            showErrorState(context, appWidget)
            return
        }

        // Reachability picks the layout variant in createRemoteViews and decides whether the data
        // steps below run at all.
        val isReachable = group.isReachable

        val remoteViews = ThermostatWidgetPresenter.createRemoteViews(
            context, appWidget.id, isReachable
        )
        // Bound before the reachability check, so the views handed on for an unreachable group
        // already carry the click intent.
        bindClickIntent(appWidget, context, remoteViews)

        if (!isReachable) {
            setWidgetTitle(context, remoteViews, appWidget.id, group.label)
            return
        }

        // Takes the first ThermostatUnit of the group, or null if there is none. Every helper
        // below accepts a null unit.
        val groupThermostatUnit =
            group.getUnitsOfType(ThermostatUnit::class.java).firstOrNull()
        val groupMemberThermostatUnits =
            RepositoryProvider.smartHomeRepository.getGroupMembers(
                group.id
            )

        // The title and member summary are written only for the group layout; any other layout
        // skips this step.
        when (remoteViews.layoutId) {
            AppWidgetIds.groupLayout -> {// Title
                updateGroupTitle(
                    group, context, remoteViews, appWidget.id, groupThermostatUnit, groupMemberThermostatUnits
                )
            }
        }

        val devicesOfGroup = RepositoryProvider.smartHomeRepository.getGroupDevices(group.id)

        updateDescription(group, context, remoteViews, appWidget.id)
        updateStatusView(groupThermostatUnit, context, remoteViews, appWidget.id)
        updateThermostatInfo(groupThermostatUnit, context, remoteViews, appWidget.id)
        // Runs after updateGroupTitle and also sets statusIcon, so its choice of image and
        // visibility overrides the group-warning icon in the final update.
        updateErrorIcon(group, context, remoteViews, appWidget.id, devicesOfGroup)

        // Stores the widget's timestamp before the final push to AppWidgetManager.
        RepositoryProvider.systemRepository.updateTimestamp(appWidget.id)

        // A full update that applies every action collected on remoteViews by the steps above.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidget.id, remoteViews)
    }

    private fun updateGroupTitle(
        group: Group,
        context: Context,
        remoteViews: RemoteViews,
        appWidgetId: Int,
        groupThermostatUnit: ThermostatUnit?,
        groupMemberThermostatUnits: List<ThermostatUnit>
    ) {
        val title = group.label
        // allCount both selects the plural form and fills in the number of members.
        val groupMemberCount = RepositoryProvider.smartHomeRepository.getMemberCount(group.id)
        var description = context.resources.getQuantityString(
            Plurals.groupMembers, groupMemberCount.allCount, groupMemberCount.allCount
        )
        val groupError =
            createGroupError(groupMemberThermostatUnits, groupThermostatUnit, groupMemberCount)

        when {
            (groupError != null) -> {
                // The suffix may be empty when the error type has no message, but the warning icon
                // is still shown.
                val groupErrorText = getErrorSuffix(context, groupError)
                description += groupErrorText
                remoteViews.setImageViewResource(ViewIds.statusIcon, Drawables.groupWarning)
                remoteViews.setViewVisibility(ViewIds.statusIcon, View.VISIBLE)
            }

            else -> {
                remoteViews.setViewVisibility(ViewIds.statusIcon, View.GONE)
            }
        }
        remoteViews.setTextViewText(ViewIds.groupDescription, description)
        remoteViews.setTextViewText(ViewIds.groupTitle, title)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
    }

    private fun updateErrorIcon(
        group: Group,
        context: Context,
        remoteViews: RemoteViews,
        appWidgetId: Int,
        devicesOfGroup: List<SmartHomeDevice2>
    ) {
        val groupThermostatUnit =
            group.getUnitsOfType(ThermostatUnit::class.java).firstOrNull()
        // The thermostat-issue icon is considered only when this unit-level error is null.
        val groupError = ThermostatError.fromThermostatUnit(groupThermostatUnit)
        // True as soon as one device reports connected == true; devices with null or false do not
        // count. When true, this branch wins over the thermostat-issue branch.
        val hasNoConnection = devicesOfGroup.any { it.connected == true }
        when {
            (hasNoConnection) -> {
                remoteViews.setImageViewResource(ViewIds.statusIcon, Drawables.noConnection)
                remoteViews.setViewVisibility(ViewIds.statusIcon, View.VISIBLE)
            }

            (groupError == null && hasThermostatIssue(groupThermostatUnit)) -> {
                remoteViews.setImageViewResource(ViewIds.statusIcon, Drawables.thermostatIssue)
                remoteViews.setViewVisibility(ViewIds.statusIcon, View.VISIBLE)
            }

            else -> {
                remoteViews.setViewVisibility(ViewIds.statusIcon, View.GONE)
            }
        }
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
    }

    private fun updateStatusView(
        groupThermostatUnit: ThermostatUnit?, context: Context, remoteViews: RemoteViews, appWidgetId: Int
    ) {
        // Branch order matters: adapting is checked before the warning case. Child 1 of the
        // flipper shows the status icon, and child 0 is the default view.
        when {
            groupThermostatUnit != null && groupThermostatUnit.isAdapting -> {
                remoteViews.setInt(ViewIds.statusFlipper, "setDisplayedChild", 1)
                remoteViews.setImageViewResource(ViewIds.statusFlipperIcon, Drawables.adapting)
            }

            // With a null unit both sides are false, so the flipper falls back to child 0.
            groupThermostatUnit?.minTemperature == 253 || (groupThermostatUnit?.isSupported ?: false) -> {
                remoteViews.setInt(ViewIds.statusFlipper, "setDisplayedChild", 1)
                remoteViews.setImageViewResource(ViewIds.statusFlipperIcon, Drawables.statusWarning)
            }

            else -> {
                remoteViews.setInt(ViewIds.statusFlipper, "setDisplayedChild", 0)
            }
        }
        // Unlike the neighbouring steps, this one issues a full update rather than a partial one.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    private fun updateDescription(
        group: Group, context: Context, remoteViews: RemoteViews, appWidgetId: Int
    ) {

        // Shows the formatted minTemperature of the group's first ThermostatUnit in the
        // temperature text view.
        val descriptionText = getThermostatDisplayName(
            context, group.getUnitsOfType(ThermostatUnit::class.java).firstOrNull()
        )

        remoteViews.setTextViewText(ViewIds.temperatureText, descriptionText)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
    }

    private fun updateThermostatInfo(
        thermostatUnit: ThermostatUnit?, context: Context, remoteViews: RemoteViews, appWidgetId: Int
    ) {
        // Target-temperature icon handling is shared with ThermostatWidgetPresenter and receives
        // the possibly null unit unchanged.
        ThermostatWidgetPresenter.updateTargetTemperatureIcon(
            thermostatUnit, context, remoteViews, appWidgetId
        )
    }

    /**
     * Tag used for both the verbose update log and the coroutine error log.
     */
    private const val TAG = "ThermostatGroupWidgetPresenter"
}
