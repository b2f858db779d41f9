/*
 * Pairs an optional Lottie clip range with a playback speed.
 */
package de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor

import com.airbnb.lottie.compose.LottieClipSpec

data class ClipSpecWithSpeed(
    val clipSpec: LottieClipSpec?,
    val speed: Float
)
