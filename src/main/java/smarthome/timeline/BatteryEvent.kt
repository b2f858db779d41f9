/*
 * Builds a timeline entry for a device's battery state. The entry has a fixed battery header and
 * icon, a device icon resolved from model name and product type, and a composable body. The body
 * shows the battery description for the friendly name. The ain is handed to TimelineEvent, and the
 * default sameSourcePredicate treats any event whose identifier equals this ain as coming from the
 * same source.
 */
package smarthome.timeline

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.timeline2.TimelineEvent
import app.timeline2.TimelineEventFactory
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsTextViewUtils
import smarthome.devices.resolveIcon
import smarthome.devices.ProductType
import timeline.Drawables
import timeline.Strings
import vf.AppTheme

/** Timeline event representing a battery state. */
data class BatteryEvent(
        private val modelName: String,
        private val productType: ProductType,
        val friendlyName: String,
        private val timestamp: Long,
        private val historyAction: (() -> Unit)? = null,
        private val ain: String,
        private val uniqueEventIdentifier: String? = null,
        private val sameSourcePredicate: (TimelineEvent) -> Boolean = { it.identifier == ain },
) : TimelineEventFactory {

    // The context is needed only for the header string; the body text is resolved with
    // stringResource when the composable runs.
    override fun create(context: Context): TimelineEvent = TimelineEvent(
            friendlyName,
            context.getString(Strings.batteryHeader),
            timestamp,
            Drawables.batteryIcon,
            resolveIcon(modelName, productType),
            ain,
            uniqueEventIdentifier,
            onShowHistory = historyAction,
            sameSourcePredicate = sameSourcePredicate, ){
        // The large spacer above and small spacer below frame the description inside the column.
        Column(modifier = androidx.compose.ui.Modifier){
            Spacer(modifier = androidx.compose.ui.Modifier.padding(top = AppTheme.dimensions.spacingLarge))
            FdsBody2Regular(
                text = stringResource(
                    Strings.batteryDescription,
                    friendlyName
                ),
                color = FdsTextViewUtils.Defaults.subTextColor()
            )
            Spacer(modifier = androidx.compose.ui.Modifier.padding(top = AppTheme.dimensions.spacingSmall))
        }
    }
}
