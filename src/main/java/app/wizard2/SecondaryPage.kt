/*
 * Gives the secondary page its title and subtitle; every other text and icon comes from PageBase.
 */
package app.wizard2

import android.content.Context

import app.ui2.StringIds

class SecondaryPage : PageBase() {
    override fun getTitle(context: Context): String = context.getString(StringIds.secondaryPageTitle)

    override fun getSubtitle(context: Context): String = context.getString(StringIds.secondaryPageSubtitle)
}
