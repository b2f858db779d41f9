package ui.preferences

import androidx.compose.runtime.Composable
import app.telbevia.compose.TelbeViaSettings
import app.telbevia.compose.TelbeViaViewModel

/**
 * This is a thin entry point that passes the view model and both callbacks unchanged to
 * TelbeViaSettings, so the screen holds no state of its own.
 */
@Composable
fun PreferenceScreen(
    telbeViaViewModel: TelbeViaViewModel,
    onClickOpenBoxGui: () -> Unit,
    onClickCopyBranoLiaAddress: (String) -> Unit
) {
    TelbeViaSettings(
        telbeViaViewModel = telbeViaViewModel,
        onClickOpenBoxGui = onClickOpenBoxGui,
        onClickCopyBranoLiaAddress = onClickCopyBranoLiaAddress
    )
}
