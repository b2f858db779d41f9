/*
 * Shows a formatted text resource as a snackbar on the given view for 10000 ms.
 */
package app.thermostat2

import android.view.View
import android.widget.TextView
import app.automation.TextResource
import app.resources.ViewIds
import com.google.android.material.snackbar.Snackbar

object SnackbarHelper {

    fun showMessage(anchorView: View, message: TextResource) {
        val context = anchorView.context
        Snackbar.make(
            anchorView, context.getString(message.textRes, *message.formatArguments),
            10000
        ).apply {
            // Allows up to 100 lines so that long messages are not cut short.
            view.findViewById<TextView>(ViewIds.snackbarText).maxLines = 100
            show()
        }
    }
}
