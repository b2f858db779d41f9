package de.zalriza.android.smarthome.details.viewmodel

import app.preferences.PreferenceHelper
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerImpl
import de.zalriza.android.smarthome.repository.RepositoryProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.RepositoriesWithBox
import stubs.device.StoredBox.idleUntil

/**
 * D1: the light bulb's details view model as DetailsViewModelFactory creates it, against the box
 * stand-in: the level the user sets reaches the bulb on the box.
 */
@RunWith(RobolectricTestRunner::class)
class LightBulbDetailsTest : RepositoriesWithBox() {
    @Test
    fun levelReachesTheBulb() {
        val repositories = RepositoryProvider
        val viewModel = LightBulbViewModel(repositories.smartHomeRepository, OnOffTimerImpl(),
            repositories.notificationRepository, repositories.networkRepository, PreferenceHelper(app),
            repositories.localRepository, repositories.connectionStateHandler, boxId, device("Kitchen bulb").id)
        idleUntil(shown = { "the bulb's level was not shown" }) { viewModel.selectedLevelUnitLiveData.value != null }

        viewModel.setLevel(30)

        idleUntil(shown = { "the bulb's level did not change on the box" }) {
            box.state().unit("10000 0000003-1").getAsJsonObject("interfaces")
                .getAsJsonObject("levelControlInterface").get("level").asInt == 30
        }
    }
}
