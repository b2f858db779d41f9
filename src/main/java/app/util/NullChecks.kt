/*
 * Static null checks; hasText also rejects empty and whitespace-only strings.
 */
package app.util

import android.graphics.drawable.Drawable

object NullChecks {

    @JvmStatic
    fun hasDrawable(drawable: Drawable?): Boolean = drawable != null

    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrBlank()
}
