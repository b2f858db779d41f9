/*
 * ViewModel base like BaseOption, but with a required subtitle and three optional hooks.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel

abstract class ExtendedBaseOption : ViewModel() {

    abstract fun getTitle(context: Context): String
    abstract fun getIcon(context: Context): Drawable
    abstract fun getSubtitle(context: Context): String

    /**
     * These defaults give no hint, no badge and no highlight unless a subclass overrides them.
     */
    open fun getHint(context: Context): String? = null
    open fun getBadgeIcon(context: Context): Drawable? = null
    open fun isHighlighted() = false
}
