package app.installation

import analytics2.Analytics
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.tracking.ScreenTracker
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.details.DeviceScreenTest
import de.zalriza.android.smarthome.details.shown
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.device.Device
import stubs.device.StoredBox.composeNodes
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.tapNode
import java.time.Duration

/**
 * G1-G3: the installation sheet as the app opens it, from the user-manual row of a device's detail screen
 * (DetailActivity opened with the extras the Navigator puts: no opener in the app for a sensor's or meter's screen),
 * for the box stand-in's window contact, energy meter and radiator thermostat (their models' rows open the sheet),
 * each wizard to its last page. Own process; one test, as Compose's frame clock serves only the first test of a process.
 */
@RunWith(RobolectricTestRunner::class)
class InstallationSheetTest : DeviceScreenTest() {
    private lateinit var sheet: DialogFragment

    /** The sheet that a tap on the user-manual row of the detail screen of the box's device [label] opens. */
    private fun openSheet(label: String, type: DeviceType) {
        val screen = open(label, type)
        val manual = shown(screen, AvmButton::class.java, app.getString(R.string.details_user_manual_button))
        // A finger taps the row once it is drawn: its binding has set the row's click handler by then.
        idleUntil(shown = { "the manual row of $label has no click handler" }) { manual.hasOnClickListeners() }
        manual.performClick()
        fun sheets(fragments: FragmentManager): List<Fragment> =
            fragments.fragments.filterIsInstance<BaseInstallationBottomSheetFragment>() + fragments.fragments.flatMap { sheets(it.childFragmentManager) }
        idleUntil(shown = { "the manual row of $label opened ${shadowOf(app).nextStartedActivity}" }) {
            sheets(screen.supportFragmentManager).isNotEmpty()
        }
        sheet = sheets(screen.supportFragmentManager).single() as DialogFragment
        // The wizard hands its navigation to its view model after its first frame, before a finger can tap.
        idleUntil { texts().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** What the sheet shows (the detail screen beneath shows the device too). */
    private fun texts() = sheet.dialog?.window?.decorView?.let { composeTexts(root = it) }.orEmpty()

    /** A finger's tap on the element that shows [id], once it is drawn enabled (a disabled one takes no tap). */
    private fun tap(id: Int) {
        val label = app.getString(id)
        val root = sheet.dialog!!.window!!.decorView
        idleUntil(shown = { "\"$label\" is drawn disabled: ${texts()}" }) {
            composeNodes(root = root).filter { label in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }
                .any { generateSequence(it) { n -> n.parent }.firstOrNull { n -> SemanticsActions.OnClick in n.config }?.config?.contains(SemanticsProperties.Disabled) == false }
        }
        tapNode(label, root = root)
    }

    /** Until [done] (within [seconds]), the app reads the box again every second, as its periodic refresh does. */
    private fun readBoxUntil(seconds: Long = 30, done: () -> Boolean) {
        var next = 0L
        idleUntil(seconds, shown = { texts() }) {
            if (System.currentTimeMillis() >= next) {
                RepositoryProvider.smartHomeRepository.refreshAll()
                next = System.currentTimeMillis() + 1000
            }
            done()
        }
    }

    /** The last page's Finish closes the sheet. */
    private fun finish() {
        tap(R.string.wizard_finish)
        idleUntil(shown = { texts() }) { sheet.dialog?.isShowing != true }
    }

    private fun waitForText(id: Int) = app.getString(id).let { text -> idleUntil(shown = { texts() }) { text in texts() } }

    @Test
    fun eachModelsManualRowOpensItsWizard() {
        // The app's start sets up the screen tracking that the wizard reports its pages to.
        ScreenTracker.setTracker(Analytics.instance.getTracker())
        // The pages' animations loop for as long as they show: frames come as the clock moves, as on a phone.
        ShadowChoreographer.setPaused(true)

        // G1: the placement chosen decides the mounting pages; the check shows the sensor's state as the box reports it.
        openSheet("Bedroom window", DeviceType.OPEN_CLOSE_SENSOR)
        tap(StepTitleResIds.start_wizard)
        waitForText(StepTitleResIds.inside_window_frame_header)
        // The back key steps back to the start page; the sheet takes no cancel (it closes through its pages' Finish).
        Device.pressBack(sheet.dialog!!.window!!.decorView)
        waitForText(StepTitleResIds.installation_start_text)
        check(sheet.dialog?.isShowing == true) { "the back key closed the sheet" }
        tap(StepTitleResIds.start_wizard)
        waitForText(StepTitleResIds.inside_window_frame_header)
        tap(StepTitleResIds.on_door_frame_header)
        tap(R.string.wizard_next)
        waitForText(StepTitleResIds.hintsStep1Title)
        for (page in listOf(StepTitleResIds.installationStep1Title, StepTitleResIds.installationStep2Title,
                StepTitleResIds.installationStep3Title, StepTitleResIds.sensorStateClosed)) {
            tap(R.string.wizard_next)
            waitForText(page)
        }
        // The back key on the last page (the check), once it has come in, stays there: the NavHost popped to the third step's page under the check's Finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Device.pressBack(sheet.dialog!!.window!!.decorView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        check(app.getString(StepTitleResIds.installationStep3Title) !in texts()) { "back showed ${texts()}" }
        finish()

        // G2: the energy meter's start leads to the reader's hints, its check on to the reading of the meter the box reports.
        openSheet("House meter", DeviceType.ENERGY_METER)
        tap(R.string.energy_meter_start_wizard)
        waitForText(R.string.energy_meter_hints_title)
        tap(R.string.wizard_next)
        waitForText(R.string.energy_meter_success_title)
        idleUntil(shown = { texts() }) { texts().containsAll(listOf("House meter", "001234")) }
        finish()

        // G3: a thermostat that the box doesn't report in installation mode goes on to the preparation step; the start sent
        // the box the mounting position, whose installation mode the app's next read of the box shows: on to dismounting.
        openSheet("Bedroom thermostat", DeviceType.THERMOSTAT)
        waitForText(StepTitleResIds.startDescription)
        check(app.getString(StepTitleResIds.initialPreparationTitle) !in texts())
        tap(R.string.Mounting_Button_Start)
        waitForText(StepTitleResIds.initialPreparationTitle)
        waitForText(R.string.Preparation_Title)
        readBoxUntil { app.getString(StepTitleResIds.dismountDescription) in texts() }
        tap(R.string.wizard_next)
        waitForText(StepTitleResIds.mountPageTitle)
        // Fitted to its valve, the thermostat adapts. A finger goes on at once, while the app still holds the installation
        // mode: the adaptation step starts the run and waits for its end (20 s on the box), then success.
        check(box.state().mount("10000 0000002"))
        tap(R.string.wizard_next)
        waitForText(R.string.displayless_thermostat_install_disclaimer_text)
        tap(R.string.wizard_next)
        readBoxUntil(60) { app.getString(StepTitleResIds.successPageText) in texts() }
    }
}

/** The installation pages' bullet rows (an error page's steps) that name no icon draw the bullet icon. Boots no app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InstallationBulletTest {
    @Test
    fun aBulletRowWithoutIconDrawsTheBullet() {
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals("drawable_ids_bullet_icon", resources.getResourceEntryName(fds.textviews.ListDefaults.defaultCount()))
    }
}
