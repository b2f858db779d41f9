package de.zalriza.android.smarthome.cloudmessages

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.widget.TextView
import app.constants.AppStrings
import app.constants.ViewIds
import stubs.device.HomeScreenHost
import de.zalriza.android.smarthome.appwidget.addWidget
import de.zalriza.android.smarthome.appwidget.providers.SwitchWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.ThermostatWidgetProvider
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.repository.remote.ResourceState
import de.zalriza.android.smarthome.timeline.openTimeline
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.AppStart
import stubs.device.Device
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.all
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil

/**
 * M1: the box's pushes reach their handlers through the app's own path (MessagingService, CloudMessageCallbacks, the
 * handler of the event id), each with the effect its handler has: the thermostat's widget shows the target temperature
 * the box pushed (101); the socket's widget shows the socket gone (104); a low battery (108) shows as a warning and in
 * the timeline; a scenario the box ran (106) shows in the timeline. The thermostat error (102) and button (107) handlers
 * store nothing the app shows. Boots the real app once (runs in a process of its own).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomeScreenHost::class])
class BoxPushesTest : PhoneWithBox() {

    private fun widgetText(widget: Int, view: Int) =
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget)?.findViewById<TextView>(view)?.text?.toString()

    /** The texts the widget shows. */
    private fun widgetTexts(widget: Int) = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget)?.all()
        ?.filterIsInstance<TextView>()?.map { it.text.toString() }

    @Test
    fun theBoxPushesShowOnTheWidgetsInTheWarningsAndInTheTimeline() {
        AppStart.mainProcess(app)
        Device.joinWifi(app)
        val stored = StoredBox.store(app, box)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The app starts (from its launcher) and reads the box's devices (as its box list does); the user places widgets
        // of the socket and the thermostat. No screen of the app stays open: nothing reads the box again.
        StoredBox.launch(app)
        StoredBox.takenIn()
        val read = RepositoryProvider.smartHomeRepository.getDeviceListLiveData(stored.id)
        read.observeForever { }
        idleUntil(shown = { "the box's devices were not read" }) { read.value is ResourceState.Success }
        val socket = addWidget(app, SwitchWidgetProvider::class.java, "Living room socket")
        val thermostat = addWidget(app, ThermostatWidgetProvider::class.java, "Bedroom thermostat")
        idleUntil(shown = { "the widgets show ${widgetTexts(socket)} and ${widgetTexts(thermostat)}" }) {
            widgetText(socket, ViewIds.widgetLabel1) != null && widgetText(thermostat, ViewIds.TEMPERATURE_TEXT) != null
        }
        val push = { event: Int, data: String -> StoredBox.push(app, box, stored, event, """{"t":"2026-12-14T20:00:00Z","d":$data}""") }

        // 101: the thermostat (its AIN in box-state.json) heats to 22 °C (tsoll in half degrees; the box had 20 °C):
        // its widget shows the new target.
        push(101, """{"ident":"10000 0000002","tsoll":44}""")
        idleUntil(shown = { "the thermostat's widget shows ${widgetTexts(thermostat)}" }) {
            widgetText(thermostat, ViewIds.TEMPERATURE_TEXT)?.contains("22") == true
        }
        // 104: the socket (its AIN in box-state.json) is no longer connected (type 0): its widget shows it offline.
        push(104, """{"ident":"10000 0000001","type":0}""")
        idleUntil(shown = { "the socket's widget shows ${widgetTexts(socket)}" }) {
            widgetText(socket, ViewIds.widgetLabel2) == app.getString(AppStrings.device_offline)
        }

        // 108: the thermostat's battery is low (state 1): a warning names it.
        push(108, """{"ident":"10000 0000002","state":1}""")
        val warnings = {
            shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .filter { it.channelId == "warnings" }.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        }
        idleUntil(shown = { "warnings: ${warnings()}" }) { warnings().any { "Bedroom thermostat" in it } }

        // 106: the box ran its scenario "Coming home" (its AIN in box-state.json).
        push(106, """{"ident":"tmp000003"}""")

        // The timeline, opened from the dashboard's bell, shows the battery event and the scenario.
        val timeline = openTimeline(app)
        idleUntil(shown = { composeTexts(timeline) }) {
            composeTexts(timeline).let { texts -> "Bedroom thermostat" in texts && "Low battery" in texts && texts.any { "Coming home" in it } }
        }
    }
}
