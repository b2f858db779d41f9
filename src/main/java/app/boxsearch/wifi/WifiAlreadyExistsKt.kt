/*
 * Draws the Wi-Fi-already-exists screen as a scrollable column inside a wizard scaffold that has
 * no top bar, back button or next button. The column holds a title, a message naming the network
 * and one full-width primary button. That button is the screen's only control and just calls
 * onOpenWifiSettings, so the caller decides what happens next.
 */
package app.boxsearch.wifi

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import res.BoxSearchStrings
import app.theme.AppTheme
import app.theme.ComposeContainer
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.adc.wizard.WizardScreenScaffold
import fds.textviews.h3SemiBold
import fds.textviews.TextBody

@Composable
fun showWifiAlreadyExistsScreen(
    wifiSsid: String?,
    onOpenWifiSettings: () -> Unit
) {
    ComposeContainer {
        WizardScreenScaffold(
            showTopBar = false,
            isBackButtonVisible = false,
            isNextButtonVisible = false
        ) {
            // Horizontal and bottom margins are applied outside the scroll, so they stay fixed
            // while long text on small screens scrolls.
            Column(
                modifier = Modifier
                    .padding(horizontal = AppTheme.window.margin)
                    .padding(bottom = AppTheme.window.margin)
                    .verticalScroll(rememberScrollState())
            ) {
                h3SemiBold(stringResource(BoxSearchStrings.wifiAlreadyExistsTitle), centered = false)
                TextBody(
                    stringResource(
                        BoxSearchStrings.wifiAlreadyExistsMessage,
                        if (wifiSsid == null) "" else "\"$wifiSsid\""
                    )
                )
                // One window margin separates the message from the button.
                Spacer(modifier = Modifier.height(AppTheme.window.margin))
                FdsButton(
                    text = stringResource(BoxSearchStrings.openWifiSettings),
                    style = ButtonStyle2.PRIMARY,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onOpenWifiSettings()
                    }
                )
            }
        }
    }
}
