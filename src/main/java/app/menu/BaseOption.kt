/*
 * ViewModel base for menu entries that resolve a title and an icon from a Context.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel

abstract class BaseOption : ViewModel() {

    abstract fun getTitle(context: Context): String
    abstract fun getIcon(context: Context): Drawable
}
