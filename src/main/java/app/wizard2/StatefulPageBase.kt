/*
 * Keeps a visibility flag in LiveData that starts false; observers of visible see it flip on each
 * toggleVisible, and the mutable holder stays private so only toggleVisible writes it. Subclasses
 * provide the icons, subtitle and secondary label, and getAlternativeText defaults to an empty
 * string.
 */
package app.wizard2

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.ui2.StringIds

/**
 * Base for pages with a switchable visibility state.
 */
abstract class StatefulPageBase : ViewModel() {
    private val visibleState = MutableLiveData(false)
    val visible: LiveData<Boolean> = visibleState

    abstract fun getPrimaryIcon(context: Context): Drawable

    abstract fun getSubtitle(context: Context): String

    abstract fun getSecondaryIcon(context: Context): Drawable

    abstract fun getSecondaryLabel(context: Context): String

    abstract fun getTertiaryIcon(context: Context): Drawable

    open fun getAlternativeText(context: Context): String = ""

    /**
     * True only when the flag is exactly true and the alternative text has a non-whitespace
     * character; a null or false flag gives false without reading the text.
     */
    fun isAlternativeVisible(
        context: Context,
        isAlternativeRegistrationVisible: Boolean?,
    ): Boolean = isAlternativeRegistrationVisible == true &&
        getAlternativeText(context).isNotBlank()

    fun getCancelLabel(context: Context): String = context.getString(StringIds.cancelLabel)

    fun toggleVisible() {
        // Flips false to true and back; the value starts false and only this line writes it.
        // Assigning value directly must happen on the main thread, as LiveData requires.
        visibleState.value = visibleState.value?.not()
    }
}
