/*
 * Shows a whole number as text on the shared badge background image, in the default badge colour
 * at 12sp. Any Int is drawn as its decimal string, so 7 shows as "7" and -3 as "-3".
 */
package badge

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import de.zalriza.android.adc.molecules.ColorRes
import de.zalriza.android.adc.molecules.MoleculesDrawables
import de.zalriza.android.adc.molecules.MoleculesFonts

internal class CountBadge(private val context: Context, amount: Int)
    : BadgeDrawable(context, amount.toString(), MoleculesDrawables.badgeBackground, createPaint(context)) {

    companion
    object {
        /**
         * Builds the same paint as the base class default, but adds the badge font as the
         * typeface.
         */
        fun createPaint(context: android.content.Context) : Paint
        {
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ContextCompat.getColor(context, ColorRes.badgeDefault)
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
