package app.wizard2.item

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel

/** Title, subtitle, icon and background icon of a registration step item. */
abstract class ItemViewModel : ViewModel() {
    abstract fun getTitle(context: Context): String
    abstract fun getSubtitle(context: Context): String
    abstract fun getIcon(context: Context): Drawable
    abstract fun getBackgroundIcon(context: Context): Drawable
}
