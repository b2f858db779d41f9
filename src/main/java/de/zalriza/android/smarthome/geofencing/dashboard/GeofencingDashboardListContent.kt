/*
 * Renders the geofencing dashboard as a lazy list: a full-width divider, then one swipeable row
 * with an on/off switch per geofence, then an add button. Deleting takes two steps. Swiping a row
 * from end to start only stores its id in saveable state, and that opens a confirmation dialog.
 * Confirming passes the id to onDeleteGeofence and clears it, while dismissing only clears it.
 * Taps and switch changes go straight to the caller's callbacks with the geofence id, so the list
 * shows whatever the caller passes back in geofences.
 */
package de.zalriza.android.smarthome.geofencing.dashboard

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.automation.GeofenceWithActionsData
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.adc.molecules.IconPosition
import de.zalriza.android.smarthome.commonviews.compose.GreenSwitch
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.geofencing.R
import de.zalriza.android.smarthome.geofencing.composables.DeleteGeofenceDialog
import de.zalriza.android.smarthome.geofencing.composables.GeofenceListItem
import theme.AppTheme

@Composable
fun GeofencingDashboardListContent(
    geofences: List<GeofenceWithActionsData>,
    onNavigateToCreation: () -> Unit,
    onNavigateToDetails: (geofenceId: Long) -> Unit,
    onActiveStateChanged: (geofenceId: Long, active: Boolean) -> Unit,
    onDeleteGeofence: (geofenceId: Long) -> Unit
) {
    val context = LocalContext.current
    // Holds the id waiting for confirmation, and null means no dialog. rememberSaveable keeps a
    // pending deletion across configuration changes.
    val deleteGeofenceId = rememberSaveable { mutableStateOf<Long?>(null) }

    if (deleteGeofenceId.value != null) {
        // The non-null assertion in the delete callback depends on the dialog being composed only
        // while an id is pending.
        DeleteGeofenceDialog(
            onDismissDialog = { deleteGeofenceId.value = null },
            onDeleteGeofence = { onDeleteGeofence(deleteGeofenceId.value!!); deleteGeofenceId.value = null }
        )
    }

    LazyColumn(modifier = Modifier.background(AppTheme.colors.background)) {
        buildGeofenceList(
            geofences = geofences,
            deleteGeofenceId = deleteGeofenceId,
            context = context,
            onNavigateToDetails = onNavigateToDetails,
            onActiveStateChanged = onActiveStateChanged,
            onNavigateToCreation = onNavigateToCreation
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
private fun LazyListScope.buildGeofenceList(
    geofences: List<GeofenceWithActionsData>,
    deleteGeofenceId: MutableState<Long?>,
    context: Context,
    onNavigateToDetails: (Long) -> Unit,
    onActiveStateChanged: (Long, Boolean) -> Unit,
    onNavigateToCreation: () -> Unit
) {
    // Leading full-width divider above the first row, shown even when the list is empty.
    item { sectionDivider() }

    // Rows are keyed by geofence id, so animateItem and each row's remembered swipe state follow
    // the geofence rather than its position. Duplicate ids would break LazyColumn's unique-key
    // rule.
    itemsIndexed(
        items = geofences,
        key = { _, geofence -> geofence.geofence.id }
    ) { index, geofence ->
        SwipeToDeleteContainer(
            item = geofence.geofence.id,
            onDelete = { geofenceId -> deleteGeofenceId.value = geofenceId },
            modifier = Modifier.animateItem()
        ) {
            // Geofence-Item anzeigen
            GeofenceListItem(
                modifier = Modifier.background(AppTheme.colors.background),
                title = geofence.geofence.name.orEmpty(),
                icon = geofence.geofence.iconId,
                subtitle = geofence.describeCount(context),
                trailingContent = {
                    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                        // With minimum interactive size enforcement turned off above, the switch
                        // keeps its own size instead of being padded out to the minimum touch
                        // target. Its checked value comes only from the data, so a toggle shows
                        // once the caller updates geofences.
                        GreenSwitch(
                            checked = geofence.geofence.isActive,
                            onCheckedChange = { active -> onActiveStateChanged(geofence.geofence.id, active) },
                            modifier = Modifier.padding(end = AppTheme.dimens.large)
                        )
                    }
                },
                onClick = { onNavigateToDetails(geofence.geofence.id) }
            )
        }
        // Rows between items get a divider inset by 48dp, and the last row gets a full-width one.
        // For example, with 3 geofences lastIndex is 2, so indices 0 and 1 are inset and index 2
        // is full width.
        if (index < geofences.lastIndex) {
            sectionDivider(Modifier.padding(start = 48.dp))
        } else if (index == geofences.lastIndex) {
            sectionDivider()
        }
    }

    // Button zum Hinzufügen einer neuen Geofence
    item(key = Long.MAX_VALUE) {
        // The key Long.MAX_VALUE stays separate from the row keys as long as no geofence id equals
        // it.
        Column(modifier = Modifier.fillMaxWidth().animateItem()) {
            AvmButton(
                modifier = Modifier.fillMaxWidth().padding(AppTheme.dimens.large),
                text = stringResource(R.string.add_geofence),
                onClick = onNavigateToCreation,
                buttonType = ButtonStyle.PRIMARY,
                icon = R.drawable.ic_add,
                iconPosition = IconPosition.RIGHT
            )
            sectionDivider()
        }
    }
}

/**
 * Wrapper für swipe-to-delete Funktionalität.
 */
@Composable
private fun <T> SwipeToDeleteContainer(
    item: T,
    onDelete: (T) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (T) -> Unit
) {
    // Set when a swipe is accepted, so that the effect below can snap the row back.
    var isRemoved by remember { mutableStateOf(false) }
    // Only EndToStart is accepted, and only that swipe reports the item through onDelete.
    // Returning false for other targets keeps the box from settling there.
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                isRemoved = true
                onDelete(item)
                true
            } else {
                false
            }
        }
    )

    // Snap back nach Löschung
    LaunchedEffect(isRemoved) {
        // The effect restarts whenever isRemoved changes. After reset returns the row to its
        // settled position, the flag is cleared so the next accepted swipe can start the effect
        // again. The row therefore stays visible while the dialog decides.
        if (isRemoved) {
            state.reset()
            isRemoved = false
        }
    }

    // Only end-to-start dismissal is enabled, which matches the single value that
    // confirmValueChange accepts.
    SwipeToDismissBox(
        state = state,
        backgroundContent = { DeleteBackground() },
        modifier = modifier,
        enableDismissFromStartToEnd = false,
        enableDismissFromEndToStart = true,
        content = { content(item) }
    )
}

/**
 * Red error-colored layer shown under a row while it is swiped. It has the delete icon aligned to
 * the end edge, the side the swipe uncovers.
 */
@Composable
internal fun DeleteBackground() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.error)
            .padding(AppTheme.dimens.medium),
        contentAlignment = Alignment.CenterEnd
    ) {
        // Tinted with onError so the icon stands out against the error background.
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = "",
            tint = AppTheme.colors.onError
        )
    }
}
