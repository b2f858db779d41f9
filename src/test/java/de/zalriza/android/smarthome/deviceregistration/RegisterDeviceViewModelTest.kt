package de.zalriza.android.smarthome.deviceregistration

import androidx.work.Configuration
import androidx.work.WorkManager
import app.devicemodel.FD100Model
import app.devicemodel.InstallationState
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceRegistrationViewModelFactory
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import stubs.device.PhoneWithBox
import stubs.device.StoredBox
import stubs.device.StoredBox.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * F2, the pairing run of the registration wizard against the box stand-in: the wizard's view model
 * starts the box's device search, polls the pairing state while it runs, and ends in Success with
 * the new device's AIN, which the box now lists. Boots the real app (runs in a process of its own);
 * the phone's key store and default exception handler are there before the app starts, and WorkManager, which
 * the manifest's start-up provider sets up on a phone (Robolectric runs no provider) and the push set-up that a
 * stored box starts uses.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterDeviceViewModelTest : PhoneWithBox() {
    @Test
    fun pairingEndsWithTheNewDeviceOnTheBox() {
        WorkManager.initialize(app, Configuration.Builder().build())
        val stored = StoredBox.store(app, box)
        // The setup screens refresh a new box through a client of their own, so on a phone no call of the box's client
        // runs before the app has taken the box in (which resets that client); the pairing start waits for it too.
        StoredBox.takenIn()
        val boxId = stored.id
        val viewModel = DeviceRegistrationViewModelFactory(boxId, RepositoryProvider)
            .create(RegisterDeviceViewModel::class.java)
        val states = CopyOnWriteArrayList<InstallationState>()
        viewModel.registrationState.observeForever { if (it != null) states.add(it) }

        viewModel.selectDeviceModel(FD100Model())
        viewModel.startRegistration()
        idleUntil { states.lastOrNull() == InstallationState.Cancelled }
        viewModel.checkRegistrationStatePeriodically()
        idleUntil { states.lastOrNull() is InstallationState.Success }

        val ain = (states.last() as InstallationState.Success).latestAin
        assertEquals("10000 0000005", ain)
        assertEquals("New socket", box.state().unit(ain).get("name").asString)
    }
}
