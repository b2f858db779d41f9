/*
 * Renders the opening screen of the open/close sensor installation flow. It shows an explanatory
 * text, a decorative image and two full-width buttons, one to start the guided wizard and one to
 * skip it. InstallationStartPage wraps the content in InstructionPage and passes both callbacks
 * through unchanged. Neither composable holds state, so the caller decides what starting or
 * skipping does.
 */
package de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import installation.ImageResIds
import app.installation.StepTitleResIds
import app.install.instruction.InstructionPage
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import fds.textviews.TextBody
import theme.AppTheme

@Composable
fun InstallationStartPage(onStartWizard: () -> Unit, onSkipWizard: () -> Unit) {
    InstructionPage {
        InstructionPageContent(onStartWizard, onSkipWizard)
    }
}

@Composable
private fun ColumnScope.InstructionPageContent(onStartWizard: () -> Unit, onSkipWizard: () -> Unit) {
    TextBody(stringResource(StepTitleResIds.installation_start_text))
    Spacer(Modifier.height(AppTheme.dimensions.sectionSpacing))
    Image(
        imageVector = ImageVector.vectorResource(
            ImageResIds.installation_start_image),
        contentDescription = null, // decorative
        modifier = Modifier.align(Alignment.CenterHorizontally)
    )
    Spacer(Modifier.height(AppTheme.dimensions.contentSpacing))
    // Starting is styled PRIMARY and skipping TERTIARY, and both fill the width so the buttons
    // line up.
    AvmButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(StepTitleResIds.start_wizard),
        onClick = onStartWizard,
        buttonType = ButtonStyle.PRIMARY
    )
    Spacer(Modifier.height(AppTheme.dimensions.buttonSpacing))
    AvmButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(StepTitleResIds.skip_wizard),
        onClick = onSkipWizard,
        buttonType = ButtonStyle.TERTIARY
    )
}
