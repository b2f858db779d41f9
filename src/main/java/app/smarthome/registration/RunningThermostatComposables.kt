/*
 * Holds the Compose content for the running registration step: an animation preview from
 * AnimationRes.thermostatRegistration, looping, 200dp high and full width.
 */
package app.smarthome.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.animation.AnimationRes
import de.zalriza.android.adc.animation.animations.composables.AvmLottieAnimationPreview

object RunningThermostatComposables {

    /**
     * Stored as a lambda so a fragment can hand it straight to setContent while the composable
     * function itself stays private.
     */
    val composableLambda: @Composable () -> Unit = { composeRunningContent() }

    @Composable
    private fun composeRunningContent() {

        AvmLottieAnimationPreview(Modifier.height(200.dp).fillMaxWidth(), AnimationRes.thermostatRegistration, loop = true)
    }
}
