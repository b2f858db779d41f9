package handlers

/** Handles a tap on the `OFF` button of a [de.zalriza.android.smarthome.commonviews.views.ToggleButton]. */
fun interface ButtonOffHandler {
    fun onClick()
}
