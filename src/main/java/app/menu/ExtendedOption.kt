/*
 * Menu entry that overrides every ExtendedBaseOption hook, so it renders with a title, an icon, a
 * subtitle, a badge and a hint, and is highlighted. All texts and drawables are resolved through
 * the passed Context.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui2.DrawableIds
import app.ui2.StringIds
import compat.ColorResolver

class ExtendedOption : ExtendedBaseOption() {

    override fun getTitle(context: Context): String =
        context.getString(StringIds.extendedOptionTitle)

    override fun getIcon(context: Context): Drawable =
        ColorResolver.getDrawable(context, DrawableIds.extendedOptionIcon)!!

    override fun getSubtitle(context: Context): String =
        context.getString(StringIds.extendedOptionSubtitle)

    /**
     * There is no !! here, unlike getIcon, so a missing badge resource yields null rather than
     * throwing.
     */
    override fun getBadgeIcon(context: Context): Drawable? =
        ColorResolver.getDrawable(context, DrawableIds.extendedOptionBadgeIcon)

    /**
     * The hint reuses the shared subtitle string.
     */
    override fun getHint(context: Context): String =
        context.getString(StringIds.sharedSubtitle)

    /**
     * Overrides the false default, so this entry is highlighted.
     */
    override fun isHighlighted(): Boolean {
        return true
    }
}
