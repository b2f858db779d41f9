/*
 * Builds a timeline entry for a device being added, connected or disconnected. The header text,
 * status icon and composable body are all chosen from state. Model names containing "500" get
 * their own disconnected text, icon and description. As with other events, the ain is handed to
 * TimelineEvent, and the default predicate matches events whose identifier equals it.
 */
package smarthome.timeline

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.timeline.views.EventRowInColumn
import app.timeline2.TimelineEvent
import app.timeline2.TimelineEventFactory
import fds.textviews.FdsBody2Regular
import fritz.icons.IconResolver
import timeline.Drawables
import timeline.Strings
import vf.AppTheme

/** Timeline event representing that a device was added, reconnected or disconnected. */
data class ConnectionEvent(
        val modelName: String,
        val friendlyName: String,
        private val timestamp: Long,
        val state: ConnectionState,
        private val ain: String,
        private val uniqueEventIdentifier: String? = null,
        private val historyAction: (() -> Unit)? = null,
        private val sameSourcePredicate: (TimelineEvent) -> Boolean = { it.identifier == ain }
) : TimelineEventFactory {

    // The when reads the class's state property, not the receiver, and it is only called as
    // state.textRes, so both are the same value. Any model name containing "500" anywhere, such as
    // "X500A", takes the separate disconnected string.
    private val ConnectionState.textRes: Int
        get() = when (state) {
            ConnectionState.DISCONNECTED -> if (modelName.contains("500")) Strings.stateDisconnected500 else Strings.stateDisconnected
            ConnectionState.CONNECTED -> Strings.stateConnected
            ConnectionState.ADDED -> Strings.stateAdded
        }

    // This follows the same rule as textRes, so a disconnected "500" model gets the matching 500
    // icon as well as the matching text.
    private val ConnectionState.iconRes: Int
        get() = when (state) {
            ConnectionState.DISCONNECTED -> if (modelName.contains("500")) Drawables.disconnected500Icon else Drawables.disconnectedIcon
            ConnectionState.CONNECTED -> Drawables.connectedIcon
            ConnectionState.ADDED -> Drawables.addedIcon
        }

    // The device icon comes from IconResolver in its coloured small style, keyed only by model
    // name.
    override fun create(context: Context): TimelineEvent = TimelineEvent(
            friendlyName,
            context.getString(state.textRes),
            timestamp,
            state.iconRes,
            IconResolver.resolveIcon(modelName, IconResolver.IconStyle.COLORED_SMALL),
            ain,
            uniqueEventIdentifier,
            onShowHistory = historyAction,
            sameSourcePredicate = sameSourcePredicate, ) {
        Spacer(modifier = androidx.compose.ui.Modifier
                .padding(top = AppTheme.dimensions.spacingLarge))
        // The when is exhaustive over the three enum values, so adding a ConnectionState requires
        // a new branch here and in both property getters.
        when (state) {
            ConnectionState.DISCONNECTED -> {
                if (modelName.contains("500")) {
                    FdsBody2Regular(
                        text = stringResource(
                            Strings.disconnected500Description,
                            friendlyName
                        )
                    )
                } else {
                    FdsBody2Regular(
                        text = stringResource(
                            Strings.disconnectedDescription,
                            friendlyName
                        )
                    )
                }
            }
            ConnectionState.CONNECTED -> {
                FdsBody2Regular(
                    text = stringResource(
                        Strings.connectedDescription,
                        friendlyName
                    )
                )
            }
            // Instead of a sentence, an added device shows a labelled row whose right side is the
            // model name.
            ConnectionState.ADDED -> {
                EventRowInColumn(
                    left = stringResource(Strings.addedDescription),
                    right = modelName
                )
            }
        }
        // This trailing small spacer matches the large one above, as in BatteryEvent's body.
        Spacer(modifier = androidx.compose.ui.Modifier
                .padding(top = AppTheme.dimensions.spacingSmall))
    }
}
