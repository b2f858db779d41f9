/*
 * Hides or shows the status and navigation bars of the activity that owns a view. After hiding,
 * the user can swipe to reveal the bars for a short time.
 */
package app.resources

import android.app.Activity
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

internal object SystemBarsHelper {
	fun hideSystemBars(localView: View) {
		// The view's context must be the Activity itself. Any other context makes the double-bang
		// throw NullPointerException.
		val window = (localView.context as? Activity)?.window!!
		val windowInsetsController = WindowCompat.getInsetsController(window, localView)
		windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
		windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
	}

	fun showSystemBars(localView: View) {
		val window = (localView.context as? Activity)?.window!!
		val windowInsetsController = WindowCompat.getInsetsController(window, localView)
		windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
		// The swipe behavior is set again on show, so it stays the same after either call.
		windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
	}
}
