/*
 * Draws a home-screen widget for a switch group and keeps it up to date. On a background coroutine
 * it loads the group from the repository and picks a narrow or wide layout from the widget's
 * minimum width. The layout is active or inactive depending on whether the group is reachable and
 * locked. It then fills in the name, summary, icons and on/off buttons, and pushes the result
 * through AppWidgetManager. A missing group gets an "unavailable" layout, and an unreachable group
 * gets offline icons. The only state kept between calls is the shared coroutine scope, and every
 * update builds a fresh RemoteViews.
 */
package de.zalriza.android.smarthome.appwidget.presenters

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import app.automation.Group

import app.constants.AppStrings
import app.constants.AppWidgetIds
import app.constants.Drawables
import app.constants.Plurals
import app.constants.ViewIds

import app.thermostat2.UnitCounter
import app.ui3.ButtonStyler

import device.Widget

import de.zalriza.android.smarthome.appwidget.providers.SwitchGroupWidgetProvider
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.NavigatorProvider

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import logging.LoggerFacade

object SwitchGroupWidgetPresenter {

    private val exceptionHandler = ExceptionLogger()
    /**
     * A SupervisorJob lets one failed widget update fail on its own, without cancelling the scope
     * or other updates that are still running.
     */
    private val job = SupervisorJob()
    /**
     * Dispatchers.Default keeps the repository loads in updateAppWidgetAsync off the main thread.
     * Uncaught failures of launched updates go to exceptionHandler.
     */
    private val scope = CoroutineScope(job + Dispatchers.Default + exceptionHandler)

    /**
     * Acts as the scope's CoroutineExceptionHandler, so an exception thrown while updating a
     * widget is logged under the presenter's tag.
     */
    private class ExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LoggerFacade.instance.logError(
                "SwitchGroupWidgetPresenter",
                exception.message,
                exception
            )
        }
    }

    /**
     * True when the present count equals the total count. A group whose member count reports zero
     * present out of zero total therefore counts as all present.
     */
    private fun isAllUnitsOn(group: Group): Boolean {
        val memberCount = RepositoryProvider.smartHomeRepository.getMemberCount(group.id)
        return memberCount.presentCount == memberCount.allCount
    }

    /**
     * OPTION_APPWIDGET_MIN_WIDTH is in dp. Missing options or a missing key give 0, which selects
     * a narrow layout. A null lock state, meaning the group has no ModeUnit, counts as unlocked.
     * Example: minWidth 120, group present, lock null gives widget_switch_group_wide, while
     * minWidth 80 with the lock true gives widget_switch_group_inactive.
     */
    private fun createRemoteViews(
        context: Context, appWidgetId: Int, groupPresent: Boolean, groupIsLocked: Boolean?
    ): RemoteViews {
        val appWidget = AppWidgetManager.getInstance(context)
        val options = appWidget.getAppWidgetOptions(appWidgetId)
        val minWidth = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: 0
        val layoutId = if (minWidth >= 100) {
            if (groupPresent && groupIsLocked != true) AppWidgetIds.widget_switch_group_wide else AppWidgetIds.widget_switch_group_wide_inactive
        } else {
            if (groupPresent && groupIsLocked != true) AppWidgetIds.widget_switch_group else AppWidgetIds.widget_switch_group_inactive
        }
        return RemoteViews(context.packageName, layoutId)
    }

    /**
     * Uses the same 100 dp threshold as createRemoteViews, so the unavailable layout matches the
     * size the widget would otherwise show.
     */
    private fun createLoadingViews(context: Context, appWidgetId: Int): RemoteViews {
        val appWidget = AppWidgetManager.getInstance(context)
        val options = appWidget.getAppWidgetOptions(appWidgetId)
        val minWidth = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: 0
        val layoutId = if (minWidth >= 100) {
            AppWidgetIds.widget_unavailable_wide
        } else {
            AppWidgetIds.widget_unavailable
        }
        return RemoteViews(context.packageName, layoutId)
    }

    private fun formatGroupSummary(context: Context, group: Group): String {
        val memberCount = RepositoryProvider.smartHomeRepository.getMemberCount(group.id)
        val adapters =
            RepositoryProvider.smartHomeRepository.getGroupSubUnits(group.id)
        val units = RepositoryProvider.smartHomeRepository.getGroupUnitSet(group.id)
        val virtuals = RepositoryProvider.smartHomeRepository.getGroupDevices(group.id)
        // countActiveUnits returns a pair. Only its first element sets the plural quantity below,
        // but a match on either element selects the plain member-count text.
        val activeCount =
            UnitCounter.instance.countActiveUnits(adapters, units, virtuals)
        // Example: 5 members with a pair of (5, 0) gives the plain count string for 5. A pair of
        // (3, 2) matches neither, so the active-member plural is chosen by quantity 3.
        return if (memberCount.allCount == activeCount.first ||
            memberCount.allCount == activeCount.second
        ) {
            val stringId = Plurals.group_member_count
            context.resources.getQuantityString(stringId, memberCount.allCount, memberCount.allCount)
        } else {
            val stringId = Plurals.group_active_member_count
            context.resources.getQuantityString(
                stringId,
                activeCount.first,
                memberCount.allCount,
                memberCount.allCount
            )
        }
    }

    /**
     * Both the on and off intents use the widget id as request code and target the same provider.
     * They stay distinct PendingIntents only because their actions differ. FLAG_UPDATE_CURRENT
     * makes a repeated call replace the extras of an existing intent rather than keep the old
     * ones.
     */
    private fun createToggleIntent(
        context: Context, appWidget: Widget, action: String
    ): PendingIntent? {
        val intent = Intent(context, SwitchGroupWidgetProvider::class.java).apply {
            this.action = action
            this.putExtra("extra_ain", appWidget.name)
            this.putExtra("extra_widget_id", appWidget.id)
        }
        return PendingIntent.getBroadcast(
            context, appWidget.id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * A SwitchableUnit takes precedence over a ModeUnit, whose state counts as on only when it
     * equals 1. Null means the group has neither unit type, and callers compare against true, so
     * null is treated like off.
     */
    private fun getGroupOnState(group: Group): Boolean? {
        val switchableUnit = group.getUnitsOfType(SwitchableUnit::class.java).firstOrNull()
        if (switchableUnit != null) {
            return switchableUnit.isSwitchedOn
        }
        val modeUnit = group.getUnitsOfType(ModeUnit::class.java).firstOrNull()
        if (modeUnit != null) {
            return modeUnit.state == 1
        }
        return null
    }

    /**
     * The bundle is handed to the navigator together with the widget id, which is passed as the
     * pending intent's request code.
     */
    private fun bindWidgetOpenIntent(
        appWidget: Widget,
        context: Context,
        remoteViews: RemoteViews
    ) {
        val params = Bundle().apply {
            this.putString("groupId", appWidget.name)
            this.putLong("telbeViaId", appWidget.lastSeen)
            this.putSerializable("viewType", DeviceCategory.SWITCH)
        }
        val intent = NavigatorProvider.navigator.createPendingIntent(context, appWidget.id, params)
        WidgetPresenter.setClickIntent(remoteViews, context, appWidget, intent)
    }

    private fun bindToggleButtons(context: Context, remoteViews: RemoteViews, appWidget: Widget) {
        val switchOnIntent =
            createToggleIntent(context, appWidget, "appwidget_switch_group_target_state_on")
        val switchOffIntent =
            createToggleIntent(context, appWidget, "appwidget_switch_group_target_state_off")
        remoteViews.setOnClickPendingIntent(ViewIds.button_on, switchOnIntent)
        remoteViews.setOnClickPendingIntent(ViewIds.button_off, switchOffIntent)
    }

    /**
     * Sends a full update with the unavailable layout first. It then passes the same views to
     * showMessage with the unavailable message.
     */
    private fun showUnavailableView(context: Context, appWidget: Widget) {
        val remoteViews = createLoadingViews(context, appWidget.id)
        remoteViews.setImageViewResource(ViewIds.unavailable_icon, Drawables.ic_switch_group)
        val text = context.getString(AppStrings.widget_group_unavailable)
        remoteViews.setTextViewText(ViewIds.unavailable_text, text)
        AppWidgetManager.getInstance(context).updateAppWidget(appWidget.id, remoteViews)
        WidgetPresenter.showMessage(remoteViews, context, appWidget, AppStrings.widget_group_unavailable_message)
    }

    /**
     * Used only for an unreachable group. The summary is replaced by the not-reachable text, and
     * both icons switch to offline or warning variants.
     */
    private fun showGroupView(
        context: Context,
        remoteViews: RemoteViews,
        appWidget: Widget,
        group: Group
    ) {
        val groupName = group.label
        val text = context.getString(AppStrings.group_not_reachable)
        remoteViews.setTextViewText(ViewIds.group_name, groupName)
        remoteViews.setTextViewText(ViewIds.group_summary, text)
        val drawable = if (group.isHybrid) Drawables.ic_hybrid_group_offline else Drawables.ic_switch_group_offline
        remoteViews.setImageViewResource(ViewIds.group_icon, drawable)
        remoteViews.setImageViewResource(ViewIds.state_icon, Drawables.ic_warning)
        AppWidgetManager.getInstance(context).updateAppWidget(appWidget.id, remoteViews)
    }

    /**
     * Missing members put a warning in the status icon. When all members are present, the wide
     * inactive layout hides the status icon, and any other layout gets a lock icon instead. The
     * full update at the end replaces whatever the widget showed before.
     */
    private fun showLockedView(
        context: Context,
        remoteViews: RemoteViews,
        appWidgetId: Int,
        group: Group
    ) {
        remoteViews.setImageViewResource(ViewIds.state_icon, Drawables.ic_lock)
        val statusDrawable = if (group.isHybrid) Drawables.ic_hybrid_group else Drawables.ic_switch_group
        remoteViews.setImageViewResource(ViewIds.group_icon, statusDrawable)
        if (!isAllUnitsOn(group)) {
            remoteViews.setImageViewResource(ViewIds.status_icon, Drawables.ic_warning)
        } else {
            if (remoteViews.layoutId == AppWidgetIds.widget_switch_group_wide_inactive) {
                remoteViews.setViewVisibility(ViewIds.status_icon, View.GONE)
            } else {
                remoteViews.setImageViewResource(ViewIds.lock_icon, Drawables.ic_lock)
            }
        }
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    private suspend fun updateAppWidgetAsync(context: Context, appWidget: Widget) {
        LoggerFacade.instance.logVerbose(
            "SwitchGroupWidgetPresenter", "Updating remoteView for widget ${appWidget.id}"
        )
        // A null result means the group can no longer be loaded, so the unavailable layout is
        // shown and nothing else runs.
        val group = RepositoryProvider.smartHomeRepository.loadGroup(appWidget.name)
        if (group == null) {
            showUnavailableView(context, appWidget)
            return
        }
        val groupIsReachable = group.isReachable
        // Null when the group has no ModeUnit, and createRemoteViews and the check below both
        // treat that as unlocked.
        val groupIsLocked = group.getUnitsOfType(ModeUnit::class.java).firstOrNull()?.isLocked
        // The layout must be chosen before anything is bound, because the branches below compare
        // remoteViews.layoutId against specific layouts.
        val remoteViews = createRemoteViews(context, appWidget.id, groupIsReachable, groupIsLocked)
        bindWidgetOpenIntent(appWidget, context, remoteViews)
        if (!groupIsReachable) {
            showGroupView(context, remoteViews, appWidget, group)
        } else {
            // Name and summary are filled in only for the wide active layout. Narrow or inactive
            // layouts skip formatGroupSummary and its repository lookups.
            if (remoteViews.layoutId == AppWidgetIds.widget_switch_group_wide) {
                updateGroupName(group, context, remoteViews, appWidget)
            }
            if (groupIsLocked == true) {
                showLockedView(context, remoteViews, appWidget.id, group)
            } else {
                partiallyUpdateStatusIcon(context, remoteViews, appWidget, group)
                bindOnOffButtons(context, remoteViews, group, appWidget)
                RepositoryProvider.systemRepository.updateTimestamp(appWidget.id)
                AppWidgetManager.getInstance(context).updateAppWidget(appWidget.id, remoteViews)
            }
        }
    }

    /**
     * A partial update merges these actions into the widget's current views without replacing the
     * layout. Setting the icon VISIBLE re-shows it in case an earlier update had hidden it.
     */
    private fun partiallyUpdateStatusIcon(
        context: Context,
        remoteViews: RemoteViews,
        appWidget: Widget,
        group: Group
    ) {
        if (!isAllUnitsOn(group)) {
            remoteViews.setImageViewResource(ViewIds.status_icon, Drawables.ic_warning)
        } else {
            val statusDrawable = if (group.isHybrid) Drawables.ic_hybrid_group else Drawables.ic_switch_group
            remoteViews.setImageViewResource(ViewIds.status_icon, statusDrawable)
        }
        remoteViews.setViewVisibility(ViewIds.status_icon, View.VISIBLE)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidget.id, remoteViews)
    }

    private fun bindOnOffButtons(
        context: Context, remoteViews: RemoteViews, group: Group, appWidget: Widget
    ) {
        val styler = ButtonStyler.instance
        // Both loading flags are cleared first, so a loading state set by updateToggleState is
        // removed once real state arrives.
        styler.setLoadingAlternate(remoteViews, false)
        styler.setLoading(remoteViews, false)
        // The button that matches the current state gets the primary style. Example: a ModeUnit
        // with state 1 makes "on" primary, while no switchable or mode unit (null) makes "off"
        // primary.
        if (getGroupOnState(group) == true) {
            styler.applyPrimaryStyle(context, remoteViews, ViewIds.button_on)
            styler.applySecondaryStyle(context, remoteViews, ViewIds.button_off)
        } else {
            styler.applyPrimaryStyle(context, remoteViews, ViewIds.button_off)
            styler.applySecondaryStyle(context, remoteViews, ViewIds.button_on)
        }
        bindToggleButtons(context, remoteViews, appWidget)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidget.id, remoteViews)
    }

    private fun updateGroupName(
        group: Group, context: Context, remoteViews: RemoteViews, appWidget: Widget
    ) {
        val groupName = group.label
        val summary = formatGroupSummary(context, group)
        remoteViews.setTextViewText(ViewIds.group_name, groupName)
        remoteViews.setTextViewText(ViewIds.group_summary, summary)
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidget.id, remoteViews)
    }

    // ---------------------------------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------------------------------

    fun updateToggleState(
        appWidgetId: Int, context: Context, isTargetToggleStateOn: Boolean
    ) {
        // Always builds the active layout at the widget's current width, whatever the group's real
        // state. The full update replaces the widget with this layout, showing only the loading
        // flags until updateAppWidget runs again.
        val remoteViews = createRemoteViews(context, appWidgetId, true, false)
        // The two flags are always set to opposite values, so exactly one of the two loading
        // indicators is active for the requested target state.
        ButtonStyler.instance.setLoadingAlternate(remoteViews, isTargetToggleStateOn)
        ButtonStyler.instance.setLoading(remoteViews, !isTargetToggleStateOn)
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    fun updateAppWidget(context: Context, appWidget: Widget) {
        // Returns immediately, and the update runs on the shared scope. Concurrent calls for the
        // same widget are not ordered against each other.
        scope.launch { updateAppWidgetAsync(context, appWidget) }
    }
}
