/*
 * Gives the primary page its title and subtitle; everything else comes from PageBase's fixed
 * resources.
 */
package app.wizard2

import android.content.Context

import app.ui2.StringIds

class PrimaryPage : PageBase() {
    override fun getTitle(context: Context): String = context.getString(StringIds.primaryPageTitle)

    override fun getSubtitle(context: Context): String = context.getString(StringIds.primaryPageSubtitle)
}
