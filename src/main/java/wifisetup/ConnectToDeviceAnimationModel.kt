package wifisetup

import app.animation.AnimationMarkerConfiguration
import app.animation.AnimationMarkerSource
import app.animation.AnimationUiState
import setup.SetupValues

class ConnectToDeviceAnimationModel(
    deviceAssetId: Int,
    private val onFullIteration: () -> Unit
) : AnimationMarkerSource {

    val stateCode: Int = SetupValues.connectToDevice

    /**
     * Marker "image_0" is mapped to the asset id passed to the constructor.
     */
    override val markerIndices: Map<String, Int> = mapOf("image_0" to deviceAssetId)

    /**
     * Int.MAX_VALUE iterations keeps the QR and search phases looping in practice. The connected
     * phase plays once, then the next phase starts by itself.
     */
    override val markerConfigs: Map<AnimationUiState, AnimationMarkerConfiguration> = mapOf(
        AnimationPhase.PROCESS_QR_CODE to AnimationMarkerConfiguration(iterations = Int.MAX_VALUE),
        AnimationPhase.WIFI_CONNECTED to AnimationMarkerConfiguration(
            iterations = 1,
            resumeAnimationWithNextMarker = true
        ),
        AnimationPhase.SEARCHING_FOR_FRITZ_BOX to AnimationMarkerConfiguration(
            iterations = Int.MAX_VALUE,
            onIteration = { i -> checkFullIteration(i) }
        )
    )

    // Reports a full iteration once the search phase has looped at least twice.
    private fun checkFullIteration(i: Int) {
        // This fires on every iteration from index 2 on, not just once. For example, i = 2, 3 and
        // 4 each call onFullIteration.
        if (i >= 2) onFullIteration()
    }

    internal enum class AnimationPhase(override val marker: String) : AnimationUiState {
        PROCESS_QR_CODE("connect_wifi"),
        WIFI_CONNECTED("wifi_connected"),
        SEARCHING_FOR_FRITZ_BOX("connect_fbox")
    }
}
