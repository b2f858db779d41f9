/*
 * Lays out the box row of the settings from TelbeViaViewModel.state: a header, a tappable block
 * with the nickname and connection caption, then text rows for model, firmware, local address and
 * remote address.
 */
package app.telbevia.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.settings.settingStateCaption
import app.settings.settingTextItem
import app.settings.settingTitle
import app.settings.ui.StringRes
import de.zalriza.android.adc.fds_deprecated.fds_molecules.TelbeViaHeader
import preferences.model.ConnectionViewState
import theme.AppTheme

/** The box row of the settings: header, name with connection status, model, firmware, address and remote address. */
@Composable
fun TelbeViaSettings(
    telbeViaViewModel: TelbeViaViewModel,
    onClickOpenBoxGui: () -> Unit,
    onClickCopyBranoLiaAddress: (String) -> Unit
) {
    // state is backed by mutableStateOf, so reading it here recomposes this row whenever
    // updateState replaces it.
    val state = telbeViaViewModel.state
    Column {
        TelbeViaHeader(showStatusIcon = state.isActive, telbeViaModel = state.boxModel, showSecondaryIcon = false)
        // clickable comes before padding, so the padded area is part of the tap target that opens
        // the box GUI.
        Column(
            modifier = Modifier.fillMaxWidth()
                .clickable(onClick = onClickOpenBoxGui)
                .padding(horizontal = AppTheme.spacing.horizontalPadding, vertical = AppTheme.spacing.verticalPadding)
        ) {
            settingTitle(state.boxNickname)
            // The caption gets the same model and isActive values as the header, wrapped in a
            // ConnectionViewState.
            settingStateCaption(state.connectionStatus, ConnectionViewState(state.boxModel, state.isActive))
        }
        settingTextItem(stringResource(StringRes.boxModel), state.boxModel)
        settingTextItem(stringResource(StringRes.boxFirmware), state.boxFirmwarePrefixedWithAvm)
        settingTextItem(stringResource(StringRes.boxAddress), state.ipAddress)
        // With an empty remote address the row gets no click handler; otherwise a tap passes the
        // current address to the copy callback.
        settingTextItem(
            stringResource(StringRes.boxRemoteAddress),
            state.branoLiaAddress,
            onClick = if (state.branoLiaAddress.isEmpty()) null else ({ onClickCopyBranoLiaAddress(state.branoLiaAddress) })
        )
    }
}
