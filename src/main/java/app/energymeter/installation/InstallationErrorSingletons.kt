/*
 * Provides one cached composable lambda for the installation error page: a heading, three numbered
 * troubleshooting steps and a closing hint stacked in a Column.
 */
package app.energymeter.installation

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.R
import fds.textviews.TextBody
import fds.textviews.FdsH2SemiBold
import fds.textviews.renderNumberedListItem

internal object InstallationErrorSingletons {
    val installationErrorPageLambda = @Composable {
        Column {
            FdsH2SemiBold(stringResource(R.string.energy_meter_error_title))
            // The step numbers are written out by hand, so adding or removing a step means
            // renumbering the calls after it.
            renderNumberedListItem(1, stringResource(R.string.energy_meter_error_step_1))
            renderNumberedListItem(2, stringResource(R.string.energy_meter_error_step_2))
            renderNumberedListItem(3, stringResource(R.string.energy_meter_error_step_3))
            TextBody(stringResource(R.string.energy_meter_error_hint))
        }
    }
}
