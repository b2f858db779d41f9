/*
 * Resolves the second link page's title from a string resource id.
 */
package app.wizard2

import android.content.Context

import app.ui2.StringIds

class SecondLinkPage : LinkPageBase() {
    override fun getTitle(context: Context): String = context.getString(StringIds.secondLinkPageTitle)
}
