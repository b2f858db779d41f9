/*
 * Shows a modal bottom sheet where the user picks actions for a geofence trigger, and saves or
 * dismisses the choice. The view model's `allItems` flow is collected and passed as a set to the
 * content composable, which renders the list. Select, deselect and subtitle clicks go straight to
 * the view model. A dismissal by swipe or scrim clears the selection before notifying the caller.
 * Save stores the selection, hides the sheet with its animation, and only then calls the caller's
 * dismiss callback.
 */
package de.zalriza.android.smarthome.geofencing.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commonviews.compose.conditional
import de.zalriza.android.smarthome.geofencing.R
import de.zalriza.android.smarthome.geofencing.composables.ActionSelectionList
import de.zalriza.android.smarthome.geofencing.composables.SelectionItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GeofenceActionSelectionBottomSheet(
    viewModel: GeofenceActionSelectionBottomSheetViewModel,
    onDismissRequest: () -> Unit,
) {
    // The positional `true` is `skipPartiallyExpanded`, so the sheet opens fully expanded with no
    // half-height state.
    val sheetState = rememberModalBottomSheetState(true)
    val coroutineScope = rememberCoroutineScope()
    // Reading `.value` here makes the sheet recompose whenever the set changes, and collection
    // pauses while the lifecycle is below STARTED.
    val itemsState = viewModel.allItems.collectAsStateWithLifecycle().value

    ModalBottomSheet(
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        containerColor = AppTheme.colorSchemes.bottomSheetBackground,
        onDismissRequest = remember(viewModel, onDismissRequest) {
            {
                // Only swipe and scrim dismissals pass through this wrapper. The Save path calls
                // the raw `onDismissRequest` and never runs `clearSelection`.
                viewModel.clearSelection()
                onDismissRequest()
            }
        }
    ) {
        // `this` is the sheet's `ColumnScope`, handed down so the content can apply `weight`
        // outside a lambda receiver.
        GeofenceActionSelectionBottomSheetContent(
            viewModel,
            coroutineScope,
            sheetState,
            onDismissRequest,
            itemsState,
            this
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GeofenceActionSelectionBottomSheetContent(
    viewModel: GeofenceActionSelectionBottomSheetViewModel,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
    itemsState: Set<SelectionItem>,
    columnScope: ColumnScope,
) {
    // The list only takes the remaining height while it has items
    val itemListModifier = Modifier
        .conditional(itemsState.isNotEmpty()) {
            // `weight` is a `ColumnScope` extension, so it needs that scope as context while
            // `this@conditional` keeps the modifier chain as receiver. With an empty set the list
            // only wraps its content.
            with(columnScope) {
                this@conditional.weight(1f)
            }
        }
    // The remembered lambdas stay the same instances across recompositions. Their second parameter
    // is ignored.
    ActionSelectionList(
        modifier = itemListModifier,
        trigger = viewModel.trigger,
        selectableActions = itemsState,
        onActionSelected = remember(viewModel) { { item, _ -> viewModel.selectItem(item) } },
        onActionDeselected = remember(viewModel) { { item, _ -> viewModel.deselectItem(item) } },
        onSubTitleClicked = remember(viewModel) { { item, _ -> viewModel.toggleRoutineEnabled(item) } },
    )

    val closeModifier = Modifier
        .fillMaxWidth()
        .padding(
            start = AppTheme.dimensions.windowHorizontalPadding,
            top = AppTheme.dimensions.verticalSpacing,
            end = AppTheme.dimensions.windowHorizontalPadding,
            bottom = AppTheme.dimensions.windowHorizontalPadding,
        )

    AvmButton(
        modifier = closeModifier,
        buttonType = ButtonStyle.PRIMARY,
        text = stringResource(R.string.save),
        onClick = remember(viewModel, coroutineScope, sheetState, onDismissRequest) {
            {
                // The selection is saved before the hide animation starts, so it is stored even if
                // the animation is interrupted.
                viewModel.saveActionSelection()
                // `invokeOnCompletion` also fires when the hide coroutine is cancelled, for
                // example by a drag. The visibility check keeps the sheet open in that case.
                coroutineScope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    // Dismiss only once the sheet is no longer shown
                    if (!sheetState.isVisible) {
                        onDismissRequest()
                    }
                }
            }
        }
    )

    // Keeps the button clear of the bottom edge.
    Spacer(Modifier.height(AppTheme.dimensions.windowBottomPadding))
}
