/*
 * ExtendedBaseOption with its own title that shares ExtendedOption's icon resource and the common
 * subtitle. Hint, badge and highlight keep their defaults.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui2.DrawableIds
import app.ui2.StringIds
import compat.ColorResolver

class SubtitledOption : ExtendedBaseOption() {

    override fun getTitle(context: Context): String =
        context.getString(StringIds.subtitledOptionTitle)

    override fun getIcon(context: Context): Drawable =
        ColorResolver.getDrawable(context, DrawableIds.extendedOptionIcon)!!

    override fun getSubtitle(context: Context): String =
        context.getString(StringIds.sharedSubtitle)

}
