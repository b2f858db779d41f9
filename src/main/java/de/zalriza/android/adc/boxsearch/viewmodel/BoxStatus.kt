package de.zalriza.android.adc.boxsearch.viewmodel

import android.content.Context
import androidx.annotation.ArrayRes
import app.box.BoxInfo2
import app.box.BoxInfo2.Connectivity
import app.box.EntryImage
import compat.ColorResolver
import app.mesh.ProductNameFormatter
import fritz.icons.IconResolver
import res.BoxSearchErrors
import res.BoxSearchResources
import res.BoxSearchStrings

/**
 * Presents one BoxInfo2 for the box list: icon, status color, status message and display name, all
 * derived from its connectivity and names.
 */
class BoxStatus(private val boxInfo: BoxInfo2) {

    private fun pickLocalizedString(context: Context, @ArrayRes stringArrayId: Int): String {
        val strings = context.resources.getStringArray(stringArrayId)
        // The string array holds variants of one message, and the formatter chooses and fills the
        // one matching the model name.
        return ProductNameFormatter.select(strings, boxInfo.modelName) as String
    }

    fun createStatusText(): EntryImage {
        val entryImage = EntryImage()
        // A null display name is passed as an empty string, and when the resolver finds no icon,
        // the default icon is used so iconResource is never left null.
        entryImage.iconResource = IconResolver.resolveIcon(boxInfo.displayName ?: "", IconResolver.IconStyle.COLORED_MEDIUM)
        if (entryImage.iconResource == null) {
            entryImage.iconResource = IconResolver.getDefaultIconRes()
        }
        return entryImage
    }

    fun getStatusColor(context: Context): Int {
        // Setup and gateway states share the "available" color. Every limited state shares the
        // "limited" color, and anything else, including UNDEFINED, gets the default color.
        return when (boxInfo.connectivity) {
            Connectivity.GATEWAY, Connectivity.NEEDS_SETUP -> {
                ColorResolver.resolve(context, BoxSearchResources.statusColorAvailable)
            }

            Connectivity.OLD_OS, Connectivity.LIMITED_TR64_DISABLED, Connectivity.LIMITED_UPNP_DISABLED, Connectivity.LIMITED_NETWORK -> {
                ColorResolver.resolve(context, BoxSearchResources.statusColorLimited)
            }

            else -> ColorResolver.resolve(context, BoxSearchResources.statusColorDefault)
        }
    }

    fun getStatusMessage(context: Context): String {
        // Only the limited states use per-model string arrays. UNDEFINED yields an empty string
        // instead of a message.
        return when (boxInfo.connectivity) {
            Connectivity.GATEWAY -> context.getString(BoxSearchStrings.statusGateway)
            Connectivity.OLD_OS -> pickLocalizedString(context, BoxSearchErrors.statusOldOs)
            Connectivity.LIMITED_TR64_DISABLED -> pickLocalizedString(context, BoxSearchErrors.statusTr64Disabled)
            Connectivity.LIMITED_UPNP_DISABLED -> pickLocalizedString(context, BoxSearchErrors.statusUpnpDisabled)
            Connectivity.LIMITED_NETWORK -> pickLocalizedString(context, BoxSearchErrors.statusLimitedNetwork)
            Connectivity.NEEDS_SETUP -> context.getString(BoxSearchStrings.statusNeedsSetup)
            else -> ""
        }
    }
    fun getBoxName() = boxInfo.ip

    fun getDisplayName(): String? {
        // When the friendly name merely repeats the model name, the display name is shown instead.
        // Otherwise the user-facing friendly name wins.
        return if (boxInfo.friendlyName == boxInfo.modelName) boxInfo.displayName else boxInfo.friendlyName
    }

    /**
     * This when lists every Connectivity value without else, so adding an enum value forces a
     * decision here at compile time.
     */
    fun hasKnownState(): Boolean {
        return when (boxInfo.connectivity) {
            Connectivity.GATEWAY, Connectivity.OLD_OS, Connectivity.LIMITED_TR64_DISABLED, Connectivity.LIMITED_UPNP_DISABLED, Connectivity.LIMITED_NETWORK, Connectivity.NEEDS_SETUP -> {
                true
            }

            Connectivity.UNDEFINED -> {
                false
            }
        }
    }
}
