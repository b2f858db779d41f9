/*
 * Resolves the primary text as a string resource from the given Context.
 */
package app.registration

import android.content.Context
import app.ui2.StringIds

class PrimaryTextProvider : TextProvider() {
    override fun resolveText(context: Context): String = context.getString(StringIds.primaryText)
}
