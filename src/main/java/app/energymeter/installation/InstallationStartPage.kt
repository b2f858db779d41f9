/*
 * Draws the first screen of the energy meter installation inside InstructionPage: a description, a
 * centred icon, a hint box and two full-width buttons. The caller supplies both click callbacks,
 * so this composable keeps no state and only forwards taps: the primary button calls onStartWizard
 * and the tertiary one calls onSkipWizard.
 */
package app.energymeter.installation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.install.instruction.InstructionPage
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import app.dialog2.FdsHint
import resources.R
import fds.textviews.TextBody
import theme.AppTheme

@Composable
internal fun InstallationStartPage(
    onStartWizard: () -> Unit,
    onSkipWizard: () -> Unit
) {
    InstructionPage {
        TextBody(stringResource(R.string.energy_meter_start_description))
        // Modifier.align with a horizontal alignment works here because the content lambda runs in
        // the ColumnScope that InstructionPage provides.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.energy_meter_start_icon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(AppTheme.spacing.sectionSpacing))
        FdsHint(
            text = stringResource(R.string.energy_meter_start_hint_text),
            title = stringResource(R.string.energy_meter_start_hint_title)
        )
        // Primary style marks starting the wizard as the main action; skipping uses the tertiary
        // style below, with a section spacer between the two.
        AvmButton(
            modifier = Modifier.fillMaxWidth(),
            buttonType = ButtonStyle.PRIMARY,
            text = stringResource(R.string.energy_meter_start_wizard),
            onClick = onStartWizard
        )
        Spacer(Modifier.height(AppTheme.spacing.sectionSpacing))
        AvmButton(
            modifier = Modifier.fillMaxWidth(),
            buttonType = ButtonStyle.TERTIARY,
            text = stringResource(R.string.energy_meter_skip_wizard),
            onClick = onSkipWizard
        )
    }
}
