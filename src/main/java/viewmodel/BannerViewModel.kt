/*
 * Provides the banner's title, subtitle and icon from resources, resolved against the Context
 * passed to each call, and holds no state. getIcon throws NullPointerException if ColorResolver
 * returns null.
 */
package viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import app.ui2.DrawableIds
import app.ui2.StringIds
import compat.ColorResolver

class BannerViewModel : ViewModel() {

    fun getTitle(context: Context): String {
        return context.getString(StringIds.banner_title)
    }

    fun getSubtitle(context: Context): String {
        return context.getString(StringIds.banner_subtitle)
    }

    fun getIcon(context: Context): Drawable {
        return ColorResolver.getDrawable(context, DrawableIds.banner_icon)!!
    }
}
