package app.fragment

import android.view.View
import de.zalriza.android.smarthome.R

/** Shows and hides the box search's loading overlay while a Wi-Fi suggestion is pending. */
object WifiSuggestionHelper {

    fun showLoadingOverlay(view: View) {
        view.findViewById<View>(R.id.box_search_loading_overlay)?.visibility = View.VISIBLE
    }

    fun hideLoadingOverlay(view: View) {
        view.findViewById<View>(R.id.box_search_loading_overlay)?.visibility = View.GONE
    }
}
