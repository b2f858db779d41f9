/*
 * Resolves the texts and drawables of the first alternative registration option from string and
 * drawable resources.
 */
package app.registration

import android.content.Context
import androidx.core.content.ContextCompat
import app.ui2.DrawableIds
import app.ui2.StringIds

class RegistrationOptionOne : AlternativeRegistrationViewModel() {
    /**
     * A non-blank title here is what lets shouldShowAlternativeRegistration return true.
     */
    override fun resolveTitle(context: Context): String = context.getString(StringIds.optionOneTitle)

    override fun resolveSubtitle(context: Context): String = context.getString(StringIds.optionOneSubtitle)

    /**
     * ContextCompat.getDrawable returns a nullable Drawable; the !! turns a null result into a
     * NullPointerException.
     */
    override fun resolveIcon(context: Context) = ContextCompat.getDrawable(context, DrawableIds.optionOneIcon)!!

    override fun resolveActionText(context: Context): String = context.getString(StringIds.optionOneActionText)

    override fun resolveActionIcon(context: Context) = ContextCompat.getDrawable(context, DrawableIds.optionOneActionIcon)!!

    override fun resolveHint(context: Context): String = context.getString(StringIds.optionOneHint)

    override fun resolveHintIcon(context: Context) = ContextCompat.getDrawable(context, DrawableIds.optionOneActionIcon)!!
}
