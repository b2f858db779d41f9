package de.zalriza.android.smarthome.details.viewmodel

import analytics.AnalyticsTracker
import android.app.Application
import app.preferences.PreferenceHelper
import de.zalriza.android.smarthome.cloudmessages.CloudMessagingWorkerTest
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerImpl
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import quadetix.QuadeTixClientTest
import stubs.device.StoredBox.idleUntil
import stubs.device.StoredBox.offMain

/**
 * D1: the light bulb's details view model as DetailsViewModelFactory creates it, against the box
 * stand-in: the level the user sets reaches the bulb on the box.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["feature"])
class LightBulbDetailsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val box = QuadeTixClientTest.startOnBoxPorts()

    @After
    fun stopBox() {
        CloudMessagingWorkerTest.stopSearch()
        box.stop()
    }

    @Test
    fun levelReachesTheBulb() {
        CloudMessagingWorkerTest.startRepositories(app)
        AnalyticsTracker.init(app)
        val boxId = CloudMessagingWorkerTest.storeBox(box).id
        val repositories = RepositoryProvider
        repositories.smartHomeRepository.getDeviceListLiveData(boxId).observeForever { }
        var bulb: String? = null
        idleUntil(shown = { "the bulb was not loaded" }) {
            bulb = offMain { repositories.smartHomeRepository.loadDevicesOnBox(boxId).firstOrNull { it.label == "Kitchen bulb" }?.id }
            bulb != null
        }
        val viewModel = LightBulbViewModel(repositories.smartHomeRepository, OnOffTimerImpl(),
            repositories.notificationRepository, repositories.networkRepository, PreferenceHelper(app),
            repositories.localRepository, repositories.connectionStateHandler, boxId, bulb!!)
        idleUntil(shown = { "the bulb's level was not shown" }) { viewModel.selectedLevelUnitLiveData.value != null }

        viewModel.setLevel(30)

        idleUntil(shown = { "the bulb's level did not change on the box" }) {
            box.state().unit("10000 0000003-1").getAsJsonObject("interfaces")
                .getAsJsonObject("levelControlInterface").get("level").asInt == 30
        }
    }
}
