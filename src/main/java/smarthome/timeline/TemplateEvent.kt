/*
 * Turns a template's name and item list into a TimelineEvent by implementing TimelineEventFactory.
 * create resolves the header and subtitle from string resources and always uses the template
 * drawable as the icon. ain serves both as the identifier and as the default same-source match.
 * The composable body shows a fixed header, followed by either a placeholder or the items as
 * bullets.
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
import timeline.Drawables
import timeline.Strings
import app.timeline2.TimelineEvent
import app.timeline2.TimelineEventFactory

/**
 * The default sameSourcePredicate treats events whose identifier equals ain as coming from the
 * same source.
 */
data class TemplateEvent(
    val timestamp: Long,
    val templateName: String,
    val ain: String,
    val uniqueEventIdentifier: String? = null,
    val historyAction: (() -> Unit)? = null,
    val eventItems: List<String>? = null,
    val sameSourcePredicate: (TimelineEvent) -> Boolean = { it.identifier == ain },
) : TimelineEventFactory {
    override fun create(context: Context): TimelineEvent {
        val title = context.getString(Strings.templateEventTitle)

        // templateName fills the subtitle's format argument.
        val subtitle = context.getString(Strings.templateEventSubtitle, templateName)

        return TimelineEvent(
            eventHeaderText = title,
            eventTitle = subtitle,
            startIcon = Drawables.templateIcon,
            timestamp = timestamp,
            sameSourcePredicate = sameSourcePredicate,
            identifier = ain,
            uniqueEventIdentifier = uniqueEventIdentifier,
            onShowHistory = historyAction,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.padding(top = AppTheme.spacing.sectionTop))

                // The header text does not depend on whether items exist.
                val eventMembersTitle = stringResource(Strings.templateItemsHeader)

                FdsBody2SemiBold(eventMembersTitle)
                Spacer(modifier = Modifier.padding(top = AppTheme.spacing.headerBottom))

                // A null list and an empty list both show the placeholder, so the bullet list
                // never renders empty.
                if (eventItems.isNullOrEmpty()) {
                    FdsBody2Regular(stringResource(Strings.templateNoItems))
                } else {
                    FdsList {
                        // Items are rendered verbatim, one bullet each, in list order.
                        eventItems?.forEach {
                            renderBulletListItem(it)
                        }
                    }
                }

                // The bottom spacing follows whichever branch rendered above it.
                Spacer(modifier = Modifier.padding(top = AppTheme.spacing.sectionBottom))
            }
        }
    }
}
