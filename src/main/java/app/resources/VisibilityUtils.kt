/*
 * Converts a boolean flag into an Android view visibility constant.
 */
package app.resources

import android.view.View

internal object VisibilityUtils {
    @JvmStatic
    fun toViewVisibility(visible: Boolean): Int {
        // Hidden views use GONE, so they also give up their layout space.
        return if (visible) View.VISIBLE else View.GONE
    }
}
