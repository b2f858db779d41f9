/*
 * Resolves the first option page's title from a string resource id.
 */
package app.wizard2

import android.content.Context

import app.ui2.StringIds

class FirstOptionPage : TitledPageBase() {
    override fun getTitle(context: Context): String = context.getString(StringIds.firstOptionPageTitle)
}
