package de.zalriza.android.smarthome.details

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import stubs.device.StoredBox.all
import resources.TemperatureStrings
import stubs.device.StoredBox.composeNodes
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tapNode
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * D5: the energy meter's tile opens its details screen, which shows the meter's name and its reading as the box
 * stand-in reports them (1,234,567 Wh), no offline notice and no temperature card; a price entered for the meter stays.
 */
@RunWith(RobolectricTestRunner::class)
class EnergyMeterScreenTest : TileScreenTest() {
    @Test
    fun screenShowsTheMeterNameAndReading() {
        // Frames come as the clock moves, as on a phone: unpaused, Robolectric runs a frame at once for each one asked
        // for, and the chart card's endless loading animation then never lets the main looper go idle.
        ShadowChoreographer.setPaused(true)
        val screen = openFromTile("House meter")

        val texts = { screen.window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() } }
        idleUntil(shown = { "the screen showed ${texts()} ${composeTexts(screen)}" }) {
            "House meter" in texts() && "001234" in composeTexts(screen)
        }
        assertFalse(app.getString(R.string.device_details_offline_title) in composeTexts(screen))
        // The meter measures no temperature: once its statistics are read (the energy chart offers its periods), the
        // screen shows no temperature card.
        val week = listOf(R.string.chart_mode_weekly, R.string.chart_mode_weekly_compact).map(app::getString)
        idleUntil(shown = { "the chart showed ${composeTexts(screen)}" }) { week.any { it in composeTexts(screen) } }
        idleUntil(shown = { "the screen showed ${composeTexts(screen)}" }) { app.getString(R.string.temperature_chart_title) !in composeTexts(screen) }

        // The meter's price (the app's default, 40 ct/kWh) is changed in its dialog; the card shows the new price, also
        // after the app has read the box again.
        val unit = app.getString(R.string.meter_reading_unit)
        tapNode("40 $unit", screen)
        idleUntil(shown = { "no price dialog" }) { composeNodes().any { SemanticsActions.SetText in it.config } }
        composeNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("32.5"))
        tapNode(app.getString(TemperatureStrings.CONFIRM).uppercase())
        idleUntil(shown = { "the card showed ${composeTexts(screen)}" }) { "32.5 $unit" in composeTexts(screen) }
        RepositoryProvider.smartHomeRepository.refreshAll()
        runCatching { idleUntil(5) { "32.5 $unit" !in composeTexts(screen) } }
        assertTrue(composeTexts(screen).toString(), "32.5 $unit" in composeTexts(screen))
    }
}

/**
 * D5 periods: the energy chart opens on the last month of the meter's statistics that the screen read from the box;
 * its week button switches the chart to the last week (the title's range: 30 days back, then 6).
 */
@RunWith(RobolectricTestRunner::class)
class EnergyMeterPeriodTest : TileScreenTest() {
    @Test
    fun weekButtonShowsTheLastWeek() {
        ShadowChoreographer.setPaused(true)
        val screen = openFromTile("House meter")
        idleUntil(shown = { "the chart showed ${composeTexts(screen)}" }) { daysShown(screen) == 30L }
        // Four periods on a narrow screen take the short labels.
        val week = listOf(R.string.chart_mode_weekly, R.string.chart_mode_weekly_compact).map(app::getString)
        tapEnabled(week.first { it in composeTexts(screen) }, screen)
        idleUntil(shown = { "the chart showed ${composeTexts(screen)}" }) { daysShown(screen) == 6L }
    }

    /** The days between the first and last day of the energy chart's range, the first after its title (dd.MM.yyyy). */
    private fun daysShown(screen: DetailActivity): Long? {
        val range = Regex(app.getString(R.string.energy_chart_time_range, "(\\S+)", "(\\S+)"))
        val days = composeTexts(screen).dropWhile { it != app.getString(R.string.energy_chart_title) }
            .firstNotNullOfOrNull { range.matchEntire(it)?.groupValues?.drop(1) }
            ?.map { LocalDate.parse(it, DateTimeFormatter.ofPattern("dd.MM.yyyy")) } ?: return null
        return ChronoUnit.DAYS.between(days.first(), days.last())
    }
}
