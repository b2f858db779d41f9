package de.zalriza.android.adc.preferences.screen

import android.content.Context
import android.util.AttributeSet
import compat.ColorResolver
import resources.LinkResourceIds
import app.settings.ui.StringRes
import app.tracking.ShopTracker

/**
 * A LinkPreference implementation
 * which shows the shop entry and opens its link.
 */
class ShopLinkPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinkPreference(context, attrs) {

    init {
        // load defaults of the shop entry
        title = ColorResolver.resolveString(context, StringRes.shopTitle)
        // Defaults set here override values from XML attributes read earlier in the parent init.
        summary = ColorResolver.resolveString(context, StringRes.shopSummary)
        textResId = LinkResourceIds.shopTextId
    }

    override fun openLink() {
        // The URL is resolved on every click, so any XML url attribute is ignored.
        url =  ColorResolver.resolveString(context, StringRes.shopUrl)
        super.openLink()
    }

    override fun onClick() {
        // Tracking runs before the link opens, even if no activity is found.
        ShopTracker.trackOpenShop()
        super.onClick()
    }
}
