/*
 * Resolves the texts and drawables of the second alternative registration option from string and
 * drawable resources.
 */
package app.registration

import android.content.Context
import androidx.core.content.ContextCompat
import app.ui2.DrawableIds
import app.ui2.StringIds

class RegistrationOptionTwo : AlternativeRegistrationViewModel() {
    /**
     * shouldShowAlternativeRegistration shows this option only if this title resolves to a
     * non-blank string.
     */
    override fun resolveTitle(context: Context): String = context.getString(StringIds.optionTwoTitle)

    override fun resolveSubtitle(context: Context): String = context.getString(StringIds.optionTwoSubtitle)

    /**
     * The !! makes a null result from ContextCompat.getDrawable throw instead of returning null.
     */
    override fun resolveIcon(context: Context) = ContextCompat.getDrawable(context, DrawableIds.optionTwoIcon)!!

    override fun resolveActionText(context: Context): String = context.getString(StringIds.optionTwoActionText)

    override fun resolveActionIcon(context: Context) = ContextCompat.getDrawable(context, DrawableIds.optionTwoActionIcon)!!

    override fun resolveHint(context: Context): String = context.getString(StringIds.optionTwoHint)

    override fun resolveHintIcon(context: Context) = ContextCompat.getDrawable(context, DrawableIds.optionTwoIcon)!!
}
