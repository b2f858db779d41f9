/*
 * Menu entry that fills only the required ExtendedBaseOption members: the title and the shared
 * subtitle come from string resources, and the icon comes from ColorResolver.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui2.DrawableIds
import app.ui2.StringIds
import compat.ColorResolver

class AlertOption : ExtendedBaseOption() {

    override fun getTitle(context: Context): String =
        context.getString(StringIds.alertOptionTitle)

    /**
     * The !! makes a missing drawable throw a NullPointerException instead of returning null.
     */
    override fun getIcon(context: Context): Drawable =
        ColorResolver.getDrawable(context, DrawableIds.alertOptionIcon)!!

    override fun getSubtitle(context: Context): String =
        context.getString(StringIds.sharedSubtitle)

}
