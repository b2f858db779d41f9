/*
 * Resolves the first link page's title from a string resource id.
 */
package app.wizard2

import android.content.Context

import app.ui2.StringIds

class FirstLinkPage : LinkPageBase() {
    override fun getTitle(context: Context): String = context.getString(StringIds.firstLinkPageTitle)
}
