/*
 * Shows the success screen after installation: a heading, a boxed panel of meter readings and a
 * closing hint, all within InstructionPage. The map from friendly names to kWh readings is passed
 * unchanged to EnergyMeterMultiReading. Nothing here filters or formats it, so null keys or values
 * reach that composable as they are.
 */
package app.energymeter.installation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.install.instruction.InstructionPage
import de.zalriza.android.smarthome.commonviews.compose.EnergyMeterMultiReading
import resources.R
import fds.textviews.TextBody
import fds.textviews.FdsH2SemiBold
import theme.AppTheme

@Composable
internal fun InstallationSuccessPage(
    friendlyNameToKwhReading: Map<String?, Int?>
) {
    InstructionPage {
        FdsH2SemiBold(stringResource(R.string.energy_meter_success_title))
        Spacer(Modifier.height(AppTheme.spacing.titleSpacing))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Background comes before padding in the chain, so the container colour also fills the
            // padded margin around the readings; with no width modifier the box wraps its content
            // and the Column centres it.
            Box(
                modifier = Modifier
                    .background(AppTheme.colors.containerBackground)
                    .padding(
                        start = AppTheme.spacing.horizontalPadding,
                        top = AppTheme.spacing.sectionSpacing,
                        end = AppTheme.spacing.horizontalPadding,
                        bottom = AppTheme.spacing.largeSpacing
                    )
            ) {
                EnergyMeterMultiReading(
                    friendlyNameToKwhReading = friendlyNameToKwhReading,
                )
            }
        }
        Spacer(Modifier.height(AppTheme.spacing.sectionSpacing))
        TextBody(stringResource(R.string.energy_meter_success_hint))
    }
}
