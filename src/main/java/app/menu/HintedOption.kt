/*
 * ExtendedBaseOption whose title, icon and shared subtitle come from resources. getHint is not
 * overridden, so its hint stays null, it has no badge, and it is not highlighted.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui2.DrawableIds
import app.ui2.StringIds
import compat.ColorResolver

class HintedOption : ExtendedBaseOption() {

    override fun getTitle(context: Context): String =
        context.getString(StringIds.hintedOptionTitle)

    override fun getIcon(context: Context): Drawable =
        ColorResolver.getDrawable(context, DrawableIds.hintedOptionIcon)!!

    override fun getSubtitle(context: Context): String =
        context.getString(StringIds.sharedSubtitle)
}
