/*
 * Renders one timeline event as a tappable card that switches between a compact row and an
 * expanded view. The caller owns the expansion state: a tap reports the inverted flag through
 * onExpand, and the card only reacts to the isExpanded value it receives. On expansion, the
 * padding, corner shape and end icon size animate, and the card asks its scrolling parent to bring
 * it into view. An animated section then reveals the optional action buttons, optional
 * event-specific content and a history button. The history button uses the event's own handler
 * when present and falls back to onHistory otherwise.
 */
package de.zalriza.android.adc.timeline2.views.tile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import sg.FdsButtonGroupType
import sg.FdsButtonGroup
import app.resources.formatTime
import app.resources.toLocalTime2
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import app.timeline2.TimelineEvent
import modifier.noRippleClickable
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsCaptionRegular
import fds.textviews.FdsH4Regular
import fds.textviews.Defaults
import theme.AppTheme
import timeline.Strings

/**
 * A card to display a timeline event
 *
 * This card can be expanded to show detailed information about the event.
 * It also allows the user to perform additional actions related to the event.
 */
@Composable
fun TimeLineEventCard(
    event: TimelineEvent,
    isExpanded: Boolean,
    onExpand: (Boolean) -> Unit,
    onHistory: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.background,
) {
    // The two paddings move in opposite directions. Vertical padding grows from small to medium
    // while horizontal padding shrinks from medium to small, so the expanded card gets wider and
    // gains vertical spacing. Both animate over 100 ms.
    val verticalPadding by animateDpAsState(
        targetValue = if (isExpanded) AppTheme.spacing.medium else AppTheme.spacing.small,
        animationSpec = tween(durationMillis = 100)
    )
    val horizontalPadding by animateDpAsState(
        targetValue = if (isExpanded) AppTheme.spacing.small else AppTheme.spacing.medium,
        animationSpec = tween(durationMillis = 100)
    )
    // remember keeps a single requester across recompositions, so the modifier and the effect
    // below always refer to the same instance.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // The effect is keyed on isExpanded, so it reruns only when the flag changes. It scrolls the
    // card into view on expand and does nothing on collapse. bringIntoView suspends, which is why
    // it runs inside LaunchedEffect.
    LaunchedEffect(isExpanded) { if (isExpanded) bringIntoViewRequester.bringIntoView() }
    // Modifier order matters here. The requester comes before the padding, so the region brought
    // into view includes the animated margin. The click handler comes after the padding, so taps
    // on that outer margin do not toggle the card.
    Surface(
        modifier = modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .fillMaxWidth()
            .padding(
                vertical = verticalPadding,
                horizontal = horizontalPadding
            )
            .noRippleClickable { onExpand(!isExpanded) },
        shape = if (isExpanded) MaterialTheme.shapes.large else MaterialTheme.shapes.medium,
        elevation = 0.dp
    ) {
        // The background is drawn on the inner Column, so the Surface's shape is what gives the
        // custom color its rounded outline.
        Column(
            modifier = Modifier.background(backgroundColor)
        ) {
            Row(
                modifier = Modifier.padding(horizontal = AppTheme.spacing.large)
            ) {
                // The start icon sits in a fixed 52 dp slot (20 dp image plus medium padding on
                // each side). This keeps the text column starting at the same x position whatever
                // the icon is.
                Box(
                    modifier = Modifier
                        .width(52.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    Image(
                        painter = painterResource(event.startIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(AppTheme.spacing.medium)
                            .size(20.dp)
                    )
                }
                // weight(1f) gives the text column all the row width left over after the start
                // slot and the optional end icon.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    FdsH4Regular(
                        text = event.eventHeaderText,
                        padding = PaddingValues(top = AppTheme.spacing.medium)
                    )
                    FdsBody2Regular(
                        text = event.eventTitle,
                        padding = PaddingValues(AppTheme.spacing.small)
                    )
                    // The timestamp is converted to local time before formatting, and only the
                    // time portion is displayed.
                    FdsCaptionRegular(
                        text = event.timestamp.toLocalTime2().formatTime(),
                        color = Defaults.subTextColor(),
                        padding = PaddingValues(bottom = AppTheme.spacing.medium)
                    )
                }
                // When an event has no endIcon, the slot is skipped entirely and the text column
                // takes its width.
                event.endIcon?.let { endIcon ->
                    // The end icon grows together with the card
                    val endIconSize by animateDpAsState(if (isExpanded) 52.dp else 40.dp)
                    // The box switches between 40 dp and 52 dp. FillHeight scales the image to the
                    // box height, so the icon follows the animated size.
                    Box(
                        modifier = Modifier
                            .size(endIconSize)
                            .align(Alignment.CenterVertically)
                    ) {
                        Image(
                            painter = painterResource(endIcon),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillHeight
                        )
                    }
                }
            }
            // Enter and exit both combine a fade with a vertical expand or shrink over 100 ms,
            // matching the timing of the padding animation.
            AnimatedVisibility(
                visible = isExpanded,
                enter = fadeIn(tween(durationMillis = 100)) + expandVertically(tween(durationMillis = 100)),
                exit = fadeOut(tween(durationMillis = 100)) + shrinkVertically(tween(durationMillis = 100))
            ) {
                Column {
                    // The button group appears when at least one action exists. If the event has
                    // only a primary or only a secondary action, the group contains that single
                    // button.
                    if (event.primaryAction != null || event.secondaryAction != null) {
                        FdsButtonGroup(
                            buttonGroupType = FdsButtonGroupType.Horizontal.Even,
                            modifier = Modifier.background(backgroundColor)
                        ) {
                            // Each button is tied to its action rather than its label. A missing
                            // label therefore gives a button with empty text instead of hiding the
                            // button.
                            event.primaryAction?.let { action ->
                                FdsButton(
                                    text = event.primaryLabel ?: "",
                                    style = ButtonStyle2.PRIMARY,
                                    onClick = { action() }
                                )
                            }
                            event.secondaryAction?.let { secondary ->
                                FdsButton(
                                    text = event.secondaryLabel ?: "",
                                    style = ButtonStyle2.SECONDARY,
                                    onClick = { secondary() }
                                )
                            }
                        }
                    }
                    // This divider is always present in the expanded section, separating the
                    // action row from whatever follows.
                    Divider(modifier = Modifier.padding(start = AppTheme.spacing.large))
                    // expandableContent is a composable supplied by the event. It is drawn inset
                    // from the start and closed with its own divider, so the history button below
                    // always follows a separator.
                    event.expandableContent?.let { content ->
                        Column(
                            modifier = Modifier.padding(start = AppTheme.spacing.large)
                        ) {
                            content()
                            Divider()
                        }
                    }
                    // The history button is always shown in the expanded state, whatever actions
                    // or content the event provides.
                    FdsButton(
                        modifier = Modifier.padding(start = AppTheme.spacing.large),
                        text = stringResource(Strings.history),
                        style = ButtonStyle2.TERTIARY,
                        textAlign = TextAlign.Start,
                        // Falls back to the general history action when the event has none of its own
                        onClick = {
                            if (event.onShowHistory == null) onHistory() else event.onShowHistory?.invoke()
                        }
                    )
                }
            }
        }
    }
}
