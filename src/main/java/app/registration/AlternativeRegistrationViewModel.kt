/*
 * Holds a visibility flag for an alternative registration option that can be toggled. Subclasses
 * resolve the option's texts and drawables from a Context, and this class combines the flag with
 * the resolved title to decide whether the option is shown.
 */
package app.registration

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class AlternativeRegistrationViewModel : ViewModel() {
    private val alternativeVisibleState = MutableLiveData(false)
    val alternativeVisible: LiveData<Boolean> = alternativeVisibleState

    fun toggleAlternativeVisible() {
        // The flag starts as false and is set only here, so it is never null and each call flips
        // it.
        alternativeVisibleState.value = alternativeVisibleState.value?.not()
    }

    abstract fun resolveTitle(context: Context): String

    abstract fun resolveSubtitle(context: Context): String

    abstract fun resolveIcon(context: Context): Drawable

    abstract fun resolveActionText(context: Context): String

    abstract fun resolveActionIcon(context: Context): Drawable

    abstract fun resolveHint(context: Context): String

    abstract fun resolveHintIcon(context: Context): Drawable

    /**
     * This returns true only when the passed flag is true (null counts as hidden) and the resolved
     * title is not blank.
     */
    fun shouldShowAlternativeRegistration(context: Context, isAlternativeRegistrationVisible: Boolean?) = isAlternativeRegistrationVisible == true && resolveTitle(context).isNotBlank()
}
