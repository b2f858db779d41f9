package animations

import de.zalriza.android.smarthome.R

/** The Lottie animations of the box search screens, by the names the screens use (res/raw). */
object LottieAnimations {
    fun connectToWifi(): Int = R.raw.connect_to_wifi
}
