/*
 * Turns a scenario's name, members and actions into a TimelineEvent by implementing
 * TimelineEventFactory. create resolves the header and subtitle text eagerly from the given
 * Context. It passes ain as the event identifier and also captures it in the default same-source
 * predicate. The trailing lambda builds the expandable body, and it reads its strings at
 * composition time through stringResource.
 */
package smarthome.timeline

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.fds.FdsList
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsBody2SemiBold
import fds.textviews.renderBulletListItem
import theme.AppTheme
import timeline.Strings
import app.timeline2.TimelineEvent
import app.timeline2.TimelineEventFactory

/**
 * By default, another event counts as the same source only when its identifier equals this ain;
 * for example, with ain "A1", an event with identifier "A1" matches and one with "A2" does not.
 */
data class ScenarioEvent(
    val timestamp: Long,
    val icon: Int,
    val scenarioName: String,
    val ain: String,
    val uniqueEventIdentifier: String? = null,
    val historyAction: (() -> Unit)? = null,
    val eventMembers: List<String>? = null,
    val eventActions: List<String>? = null,
    val sameSourcePredicate: (TimelineEvent) -> Boolean = { it.identifier == ain },
) : TimelineEventFactory {
    override fun create(context: Context): TimelineEvent {
        val title = context.getString(Strings.scenarioEventTitle)

        // scenarioName is the format argument for the subtitle resource.
        val subtitle = context.getString(Strings.scenarioEventSubtitle, scenarioName)

        return TimelineEvent(
            eventHeaderText = title,
            eventTitle = subtitle,
            startIcon = icon,
            timestamp = timestamp,
            sameSourcePredicate = sameSourcePredicate,
            identifier = ain,
            uniqueEventIdentifier = uniqueEventIdentifier,
            onShowHistory = historyAction,
        ) {
            // This content is composed later, so its resources resolve through the composition's
            // context rather than the Context passed to create.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.padding(top = AppTheme.spacing.sectionTop))

                // The header depends on whether the scenario has any actions
                val eventMembersTitle = if (eventActions.isNullOrEmpty()) {
                    // Example: with members ["Lamp"] and actions null, this members header is
                    // shown; once actions holds ["Switch on"], the actions header is shown
                    // instead, even though members are still listed.
                    stringResource(Strings.scenarioMembersHeader)
                } else {
                    stringResource(Strings.scenarioActionsHeader)
                }

                FdsBody2SemiBold(eventMembersTitle)
                Spacer(modifier = Modifier.padding(top = AppTheme.spacing.headerBottom))

                // The placeholder appears only when both lists are null or empty; if either one
                // has entries, the list renders.
                if (eventMembers.isNullOrEmpty() && eventActions.isNullOrEmpty()) {
                    FdsBody2Regular(stringResource(Strings.scenarioNoContent))
                } else {
                    FdsList {
                        // Members come first, each formatted through scenarioMemberEntry, and the
                        // safe call skips a null list while the other list still renders.
                        eventMembers?.forEach {
                            renderBulletListItem(stringResource(Strings.scenarioMemberEntry, it))
                        }

                        // Action strings are shown verbatim after all members.
                        eventActions?.forEach {
                            renderBulletListItem(it)
                        }
                    }
                }

                Spacer(modifier = Modifier.padding(top = AppTheme.spacing.sectionBottom))
            }
        }
    }
}
