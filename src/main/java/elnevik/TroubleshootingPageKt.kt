/*
 * Shows the troubleshooting step by giving InstructionPage a lambda that draws a full-width
 * primary retry button, plus a shared page body. The caller's onRetryClick goes straight to the
 * button's click handler, so the caller decides what retry does.
 */
package elnevik

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.install.instruction.InstructionPage
import app.installation.StepTitleResIds
import de.zalriza.android.adc.fds.molecules.controls.button.ButtonStyle2
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import theme.AppTheme

@Composable
fun InstallationTroubleshootingPage(onRetryClick: () -> Unit) {
    InstructionPage(
        { troubleshootingPageContent(onRetryClick) },
        InstallationTroubleshootingPageSingletons.pageContent
    )
}

/**
 * Padding is applied after fillMaxWidth, so the button takes the full width and its inset sits
 * inside those bounds.
 */
@Composable
private fun troubleshootingPageContent(onRetryClick: () -> Unit) {
    FdsButton(
        text = stringResource(StepTitleResIds.retry),
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.colors.contentPadding),
        style = ButtonStyle2.PRIMARY,
        onClick = onRetryClick
    )
}
