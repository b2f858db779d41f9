/*
 * Base ViewModel whose subclasses resolve a hint string from a Context.
 */
package troubleshoot

import android.content.Context
import androidx.lifecycle.ViewModel

abstract class HintViewModel : ViewModel() {
    abstract fun getHint(context: Context): String
}
