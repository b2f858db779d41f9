/*
 * Shows a titled row of four circular temperature presets bound to a thermostat view model. The
 * public entry point collects the view model's quick-selection state and hands it, with four
 * control callbacks, to a stateless content composable. The content composable marks the one item
 * whose value equals the state's selected item and enables every item only while the state reports
 * online. Each preset is drawn by one shared toggle wrapper that switches fill, content color and
 * outline together. Taps never change the selection locally; the highlight moves only when the
 * state flow emits a new selected item.
 */
package app.smarthome.temperature

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.thermostat2.ThermostatTemperatureMapper
import de.zalriza.android.smarthome.details.DetailDimens
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel
import fds.textviews.h4Regular
import vf.AppTheme

/**
 * Circular toggle whose size comes from a dimension resource. Checked, it is filled with the given
 * color, uses onPrimary content and has no border. Unchecked, it passes Color.Unspecified as the
 * container color and draws a 1 dp onSurface outline. The opt-in is needed because the Surface
 * overload that takes checked and onCheckedChange is experimental Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun TemperatureSelectionItem(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
    color: Color,
    content: @Composable () -> Unit,
) {
    // Choosing all three style values in one branch keeps fill, content color and border
    // consistent for each state.
    val (containerColor, contentColor, border) = if (checked) {
        Triple(
            color,
            AppTheme.colors.onPrimary,
            null,
        )
    } else {
        Triple(
            Color.Unspecified,
            AppTheme.colors.onSurface,
            BorderStroke(1.dp, AppTheme.colors.onSurface),
        )
    }
    // Surface handles the toggle semantics and provides contentColor to its children through
    // LocalContentColor, which the temperature items read for their text color.
    Surface(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.size(dimensionResource(DetailDimens.quick_selection_item_size)),
        enabled = enabled,
        shape = CircleShape,
        color = containerColor,
        contentColor = contentColor,
        border = border,
    ) {
        // The box fills the circle so that content of any size is centered in it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}

/**
 * The argument to the mapper is a constant, so this item's color never depends on the state's
 * setpoints.
 */
@Composable
private fun AntiFreezeItem(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
) {
    TemperatureSelectionItem(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        // Valeur fixe utilisée pour la couleur du mode antigel
        color = colorResource(ThermostatTemperatureMapper.getTemperatureResource(253)),
        content = TemperatureQuickSelectionSingletons.temperatureRowSecond,
    )
}

/**
 * Like the anti-freeze item, this item has a fixed color and fixed content and takes no
 * temperature.
 */
@Composable
private fun BoostItem(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
) {
    TemperatureSelectionItem(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        // Valeur fixe utilisée pour la couleur du mode boost
        color = colorResource(ThermostatTemperatureMapper.getTemperatureResource(254)),
        content = TemperatureQuickSelectionSingletons.temperatureRowFirst,
    )
}

/**
 * The fill color and label both follow the temperature. For example, 21 is passed to
 * getTemperatureResource, and the returned resource is resolved by colorResource. A null
 * temperature skips the lookup, falls back to Color.Unspecified and still passes null to
 * formatTemperature.
 */
@Composable
private fun ComfortItem(
    temperature: Int?,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
) {
    // The context is read once here and captured by the content lambda for the formatting call.
    val context = LocalContext.current
    TemperatureSelectionItem(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        color = temperature?.let {
            colorResource(ThermostatTemperatureMapper.getTemperatureResource(it))
        } ?: Color.Unspecified,
        content = {
            h4Regular(
                text = ThermostatDetailsViewModel.formatTemperature(
                    context = context,
                    temperature = temperature,
                ),
                padding = PaddingValues(),
                color = LocalContentColor.current,
            )
        },
    )
}

/**
 * Has the same body as ComfortItem; the two differ only in the temperature and callback the caller
 * passes.
 */
@Composable
private fun EnergySavingItem(
    temperature: Int?,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
) {
    val context = LocalContext.current
    TemperatureSelectionItem(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        color = temperature?.let {
            colorResource(ThermostatTemperatureMapper.getTemperatureResource(it))
        } ?: Color.Unspecified,
        content = {
            h4Regular(
                text = ThermostatDetailsViewModel.formatTemperature(
                    context = context,
                    temperature = temperature,
                ),
                padding = PaddingValues(),
                color = LocalContentColor.current,
            )
        },
    )
}

/**
 * Takes plain state and four callbacks, so it can be rendered without a view model.
 */
@Composable
private fun TemperatureQuickSelectionContent(
    state: ThermostatDetailsViewModel.QuickSelectionViewState,
    onAntiFreezeClicked: () -> Unit,
    onEnergySavingClicked: () -> Unit,
    onComfortClicked: () -> Unit,
    onBoostClicked: () -> Unit,
) {
    // Each item compares this value with a different QuickSelectionItem value. A value matching
    // none of them leaves every item unchecked.
    val selectedItem = state.selectedItem
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        h4Regular(
            text = stringResource(DetailsStrings.quick_selection_title),
            padding = PaddingValues(
                start = AppTheme.spacing.medium,
                top = AppTheme.spacing.medium,
                end = AppTheme.spacing.medium,
                bottom = AppTheme.spacing.small,
            ),
        )
        // selectableGroup groups the toggles for accessibility. Arrangement.Start with no spacing
        // places the circles directly next to each other.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.medium)
                .selectableGroup(),
            horizontalArrangement = Arrangement.Start,
        ) {
            // The Boolean from the toggle is discarded, so tapping an already checked item calls
            // the same callback again rather than clearing the selection.
            AntiFreezeItem(
                checked = selectedItem == ThermostatDetailsViewModel.QuickSelectionItem.AntiFreezeItem,
                onCheckedChange = { onAntiFreezeClicked() },
                enabled = state.isOnline,
            )
            EnergySavingItem(
                temperature = state.energySavingTemperature,
                checked = selectedItem == ThermostatDetailsViewModel.QuickSelectionItem.EnergySavingItem,
                onCheckedChange = { onEnergySavingClicked() },
                enabled = state.isOnline,
            )
            ComfortItem(
                temperature = state.comfortTemperature,
                checked = selectedItem == ThermostatDetailsViewModel.QuickSelectionItem.ComfortItem,
                onCheckedChange = { onComfortClicked() },
                enabled = state.isOnline,
            )
            BoostItem(
                checked = selectedItem == ThermostatDetailsViewModel.QuickSelectionItem.BoostItem,
                onCheckedChange = { onBoostClicked() },
                enabled = state.isOnline,
            )
        }
    }
}

/**
 * Rangée de préréglages de température : antigel, économie d'énergie, confort
 * et boost. Le préréglage sélectionné est mis en évidence. Hors ligne,
 * les boutons sont désactivés.
 */
@Composable
fun TemperatureQuickSelection(
    viewModel: ThermostatDetailsViewModel,
) {
    // The state is collected only while the lifecycle is at least STARTED, and each emission
    // recomposes the row.
    val state by viewModel.quickSelectionFlow.collectAsStateWithLifecycle()
    // getTemperatureControls() is called once per callback on every composition. Each bound
    // reference keeps the object returned by that call.
    TemperatureQuickSelectionContent(
        state = state,
        onAntiFreezeClicked = viewModel.getTemperatureControls()::startAntiFreezeModeOrSetOff,
        onEnergySavingClicked = viewModel.getTemperatureControls()::setSavingTemperature,
        onComfortClicked = viewModel.getTemperatureControls()::setComfortTemperature,
        onBoostClicked = viewModel.getTemperatureControls()::startBoostModeOrSetMax,
    )
}
