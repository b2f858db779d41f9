/*
 * Supplies composable slot lambdas for the daily switch timer screens, each a property wrapping a
 * private @Composable function so it can be passed as content. Everything shown is built from
 * fixed sample values, with function references as change handlers. The lambdas nest:
 * BaseScreenTimerControl hosts the named daily view and BaseScreenTimerSetup hosts the unnamed
 * one.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.automation.TimerData
import fds.textviews.TextBody
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData

object SwitchTimerDailyComposables {

    /**
     * Emits no UI, so a slot given this lambda stays empty.
     */
    val placeholderComposable : @Composable () -> Unit = { placeholderContent() }

    @Composable
    private fun placeholderContent() {

    }

    /**
     * Despite its name, this public lambda shows the switch timer description as body text, not an
     * icon.
     */
    val iconComposable: @Composable () -> Unit = { iconContent() }

    @Composable
    private fun iconContent() {
        // Empty PaddingValues means zero padding, leaving spacing to the host.
        TextBody(
            text = stringResource(DetailsStrings.switchTimerDescription),
            padding = PaddingValues()
        )
    }

    private val labelSwitchComposable: @Composable () -> Unit = { labelSwitchContent() }

    @Composable
    private fun labelSwitchContent() {
        TimeSelectionRowWithDefaults(
            "label",
            true,
            20,
            true,
            onValueChange = ::onLabelValueChange,
            onCheckedChange = ::onLabelCheckedChanged
        )
    }

    private fun onLabelValueChange (input : Int) {

    }

    private fun onLabelCheckedChanged (input : Boolean) {

    }

    private val pickerComposable: @Composable () -> Unit = { pickerContent() }

    @Composable
    private fun pickerContent() {
        // The sample is rebuilt on each call and not remembered, so the view is always drawn from
        // these fixed values.
        val data = SwitchTimerData.SwitchTimerDataDaily(
            true,
            true,
            10,
            100
        )
        SwitchTimerDailyView(data = data, onDataChange = ::onPickerChange)
    }

    private fun onPickerChange(data: SwitchTimerData.SwitchTimerDataDaily) {
    }

    private val dailyPickerComposable: @Composable () -> Unit = { dailyPickerContent() }

    @Composable
    private fun dailyPickerContent() {
        // namedPickerComposable is declared below; it is read when this body runs, after the
        // object has set all its properties.
        BaseScreenTimerControl(
            TimerData.TimerMode.DAILY,
            ::onDailyPickerFirstCallback,
            ::onDailyPickerSecondCallback,
            ::onDailyPickerThirdCallback,
            namedPickerComposable
        )
    }

    private fun onDailyPickerFirstCallback() {
    }

    private fun onDailyPickerSecondCallback() {
    }

    private fun onDailyPickerThirdCallback() {
    }

    private val namedPickerComposable: @Composable () -> Unit = { namedPickerContent() }

    @Composable
    private fun namedPickerContent() {
        val data = SwitchTimerData.SwitchTimerDataDaily(
            true,
            true,
            10,
            100
        )
        SwitchTimerDailyView("Waldfee", data, ::onNamedPickerChange)
    }

    private fun onNamedPickerChange(data: SwitchTimerData.SwitchTimerDataDaily) {
    }

    private val toggleComposable: @Composable () -> Unit = { toggleContent() }

    @Composable
    private fun toggleContent() {
        // pickerComposable becomes the setup screen's content slot; like namedPickerComposable
        // above, it is read at composition time.
        BaseScreenTimerSetup(
            ::onToggleFirstCallback,
            true,
            ::onToggleSecondCallback,
            pickerComposable,
        )
    }

    private fun onToggleFirstCallback() {

    }

    private fun onToggleSecondCallback() {

    }
}
