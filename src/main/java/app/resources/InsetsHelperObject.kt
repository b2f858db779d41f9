package app.resources

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

/**
 * Edge-to-edge set-up for activities that draw their own system bar insets.
 */
object InsetsHelper {
    fun setupEdgeToEdge(activity: ComponentActivity) {
        activity.enableEdgeToEdge()
    }
}
