package setup

import de.zalriza.android.smarthome.R

/** Values of the box setup screens. */
object SetupValues {
    /** The connect-to-device animation (res/raw), with the markers and image asset that ConnectToDeviceAnimationModel names. */
    val connectToDevice: Int = R.raw.connect_to_device
}
