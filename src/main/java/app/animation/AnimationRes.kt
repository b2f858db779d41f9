package app.animation

import de.zalriza.android.smarthome.R

/** The Lottie animations of the registration steps, by the names the steps use (res/raw). */
object AnimationRes {
    val thermostatRegistration: Int = R.raw.thermostat_registration
}
