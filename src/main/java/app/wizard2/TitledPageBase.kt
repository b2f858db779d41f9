/*
 * View model base for option pages that only supply a title resolved through a Context.
 */
package app.wizard2

import android.content.Context

import androidx.lifecycle.ViewModel

abstract class TitledPageBase : ViewModel() {
    abstract fun getTitle(context: Context): String
}
