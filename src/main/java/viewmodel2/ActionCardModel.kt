/*
 * Maps an app message entry to card texts and an optional header icon; the title comes from the
 * entry's message resource and the subtitle from its title resource.
 */
package viewmodel2

import android.content.Context
import android.graphics.drawable.Drawable
import app.actioncard.ButtonData
import app.entry.AppMessageEntry
import compat.ColorResolver

class ActionCardModel : BaseViewModel<AppMessageEntry>() {
    fun getTitle(context: Context): String = context.getString(item.messageRes)

    fun getIcon(context: Context): Drawable? {
        // A header image id of 0 means there is none, so the card gets a null icon.
        if (item.headerImageRes == 0) return null

        return ColorResolver.getDrawable(context, item.headerImageRes)
    }

    fun getSubtitle(context: Context): String = context.getString(item.titleRes)

    var primaryAction: ButtonData? = null
        private set

    var secondaryAction: ButtonData? = null
        private set
}
