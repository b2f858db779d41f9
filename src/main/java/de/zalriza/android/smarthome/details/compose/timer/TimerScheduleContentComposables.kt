/*
 * Builds a fixed schedule panel with a header icon tinted in the primary color and a column
 * holding a hard-coded weekday timeline and temperature state. That state goes to
 * timerScheduleBody together with handlers that ignore every input. The two public lambdas are the
 * only entry points, and all other members are private. The timeline and state are rebuilt each
 * time panelContent composes.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import conversion.temperatureFromRawValue
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.compose.config.TimelineEntry
import de.zalriza.android.smarthome.details.compose.config.TimelineEntryData
import de.zalriza.android.smarthome.details.viewmodel.configuration.TemperatureSettingsUiState
import heating.Thermostat.TemperatureMode
import theme.AppTheme
import java.time.DayOfWeek

internal object TimerScheduleContentComposables {

	/**
	 * These are exposed as lambda values so callers can pass them straight into composable slots
	 * without reaching the private functions.
	 */
	val headerIconLambda: @Composable () -> Unit = { headerIconContent() }

	val panelLambda: @Composable () -> Unit = { panelContent() }

	@Composable
	private fun headerIconContent() {
		// A null contentDescription marks the icon as decorative for accessibility services, and
		// the padding adds 10 dp on every side.
		Icon(
			imageVector = ImageVector.vectorResource(IconResources.scheduleHeaderIcon),
			contentDescription = null,
			modifier = Modifier.padding(10.dp),
			tint = AppTheme.colors.primary,
		)
	}

	@Composable
	private fun panelContent() {
		val background = AppTheme.colors.background
		Column(
			modifier = Modifier.background(background),
		) {
			// Weekday schedules keyed by their timeline, times in minutes of the day
			val timeline = mapOf(
				TimelineEntryData(
					entries = listOf(
						TimelineEntry(120, 300, ColorResources.reducedTemperature, TemperatureMode.REDUCED),
						TimelineEntry(540, 1340, ColorResources.reducedTemperature, TemperatureMode.REDUCED),
						TimelineEntry(1340, 1440, ColorResources.comfortTemperature, TemperatureMode.COMFORT),
						TimelineEntry(0, 120, ColorResources.comfortTemperature, TemperatureMode.COMFORT),
						TimelineEntry(300, 540, ColorResources.comfortTemperature, TemperatureMode.COMFORT)
					)
				) to setOf(
					DayOfWeek.MONDAY,
					DayOfWeek.TUESDAY,
					DayOfWeek.THURSDAY,
					DayOfWeek.FRIDAY,
					DayOfWeek.SATURDAY
				),
				TimelineEntryData(
					entries = listOf(
						TimelineEntry(0, 1440, ColorResources.comfortTemperature, TemperatureMode.COMFORT)
					)
				) to setOf(DayOfWeek.WEDNESDAY),
				TimelineEntryData(
					entries = listOf(
						TimelineEntry(0, 1440, ColorResources.comfortTemperature, TemperatureMode.COMFORT)
					)
				) to setOf(DayOfWeek.SUNDAY)
			)
			// The first four arguments are positional, and the second is converted from raw value
			// 254 through temperatureFromRawValue instead of being given in degrees.
			val state = TemperatureSettingsUiState(
				1L,
				temperatureFromRawValue(254),
				15f,
				true,
				name = "Flur",
				timeline = timeline,
				nightOn = false
			)
			// PaddingValues(0.dp) passes no extra inset into the body.
			timerScheduleBody(
				state = state,
				padding = PaddingValues(0.dp),
				onStartTempChanged = ::onStartTempChanged,
				onEndTempChanged = ::onEndTempChanged,
				onLowTempChanged = ::onLowTempChanged,
				onHighTempChanged = ::onHighTempChanged,
				onAddPeriodClick = ::onAddPeriodClick,
				onDaysChanged = ::onDaysChanged,
				onDeleteClick = ::onDeleteClick,
				onCancelClick = ::onCancelClick,
			)
		}
	}

	/**
	 * These handlers discard their arguments, so interacting with the panel never changes the
	 * fixed state built above.
	 */
	private fun onStartTempChanged(celcius: Float) {
	}

	private fun onEndTempChanged(celcius: Float) {
	}

	private fun onLowTempChanged(celcius: Float) {
	}

	private fun onHighTempChanged(celcius: Float) {
	}

	private fun onAddPeriodClick() {
	}

	private fun onDaysChanged(days: Set<DayOfWeek>) {
	}

	private fun onDeleteClick() {
	}

	private fun onCancelClick() {
	}

}
