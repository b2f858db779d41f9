/*
 * Shows a whole number as plain text with no background image, in the plain badge colour and badge
 * font at 12sp.
 */
package badge

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import de.zalriza.android.adc.molecules.ColorRes
import de.zalriza.android.adc.molecules.MoleculesFonts

internal class PlainBadge(private val context: Context, amount: Int)
    : BadgeDrawable(context, amount.toString(), null, createPaint(context)) {

    companion object {
        /**
         * Differs from the CountBadge paint only in using the plain badge colour resource.
         */
        fun createPaint(context: android.content.Context) : Paint
        {
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ContextCompat.getColor(context, ColorRes.badgePlain)
                typeface = ResourcesCompat.getFont(context, MoleculesFonts.badgeFont)
                textSize =  TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        12F,
                        context.resources.displayMetrics
                )
                textAlign = Paint.Align.CENTER
            }
        }
    }
}
