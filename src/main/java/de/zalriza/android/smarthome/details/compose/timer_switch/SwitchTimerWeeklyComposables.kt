/*
 * Supplies composable slot lambdas for the weekly switch timer screens, each a property that wraps
 * a private @Composable function. The public icon draws the timer vector tinted with the theme's
 * primary icon colour. The schedule previews turn a one-entry SwitchTimerDataWeekly into a timer
 * config and pull its schedule. They convert that schedule into schedule items with the on and off
 * colours and pass them to SwitchTimerWeeklyView. The control and setup screens take those
 * previews as their content slot.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.automation.TimerData
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import de.zalriza.android.smarthome.details.viewmodel.configuration.getSchedule
import de.zalriza.android.smarthome.details.viewmodel.configuration.toTimerConfig
import smarthome.timerswitch.weekly.WeeklyScheduleHelper
import theme.AppTheme

object SwitchTimerWeeklyComposables {
    val iconComposable: @Composable () -> Unit = { iconContent() }

    @Composable
    private fun iconContent() {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            imageVector = ImageVector.vectorResource(IconResources.timer),
            contentDescription = null,
            modifier = Modifier.padding(10.dp),
            tint = AppTheme.colors.iconPrimary
        )
    }

    private val weeklyPickerComposable: @Composable () -> Unit = { weeklyPickerContent() }

    @Composable
    private fun weeklyPickerContent() {
        // weeklySubDeviceListComposable is declared below, but it is read only when this body
        // runs, after the object has initialized every property.
        BaseScreenTimerControl(
            TimerData.TimerMode.WEEKLY,
            ::onWeeklyPickerFirstCallback,
            ::onWeeklyPickerSecondCallback,
            ::onWeeklyPickerThirdCallback,
            weeklySubDeviceListComposable
        )
    }

    private fun onWeeklyPickerFirstCallback() {
    }

    private fun onWeeklyPickerSecondCallback() {
    }

    private fun onWeeklyPickerThirdCallback() {
    }

    private val toggleComposable : @Composable () -> Unit = { toggleContent() }

    @Composable
    private fun toggleContent() {
        // As in weeklyPickerContent, the slot lambda declared below is read at composition time,
        // not during object initialization.
        BaseScreenTimerSetup(
            ::onToggleFirstCallback,
            true,
            ::onToggleSecondCallback,
            subDeviceListComposable,
        )
    }

    private fun onToggleFirstCallback() {

    }

    private fun onToggleSecondCallback() {

    }

    private val subDeviceListComposable : @Composable () -> Unit = { subDeviceListContent() }

    @Composable
    private fun subDeviceListContent() {
        val data = SwitchTimerData.SwitchTimerDataWeekly(listOf(
            SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(1 * 1000000, true)))
        // getSchedule may yield null; then the let block is skipped and the view receives null
        // instead of schedule items.
        val config = data.toTimerConfig("-1").getSchedule()
        SwitchTimerWeeklyView("mySubDevice",
            config?.let { WeeklyScheduleHelper.createScheduleItems(it, ColorResources.scheduleOn, ColorResources.scheduleOff) })
    }

    private val weeklySubDeviceListComposable : @Composable () -> Unit = { weeklySubDeviceListContent() }

    @Composable
    private fun weeklySubDeviceListContent() {
        // Builds the same single-entry sample and schedule as subDeviceListContent.
        val data = SwitchTimerData.SwitchTimerDataWeekly(listOf(SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry(1 * 1000000, true)))
        val config = data.toTimerConfig("-1").getSchedule()
        SwitchTimerWeeklyView("mySubDevice",
            config?.let { WeeklyScheduleHelper.createScheduleItems(it, ColorResources.scheduleOn, ColorResources.scheduleOff) })
    }
}
