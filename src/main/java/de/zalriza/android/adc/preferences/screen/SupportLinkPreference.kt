/*
 * A link row for the support page with a fixed title, summary and text, whose URL is read from
 * resources on each open.
 */
package de.zalriza.android.adc.preferences.screen

import android.content.Context
import android.util.AttributeSet
import compat.ColorResolver
import resources.LinkResourceIds
import app.settings.ui.StringRes
import app.tracking.ShopTracker

/**
 * A LinkPreference implementation
 * which visualise a Support page
 */
class SupportLinkPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinkPreference(context, attrs) {

    init {
        // load defaults of the support entry
        title = ColorResolver.resolveString(context, StringRes.supportTitle)
        summary = ColorResolver.resolveString(context, StringRes.supportSummary)

        textResId = LinkResourceIds.supportTextId
    }

    override fun openLink() {
        // This URL replaces any url given in XML, every time the link is opened.
        url = ColorResolver.resolveString(context, StringRes.supportUrl)
        super.openLink()
    }

    override fun onClick() {
        // Tracking runs before the link opens, so it is recorded even when opening fails.
        ShopTracker.trackOpenSupport()

        super.onClick()
    }
}
