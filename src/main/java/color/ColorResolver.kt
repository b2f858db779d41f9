/*
 * Resolves a colour resource to its colour int through ContextCompat.
 */
package color

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorResolver {
    fun resolveColor(context: Context, @ColorRes colorResId: Int): Int = ContextCompat.getColor(context, colorResId)
}
