/*
 * Provides the status banner's title, subtitle, icon and background icon from resources, resolved
 * against the Context passed to each call, and holds no state.
 */
package viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import app.ui2.DrawableIds
import app.ui2.StringIds
import compat.ColorResolver

class StatusBannerViewModel : ViewModel() {

    fun getTitle(context: Context): String {
        return context.getString(StringIds.status_banner_title)
    }

    fun getIcon(context: Context): Drawable {
        return ColorResolver.getDrawable(context, DrawableIds.status_banner_icon)!!
    }

    fun getSubtitle(context: Context): String {
        return context.getString(StringIds.status_banner_subtitle)
    }

    /**
     * The !! makes this method and getIcon throw NullPointerException when ColorResolver returns
     * null for the drawable.
     */
    fun getBackgroundIcon(context: Context): Drawable {
        return ColorResolver.getDrawable(context, DrawableIds.status_banner_background_icon)!!
    }
}
