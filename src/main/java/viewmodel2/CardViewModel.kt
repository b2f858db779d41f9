/*
 * Card that posts a filter preset event with a null argument when clicked, and shows its own icon
 * resource, or the default icon while that id is 0.
 */
package viewmodel2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import app.events2.Drawables
import app.events2.EventBus
import app.timeline.TimelineFilterPreset
import compat.ColorResolver

class CardViewModel {
    private lateinit var eventBus: EventBus

    private var iconRes = 0

    var count = 0
        private set

    fun onClick(v: View) {
        eventBus.post(TimelineFilterPreset(null))
    }

    fun getIcon(context: Context): Drawable? {
        if (iconRes == 0) return ColorResolver.getDrawable(context, Drawables.defaultIcon)

        return ColorResolver.getDrawable(context, iconRes)
    }
}
