/*
 * Concrete BaseOption whose title and icon are resolved through the passed Context; if the icon
 * drawable is missing, the !! throws.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui2.DrawableIds
import app.ui2.StringIds
import compat.ColorResolver

class DefaultOption : BaseOption() {

    override fun getTitle(context: Context): String =
        context.getString(StringIds.defaultOptionTitle)

    override fun getIcon(context: Context): Drawable =
        ColorResolver.getDrawable(context, DrawableIds.defaultOptionIcon)!!
}
