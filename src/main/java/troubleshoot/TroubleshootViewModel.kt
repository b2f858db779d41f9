/*
 * Base ViewModel for the troubleshoot screen, where subclasses supply the texts and hint
 * visibility lives in LiveData that starts false.
 */
package troubleshoot

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class TroubleshootViewModel : ViewModel() {
    abstract fun getTitleText(context: Context): String
    abstract fun getSubtitleText(context: Context): String
    abstract fun getButtonText(context: Context): String
    abstract fun getHintText(context: Context): String

    fun shouldShowHint(context: Context, isTroubleshootHintTextVisible: Boolean?): Boolean {
        // Null counts as hidden, and a blank hint stays hidden even when the flag is true.
        return isTroubleshootHintTextVisible == true && getHintText(context).isNotBlank()
    }

    private val hintVisibility = MutableLiveData(false)

    fun toggleHintVisibility() {
        // Each call inverts the value, so it goes false, then true, then false.
        hintVisibility.value = hintVisibility.value?.let { !it }
    }

    val hintVisibilityLive: LiveData<Boolean> = hintVisibility
}
