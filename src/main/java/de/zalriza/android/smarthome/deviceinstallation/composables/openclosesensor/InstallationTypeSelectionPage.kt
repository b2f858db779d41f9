/*
 * Builds a Compose page that shows an instruction text, then a radio group with one option per
 * SensorPlacement entry, where each option shows a label, an optional subtitle, an image and an
 * optional caption. The caller owns the selection: the page highlights the option at
 * selectedType's ordinal and reports taps through onSelectedTypeChange, keeping no state of its
 * own.
 */
package de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.install.instruction.InstructionPage
import app.installation.StepTitleResIds
import de.zalriza.android.smarthome.deviceinstallation.models.SensorPlacement
import fds.textviews.FdsBody2Regular
import fds.textviews.TextBody
import radio.RadioButtonGroup
import radio.RadioOption
import radio.RadioOption.PlainOption
import theme.AppTheme

/**
 * Options are built in SensorPlacement.entries order, so selectedIndex = ordinal points at the
 * matching option; filtering or reordering the list would break that match. The click handler is
 * remembered per callback, so a new lambda is made only when onSelectedTypeChange changes.
 */
@Composable
private fun InstallationTypeSelectionGroup(
    selectedType: SensorPlacement,
    onSelectedTypeChange: (SensorPlacement) -> Unit,
) = RadioButtonGroup(
    options = SensorPlacement.entries.map { sensorPlacement ->
        PlainOption(
            label = stringResource(id = sensorPlacement.headerTextId),
            enabled = true,
            value = sensorPlacement,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Subtitle and caption ids are nullable; when null, that text is left out and the
                // image moves up.
                sensorPlacement.subTitleTextId?.let {
                    FdsBody2Regular(
                        text = stringResource(id = it),
                    )
                }
                // A null description makes accessibility services skip the image, so the label
                // carries the option's meaning.
                Image(
                    painter = painterResource(id = sensorPlacement.imageId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
                sensorPlacement.subImageTextId?.let { TextBody(text = stringResource(id = it)) }
            }
        }
    },
    selected = null,
    selectedIndex = selectedType.ordinal,
    onOptionSelected = remember(onSelectedTypeChange) {
        { option ->
            onTypeOptionClick(onSelectedTypeChange, option)
        }
    }
)

/**
 * Casts the tapped option's value back to SensorPlacement and returns early if it is null, so the
 * callback never receives null.
 */
private fun onTypeOptionClick(
    onSelectedTypeChange: (SensorPlacement) -> Unit,
    option: RadioOption<SensorPlacement>,
) {
    val value = (option.value as SensorPlacement?) ?: return
    onSelectedTypeChange(value)
}

@Composable
fun InstallationTypeSelectionPage(
    selectedType: SensorPlacement,
    onSelectedTypeChange: (SensorPlacement) -> Unit,
) = InstructionPage {
    TextBody(
        text = stringResource(id = StepTitleResIds.installationTypeSelectionText)
    )
    // Theme section spacing separates the instruction text from the options.
    Spacer(
        modifier = Modifier.height(AppTheme.dimensions.sectionSpacing)
    )
    InstallationTypeSelectionGroup(
        selectedType = selectedType,
        onSelectedTypeChange = onSelectedTypeChange
    )
}
