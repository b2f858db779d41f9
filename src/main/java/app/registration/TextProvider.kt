/*
 * A view model base whose subclasses each resolve one display string from a Context.
 */
package app.registration

import android.content.Context
import androidx.lifecycle.ViewModel

abstract class TextProvider : ViewModel() {
    abstract fun resolveText(context: Context): String
}
