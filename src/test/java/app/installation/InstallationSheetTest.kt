package app.installation

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import de.zalriza.android.boxconnectionstate.ConnectionStateMonitorTest
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.deviceinstallation.viewmodels.ElneVikInstallationViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import quadetix.QuadeTixClientTest
import stubs.device.Device
import stubs.device.StoredBox
import stubs.device.StoredBox.composeTexts
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.offMain
import stubs.device.StoredBox.tapNode
import java.time.Duration

/**
 * G1-G3: the installation sheet as the detail screens open it (from a detail fragment's child fragment
 * manager, with the device's id and model) for devices that the box stand-in's list stored: the open/close
 * sensor's, the energy meter's and the radiator thermostat's wizards to their last pages. Boots the real app
 * (own process); one test, as Compose's frame clock serves only the first test of a process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ConnectionStateMonitorTest.HostNetwork::class])
class InstallationSheetTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val box = QuadeTixClientTest.startOnBoxPorts()

    companion object {
        @BeforeClass
        @JvmStatic
        fun phone() = Device.preparePhone()
    }

    @After
    fun stop() = StoredBox.stop(box)

    /** The id of the box's device [label] once the app stored it (read off the main thread, as Room wants). */
    private fun deviceId(boxId: Long, label: String): String {
        var id: String? = null
        idleUntil(shown = { "no device $label" }) {
            id = offMain { RepositoryProvider.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == label }?.id }
            id != null
        }
        return id!!
    }

    private fun openSheet(deviceId: String, product: FritzDeviceModel): Fragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val detail = Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, detail).commitNow()
        val sheet = BaseInstallationBottomSheetFragment.newInstance(deviceId, product)
        sheet.show(detail.childFragmentManager, "BaseInstallationBottomSheetFragment")
        // The wizard hands its navigation to its view model after its first frame, before a finger can tap.
        idleUntil { composeTexts().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return sheet
    }

    /** Until [done], the app reads the box again every second, as its periodic refresh does. */
    private fun readBoxUntil(done: () -> Boolean) {
        var next = 0L
        idleUntil(shown = { composeTexts() }) {
            if (System.currentTimeMillis() >= next) {
                RepositoryProvider.smartHomeRepository.refreshAll()
                next = System.currentTimeMillis() + 1000
            }
            done()
        }
    }

    /** The last page's Finish closes the sheet. */
    private fun finish(page: Int) {
        tapNode(app.getString(R.string.wizard_finish))
        idleUntil(shown = { composeTexts() }) { app.getString(page) !in composeTexts() }
    }

    private fun waitForText(id: Int) = app.getString(id).let { text -> idleUntil(shown = { composeTexts() }) { text in composeTexts() } }

    @Test
    fun eachModelOpensItsWizard() {
        val boxId = StoredBox.store(app, box).id
        RepositoryProvider.smartHomeRepository.getDeviceListLiveData(boxId).observeForever { }
        // The pages' animations loop for as long as they show: frames come as the clock moves, as on a phone.
        ShadowChoreographer.setPaused(true)

        // G1: the placement chosen decides the mounting pages; the check shows the sensor's state as the box reports it.
        openSheet(deviceId(boxId, "Bedroom window"), FritzDeviceModel.FD350)
        tapNode(app.getString(StepTitleResIds.start_wizard))
        waitForText(StepTitleResIds.inside_window_frame_header)
        tapNode(app.getString(StepTitleResIds.on_door_frame_header))
        tapNode(app.getString(R.string.wizard_next))
        waitForText(StepTitleResIds.hintsStep1Title)
        for (page in listOf(StepTitleResIds.installationStep1Title, StepTitleResIds.installationStep2Title,
                StepTitleResIds.installationStep3Title, StepTitleResIds.sensorStateClosed)) {
            tapNode(app.getString(R.string.wizard_next))
            waitForText(page)
        }
        finish(StepTitleResIds.sensorStateClosed)

        // G2: the energy meter's start leads to the reader's hints, its check on to the reading of the meter the box reports.
        openSheet(deviceId(boxId, "House meter"), FritzDeviceModel.FSE250)
        tapNode(app.getString(R.string.energy_meter_start_wizard))
        waitForText(R.string.energy_meter_hints_title)
        tapNode(app.getString(R.string.wizard_next))
        waitForText(R.string.energy_meter_success_title)
        idleUntil(shown = { composeTexts() }) { composeTexts().containsAll(listOf("House meter", "001234")) }
        finish(R.string.energy_meter_success_title)

        // G3: a thermostat that the box doesn't report in installation mode goes on to the preparation step; the start sent
        // the box the mounting position, whose installation mode the app's next read of the box shows: on to dismounting.
        val sheet = openSheet(deviceId(boxId, "Bedroom thermostat"), FritzDeviceModel.FD303)
        waitForText(StepTitleResIds.startDescription)
        check(app.getString(StepTitleResIds.initialPreparationTitle) !in composeTexts())
        tapNode(app.getString(R.string.Mounting_Button_Start))
        waitForText(StepTitleResIds.initialPreparationTitle)
        waitForText(R.string.Preparation_Title)
        readBoxUntil { app.getString(StepTitleResIds.dismountDescription) in composeTexts() }
        tapNode(app.getString(R.string.wizard_next))
        waitForText(StepTitleResIds.mountPageTitle)
        // Fitted to its valve, the thermostat adapts; once the app holds that, the adaptation step waits for the run's end.
        check(box.state().mount("10000 0000002"))
        tapNode(app.getString(R.string.wizard_next))
        waitForText(R.string.displayless_thermostat_install_disclaimer_text)
        val fitting = ViewModelProvider(sheet)[ElneVikInstallationViewModel::class.java].getInstallationState().asLiveData().apply { observeForever { } }
        readBoxUntil { fitting.value?.thermostatState in listOf(ThermostatUnit.AdaptationError.ADAPTATION_IN_PROGRESS, ThermostatUnit.AdaptationError.NO_ERROR) }
        tapNode(app.getString(R.string.wizard_next))
        readBoxUntil { app.getString(StepTitleResIds.successPageText) in composeTexts() }
    }
}
