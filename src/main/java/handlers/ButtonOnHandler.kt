package handlers

/** Handles a tap on the `ON` button of a [de.zalriza.android.smarthome.commonviews.views.ToggleButton]. */
fun interface ButtonOnHandler {
    fun onClick()
}
