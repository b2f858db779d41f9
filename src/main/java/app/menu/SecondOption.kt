/*
 * Concrete BaseOption with its own title string. It reuses DefaultOption's icon resource, and a
 * missing drawable throws via the !!.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui2.DrawableIds
import app.ui2.StringIds
import compat.ColorResolver

class SecondOption : BaseOption() {

    override fun getTitle(context: Context): String =
        context.getString(StringIds.secondOptionTitle)

    override fun getIcon(context: Context): Drawable =
        ColorResolver.getDrawable(context, DrawableIds.defaultOptionIcon)!!
}
