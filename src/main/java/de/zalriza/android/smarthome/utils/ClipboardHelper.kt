/*
 * Puts plain text on the system clipboard under the app's clipboard label string, replacing
 * whatever primary clip was there before.
 */
package de.zalriza.android.smarthome.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {
    fun copyToClipboard(context: Context, text: String) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        clipboard.setPrimaryClip(
            ClipData.newPlainText(context.getString(R.string.clipboard_label), text)
        )
    }
}
