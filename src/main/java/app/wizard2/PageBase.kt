/*
 * Holds the shared content of pages with a title and subtitle: subclasses resolve those two, while
 * icons, button label, help text and secondary label come from fixed resource ids. Those members
 * are final in Kotlin, so every subclass shows the same values; both icons assert their drawable
 * non-null with !!.
 */
package app.wizard2

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.lifecycle.ViewModel

import app.ui2.DrawableIds
import app.ui2.StringIds

abstract class PageBase : ViewModel() {
    abstract fun getTitle(context: Context): String

    abstract fun getSubtitle(context: Context): String

    fun getPrimaryIcon(context: Context): Drawable = androidx.core.content.ContextCompat.getDrawable(
        context,
        DrawableIds.pagePrimaryIcon,
    )!!

    fun getSecondaryIcon(context: Context): Drawable = androidx.core.content.ContextCompat.getDrawable(
        context,
        DrawableIds.pageSecondaryIcon,
    )!!

    fun getButtonLabel(context: Context): String = context.getString(StringIds.pageButtonLabel)

    fun getHelpText(context: Context): String = context.getString(StringIds.pageHelpText)

    fun getSecondaryLabel(context: Context): String = context.getString(StringIds.pageSecondaryLabel)
}
