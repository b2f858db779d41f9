/*
 * Supplies the connected page's subtitle, secondary label and three icons from resource ids. It
 * keeps the base getAlternativeText, which returns an empty string, so isAlternativeVisible is
 * always false for this page.
 */
package app.wizard2

import android.content.Context
import android.graphics.drawable.Drawable

import app.ui2.DrawableIds
import app.ui2.StringIds

class ConnectedPage : StatefulPageBase() {
    /**
     * Each nullable drawable result is asserted non-null with !!, so a null drawable throws at the
     * call.
     */
    override fun getPrimaryIcon(context: Context): Drawable = androidx.core.content.ContextCompat.getDrawable(
        context,
        DrawableIds.connectedPagePrimaryIcon,
    )!!

    override fun getSubtitle(context: Context): String = context.getString(StringIds.connectedPageSubtitle)

    override fun getSecondaryIcon(context: Context): Drawable = androidx.core.content.ContextCompat.getDrawable(
        context,
        DrawableIds.connectedPageSecondaryIcon,
    )!!

    override fun getSecondaryLabel(context: Context): String =
        context.getString(StringIds.connectedPageSecondaryLabel)

    override fun getTertiaryIcon(context: Context): Drawable = androidx.core.content.ContextCompat.getDrawable(
        context,
        DrawableIds.connectedPageTertiaryIcon,
    )!!
}
