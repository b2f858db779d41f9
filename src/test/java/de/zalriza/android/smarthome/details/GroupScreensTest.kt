package de.zalriza.android.smarthome.details

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import de.zalriza.android.smarthome.R
import stubs.device.HomeScreenHost
import de.zalriza.android.smarthome.appwidget.providers.SwitchGroupWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.ThermostatGroupWidgetProvider
import de.zalriza.android.smarthome.appwidget.providers.ThermostatWidgetProvider
import de.zalriza.android.smarthome.commonviews.views.ToggleState
import de.zalriza.android.smarthome.details.fragments.SwitchDetailsFragment
import de.zalriza.android.smarthome.details.viewmodel.SwitchDetailsViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.device.Device
import stubs.device.StoredBox.all
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tapNode
import stubs.device.StoredBox.windows

/**
 * The group entries of the detail screens (opened from a widget), as the stand-in's data holds them: its second
 * thermostat, alone in the thermostat group "Heating"; the box account has the configuration right, which the login
 * stores. Each class in a process of its own.
 */
abstract class GroupScreenTest : DetailScreenTest() {
    protected val heating: JsonObject get() = box.state().group("grp-2")!!

    /** Taps the entry of [screen] that shows [text] (offered with the configuration right) and returns the screen it opens. */
    protected fun tapEntry(screen: Activity, text: Int): Activity {
        val entry = { screen.window.decorView.all().firstOrNull { it is TextView && it.isShown && it.text.toString() == app.getString(text) } }
        idleUntil(shown = { "no ${app.getString(text)} on the screen, which shows " + screen.window.decorView.all().filter { it is TextView && it.isShown }.map { (it as TextView).text } }) {
            entry() != null
        }
        generateSequence(entry()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        var opened: Intent? = null
        idleUntil(shown = { "the entry opened no screen" }) { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(opened!!.component!!.className) as Class<Activity>, opened).setup().get()
    }

    protected fun heatingMembers() = heating.getAsJsonArray("memberUnitUids").map { it.asString }

    protected companion object {
        const val HALL = "10000 0000010"
    }
}

/** E3: the thermostat screen's group entry opens the add-to-group screen; the group chosen there gets the thermostat on the box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class AddToGroupScreenTest : GroupScreenTest() {
    @Test
    fun groupEntryAddsTheThermostatToTheChosenGroup() {
        val screen = openFromWidget(ThermostatWidgetProvider::class.java, "Bedroom thermostat")
        val addToGroup = tapEntry(screen, R.string.no_group_button_text)
        tapNode("Heating", addToGroup)
        tapNode(app.getString(R.string.save), addToGroup)
        idleUntil(shown = { "the box's group holds ${heatingMembers()}" }) { heatingMembers().toSet() == setOf(HALL, THERMOSTAT) }
    }
}

/** E2: the thermostat group screen's members entry opens the member screen; the member chosen there joins the group on the box. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class GroupMembersScreenTest : GroupScreenTest() {
    @Test
    fun membersEntryAddsAThermostatToTheGroup() {
        val screen = openFromWidget(ThermostatGroupWidgetProvider::class.java, "Heating")
        val members = tapEntry(screen, R.string.configure_group_button_text)
        tapNode("Bedroom thermostat", members)
        tapNode(app.getString(R.string.done), members)
        idleUntil(shown = { "the box's group holds ${heatingMembers()}" }) { heatingMembers().toSet() == setOf(HALL, THERMOSTAT) }
    }
}

/** E2: Done with a thermostat chosen that is in another group asks first (a unit is in one group at a time). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class GroupMembersMoveScreenTest : GroupScreenTest() {
    @Test
    fun doneAsksBeforeAThermostatLeavesItsOtherGroup() {
        box.state().addGroup("Upstairs", "thermostat", JsonArray().apply { add(THERMOSTAT) })
        val screen = openFromWidget(ThermostatGroupWidgetProvider::class.java, "Heating")
        val members = tapEntry(screen, R.string.configure_group_button_text)
        tapNode("Bedroom thermostat", members)
        tapNode(app.getString(R.string.done), members)
        val ask = app.getString(R.string.device_in_single_group_only_message)
        idleUntil(shown = { "no \"$ask\"; the box's group holds ${heatingMembers()}" }) { ask in composeTexts() }
        assertEquals(listOf(HALL), heatingMembers())
    }
}

/** E2: Done with no member left (which deletes the group) asks first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class GroupMembersEmptyScreenTest : GroupScreenTest() {
    @Test
    fun doneWithNoMemberLeftAsksBeforeTheGroupIsDeleted() {
        val screen = openFromWidget(ThermostatGroupWidgetProvider::class.java, "Heating")
        val members = tapEntry(screen, R.string.configure_group_button_text)
        tapNode("Hall thermostat", members)
        tapNode(app.getString(R.string.done), members)
        val ask = app.getString(R.string.empty_group_deletion_message, "Heating")
        idleUntil(shown = { "no \"$ask\"; the box's group: ${box.state().group("grp-2")}" }) { ask in composeTexts() }
        assertNotNull(box.state().group("grp-2"))
    }
}

/** E2: the group deleted at the box meanwhile: Done's update fails, and the member screen stays open with its error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class GroupMembersErrorScreenTest : GroupScreenTest() {
    @Test
    fun failedUpdateKeepsTheScreenOpenWithItsError() {
        val screen = openFromWidget(ThermostatGroupWidgetProvider::class.java, "Heating")
        val members = tapEntry(screen, R.string.configure_group_button_text)
        tapNode("Bedroom thermostat", members)
        box.state().remove(box.state().groups(), "grp-2")
        tapNode(app.getString(R.string.done), members)
        assertFalse("the member screen closed before the update ended", members.isFinishing)
        val error = app.getString(R.string.my_grouping_error_unable_to_save)
        idleUntil(shown = { "no error toast: ${ShadowToast.getTextOfLatestToast()}" }) { ShadowToast.getTextOfLatestToast() == error }
        assertFalse("the member screen closed on the failed update", members.isFinishing)
    }
}

/**
 * D10: the thermostat group's screen, opened from its dashboard tile: its delete entry asks in the delete dialog, whose
 * delete button deletes the group on the box; the app drops the group (the tile and the screen observed it) and the
 * screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class GroupDeleteScreenTest : TileScreenTest() {
    @Test
    fun deleteEntryDeletesTheGroup() {
        val screen = openFromTile("Heating")
        tapNode(app.getString(R.string.delete_group), screen)
        var delete: View? = null
        idleUntil(shown = { "no delete dialog" }) { windows().flatMap { it.all() }.firstOrNull { it.id == R.id.button_delete && it.isShown }?.also { delete = it } != null }
        delete!!.performClick()
        idleUntil(shown = { "the box still holds the group: ${box.state().group("grp-2")}" }) { box.state().group("grp-2") == null }
        idleUntil(shown = { "the group's screen stayed open" }) { screen.isFinishing }
    }
}

/**
 * The socket group's screen, opened from its widget, lists its member and counts it, with no error; while it is open
 * its 10-second poll reads the group from the box, so the group switched at the box shows there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class SwitchGroupScreenTest : DetailScreenTest() {
    @Test
    fun groupScreenListsItsMemberAndFollowsTheBox() {
        val screen = openFromWidget(SwitchGroupWidgetProvider::class.java, "All sockets")
        allRows(screen)
        shown(screen, TextView::class.java, "Garden socket")
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<SwitchDetailsFragment>().single()
        val state = ViewModelProvider(fragment)[SwitchDetailsViewModel::class.java].switchState
        check(state.value == ToggleState.OFF) { "the group shows ${state.value}" }
        // Its one member is on the box: the screen counts one member and shows no error.
        val texts = { screen.window.decorView.all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } }
        idleUntil(shown = { "the healthy group's screen shows ${texts()}" }) {
            texts().let { app.resources.getQuantityString(R.plurals.members_count, 1, 1) in it && app.getString(R.string.error_retry_limit) !in it && app.getString(R.string.switch_status_unavailable) !in it }
        }
        box.state().set(GROUPED_SOCKET, "onOffInterface", "active", JsonPrimitive(true))
        idleUntil(shown = { "the open screen did not follow the group switched at the box: ${state.value}" }) { state.value == ToggleState.ON }
    }
}

/**
 * D3: the socket group's screen, opened from its widget: its on button switches the group's member on at the box, and
 * the screen shows the group's power, the sum of its members' meters: its one member, the garden socket, draws 15.5 W
 * while on (its meter counted twice would show 31 W).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [HomeScreenHost::class])
class SwitchGroupSwitchTest : DetailScreenTest() {
    @Test
    fun onButtonSwitchesTheMemberOn() {
        // At home: the phone on the box's Wi-Fi, where the app finds the box reachable (the buttons work only then).
        Device.joinWifi(app)
        val screen = openFromWidget(SwitchGroupWidgetProvider::class.java, "All sockets")
        var on: View? = null
        idleUntil(shown = { "no on button" }) { screen.findViewById<View>(R.id.on_button)?.takeIf { it.isShown && it.isEnabled }?.also { on = it } != null }
        on!!.performClick()
        idleUntil(shown = { "the group's on button did not switch its member on: ${box.state().unit(GROUPED_SOCKET)}" }) { socketIsOn(GROUPED_SOCKET) }
        shownText(screen, app.getString(R.string.power_in_watts, "15.5"))
    }
}
