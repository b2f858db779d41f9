/*
 * Supplies the alternative registration page's texts and drawables from the StringIds and
 * DrawableIds resource ids. It is the page here that overrides getAlternativeText, so
 * StatefulPageBase.isAlternativeVisible can return true for it when the caller's flag is true and
 * the resolved text is not blank.
 */
package app.wizard2

import android.content.Context
import android.graphics.drawable.Drawable

import app.ui2.DrawableIds
import app.ui2.StringIds

/**
 * Alternative registration page.
 */
class AlternativePage : StatefulPageBase() {
    override fun getAlternativeText(context: Context): String =
        context.getString(StringIds.alternativePageAlternativeText)

    /**
     * The nullable ContextCompat.getDrawable result is asserted with !!, so a null drawable throws
     * here.
     */
    override fun getPrimaryIcon(context: Context): Drawable = androidx.core.content.ContextCompat.getDrawable(
        context,
        DrawableIds.alternativePageIcon,
    )!!

    override fun getSubtitle(context: Context): String = context.getString(StringIds.alternativePageSubtitle)

    override fun getSecondaryIcon(context: Context): Drawable = androidx.core.content.ContextCompat.getDrawable(
        context,
        DrawableIds.alternativePageSecondaryIcon,
    )!!

    override fun getSecondaryLabel(context: Context): String =
        context.getString(StringIds.alternativePageSecondaryLabel)

    /**
     * Reuses the drawable id of the primary icon.
     */
    override fun getTertiaryIcon(context: Context): Drawable = androidx.core.content.ContextCompat.getDrawable(
        context,
        DrawableIds.alternativePageIcon,
    )!!
}
