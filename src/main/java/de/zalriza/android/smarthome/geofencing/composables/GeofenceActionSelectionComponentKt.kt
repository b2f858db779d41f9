/*
 * Draws the action picker for one geofence trigger direction: a title chosen by enter or exit, a
 * divider, then either a grouped checkbox list or an empty-state message.
 * GeofenceActionSelectionComponent picks the title and branches on whether the set is empty.
 * ActionSelectionList splits the set by item subtype into scenario, template and routine sections,
 * each with its own header. Every tap goes through toggleAction, which calls the select or
 * deselect callback. No selection state is stored here: the caller owns the items and must pass
 * updated ones before any checkbox changes.
 */
package de.zalriza.android.smarthome.geofencing.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.commonviews.compose.conditional
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.commonviews.compose.sectionHeader
import de.zalriza.android.smarthome.geofencing.GeofenceStrings
import app.automation.Direction
import fds.textviews.FdsCaptionRegular
import fds.textviews.TextBody
import theme.AppTheme

/**
 * Passes trigger into every callback, so one handler can serve both the enter and the exit
 * instance of this component. enabled only reaches the list, where it decides whether the list
 * takes a weighted share of the column height; it defaults to false.
 */
@Composable
fun GeofenceActionSelectionComponent(
    modifier: Modifier = Modifier,
    trigger: Direction,
    selectableActions: Set<SelectionItem>,
    onActionSelected: (SelectionItem, Direction) -> Unit,
    onActionDeselected: (SelectionItem, Direction) -> Unit,
    onSubTitleClicked: (SelectionItem, Direction) -> Unit,
    enabled: Boolean = false,
) {
    // This when is used as an expression and has no else branch, so adding a Direction value will
    // not compile until it gets a title here.
    val titleRes = when (trigger) {
        Direction.ENTER -> GeofenceStrings.enterActionsTitle
        Direction.EXIT -> GeofenceStrings.exitActionsTitle
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        sectionHeader(
            text = stringResource(id = titleRes),
            modifier = Modifier.padding(AppTheme.dimens.contentPadding),
        )
        sectionDivider()
        // An empty set shows an explanation and a hint instead of section headers, so the user
        // never sees a bare title above nothing.
        if (selectableActions.isEmpty()) {
            NoActionsToSelectContent()
        } else {
            ActionSelectionList(
                trigger = trigger,
                selectableActions = selectableActions,
                onActionSelected = onActionSelected,
                onActionDeselected = onActionDeselected,
                onSubTitleClicked = onSubTitleClicked,
                enabled = enabled
            )
        }
    }
}

/**
 * The opt-in is needed because LocalMinimumInteractiveComponentEnforcement is marked experimental
 * in Material. Sections always appear in the order scenarios, templates, routines. Within a
 * section, items follow the Set's iteration order.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ActionSelectionList(
    modifier: Modifier = Modifier,
    trigger: Direction,
    selectableActions: Set<SelectionItem>,
    onActionSelected: (SelectionItem, Direction) -> Unit,
    onActionDeselected: (SelectionItem, Direction) -> Unit,
    onSubTitleClicked: (SelectionItem, Direction) -> Unit,
    enabled: Boolean = false,
) {
    // filterIsInstance returns lists in the Set's iteration order, which itemsIndexed needs for
    // stable indices. An item that is none of these three subtypes is not shown anywhere. If every
    // item is such a subtype, the set is non-empty but the list renders blank.
    val scenarios = selectableActions.filterIsInstance<ScenarioSelectionItem>()
    val templates = selectableActions.filterIsInstance<TemplateSelectionItem>()
    val routines = selectableActions.filterIsInstance<RoutineSelectionItem>()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight comes from the ColumnScope of the Column above. The LazyColumn must stay a direct
        // child of that Column for the conditional modifier lambda to compile.
        LazyColumn(
            // Only takes the remaining height of the column when enabled
            modifier = Modifier.conditional(enabled) { weight(1f) }
        ) {
            // The section header is drawn inside the block for index 0, so it belongs to the first
            // item. A group with no items therefore shows no header at all.
            itemsIndexed(scenarios) { index, item ->
                if (index == 0) {
                    sectionHeader(
                        text = stringResource(id = GeofenceStrings.scenariosHeader),
                        modifier = Modifier.padding(
                            start = AppTheme.dimens.contentPadding,
                            top = AppTheme.dimens.contentPadding,
                            end = AppTheme.dimens.contentPadding,
                            bottom = AppTheme.dimens.verticalSpacing
                        ),
                    )
                }
                // The row click and the checkbox both call toggleAction with the same item, so
                // either one flips the action in the same direction.
                GeofenceListItem(
                    title = item.name,
                    icon = item.iconId,
                    trailingContent = {
                        // Drops the minimum touch target padding around the checkbox
                        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                            // checked mirrors item.isSelected only. The new Boolean passed to
                            // onCheckedChange is discarded, so the box changes only after the
                            // caller supplies an updated item.
                            Checkbox(
                                checked = item.isSelected,
                                onCheckedChange = {
                                    toggleAction(item, trigger, onActionSelected, onActionDeselected)
                                },
                                modifier = Modifier.padding(end = AppTheme.dimens.contentPadding),
                                colors = CheckboxDefaults.colors(
                                    checkedColor = AppTheme.colors.accent
                                )
                            )
                        }
                    },
                    onClick = {
                        toggleAction(item, trigger, onActionSelected, onActionDeselected)
                    },
                )

                // Dividers between items in a group are inset by 48dp, and the divider after the
                // last item is full width so it closes the section. With three scenarios, indices
                // 0 and 1 get inset dividers and index 2 gets the full one.
                if(index < scenarios.lastIndex) {
                    sectionDivider(modifier = Modifier.padding(start = 48.dp))
                } else if (index == scenarios.lastIndex) {
                    sectionDivider()
                }
            }
            // Templates are drawn exactly like scenarios: header on the first item, no subtitle,
            // and the same divider rule.
            itemsIndexed(templates) { index, item ->
                if (index == 0) {
                    sectionHeader(
                        text = stringResource(id = GeofenceStrings.templatesHeader),
                        modifier = Modifier.padding(
                            start = AppTheme.dimens.contentPadding,
                            top = AppTheme.dimens.contentPadding,
                            end = AppTheme.dimens.contentPadding,
                            bottom = AppTheme.dimens.verticalSpacing
                        ),
                    )
                }
                GeofenceListItem(
                    title = item.name,
                    icon = item.iconId,
                    trailingContent = {
                        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                            Checkbox(
                                checked = item.isSelected,
                                onCheckedChange = {
                                    toggleAction(item, trigger, onActionSelected, onActionDeselected)
                                },
                                modifier = Modifier.padding(end = AppTheme.dimens.contentPadding),
                                colors = CheckboxDefaults.colors(
                                    checkedColor = AppTheme.colors.accent
                                )
                            )
                        }
                    },
                    onClick = {
                        toggleAction(item, trigger, onActionSelected, onActionDeselected)
                    },
                )

                if(index < templates.lastIndex) {
                    sectionDivider(modifier = Modifier.padding(start = 48.dp))
                } else if (index == templates.lastIndex) {
                    sectionDivider()
                }
            }
            itemsIndexed(routines) { index, item ->
                if (index == 0) {
                    sectionHeader(
                        text = stringResource(id = GeofenceStrings.routinesHeader),
                        modifier = Modifier.padding(
                            start = AppTheme.dimens.contentPadding,
                            top = AppTheme.dimens.contentPadding,
                            end = AppTheme.dimens.contentPadding,
                            bottom = AppTheme.dimens.verticalSpacing
                        ),
                    )
                }
                // Routines differ from the other two groups. The title comes from getName(), and a
                // subtitle is resolved from the descriptionId string resource. The lambda given as
                // onSubtitleLayout forwards the item and trigger to onSubTitleClicked.
                GeofenceListItem(
                    title = item.getName(),
                    icon = item.iconId,
                    subtitle = stringResource(id = item.descriptionId),
                    trailingContent = {
                        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                            Checkbox(
                                checked = item.isSelected,
                                onCheckedChange = {
                                    toggleAction(item, trigger, onActionSelected, onActionDeselected)
                                },
                                modifier = Modifier.padding(end = AppTheme.dimens.contentPadding),
                                colors = CheckboxDefaults.colors(
                                    checkedColor = AppTheme.colors.accent
                                )
                            )
                        }
                    },
                    onSubtitleLayout = {
                        onSubTitleClicked(item, trigger)
                    },
                    onClick = {
                        toggleAction(item, trigger, onActionSelected, onActionDeselected)
                    },
                )
                // This uses the same inset and closing divider rule as the other groups, applied
                // to the routines list.
                if(index < routines.lastIndex) {
                    sectionDivider(modifier = Modifier.padding(start = 48.dp))
                } else if (index == routines.lastIndex) {
                    sectionDivider()
                }
            }
        }

    }
}

/**
 * Emits two Columns and a divider with no wrapping container. They stack vertically only because
 * the caller places them inside its own Column. The message body sits between two spacers, then
 * comes a divider, then a caption hint under a smaller top spacing.
 */
@Composable
private fun NoActionsToSelectContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimens.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimens.verticalSpacing))
        TextBody(
            text = stringResource(id = GeofenceStrings.noActionsText)
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.verticalSpacing))
    }
    // This divider is emitted straight into the caller's Column, between the message block and the
    // hint block.
    sectionDivider()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimens.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimens.captionTopSpacing))
        FdsCaptionRegular(
            text = stringResource(id = GeofenceStrings.noActionsHint)
        )
    }
}

/**
 * Selection state is not kept here. The current item.isSelected decides which callback runs, and
 * the checkbox's new value is ignored. The caller has to update the item so that the next toggle
 * reverses this one.
 */
private fun toggleAction(
    item: SelectionItem,
    trigger: Direction,
    onActionSelected: (SelectionItem, Direction) -> Unit,
    onActionDeselected: (SelectionItem, Direction) -> Unit
) {
    // The item checked here is the one captured at the last composition. If the caller has not
    // recomposed with an updated item, two quick taps send the same callback twice instead of
    // cancelling each other.
    if (item.isSelected) {
        onActionDeselected(item, trigger)
    } else {
        onActionSelected(item, trigger)
    }
}
