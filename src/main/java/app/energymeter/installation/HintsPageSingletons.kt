/*
 * Holds composable lambdas for the energy meter installation hints. One lays out the hint text,
 * images and a divider inside a column. The other renders InstallationHintsPage, which hands the
 * first lambda back to InstructionPage as its body. As properties of an object, each lambda is
 * created once and then reused on every composition.
 */
package app.energymeter.installation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.commonviews.compose.SectionDivider
import resources.R
import fds.textviews.TextBody
import fds.textviews.h4Regular
import theme.AppTheme

internal object HintsPageSingletons {
    /**
     * Runs in the ColumnScope that InstructionPage supplies, and its call order is the screen's
     * top-to-bottom order: title, full-width overview image, divider, subtitle, then the first and
     * second hints, each text followed by its image; null contentDescription leaves the images out
     * of accessibility services.
     */
    val instructionPageLambda: @Composable ColumnScope.() -> Unit = {
        TextBody(stringResource(R.string.energy_meter_hints_title))
        Spacer(Modifier.height(AppTheme.spacing.titleSpacing))
        Image(
            painter = painterResource(R.drawable.energy_meter_hints_image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(AppTheme.spacing.largeSpacing))
        SectionDivider(Modifier.fillMaxWidth())
        Spacer(Modifier.height(AppTheme.spacing.sectionSpacing))
        h4Regular(stringResource(R.string.energy_meter_hints_subtitle))
        Spacer(Modifier.height(AppTheme.spacing.titleSpacing))
        TextBody(stringResource(R.string.energy_meter_hints_first))
        Spacer(Modifier.height(AppTheme.spacing.smallSpacing))
        Image(
            painter = painterResource(R.drawable.energy_meter_hints_first_image),
            contentDescription = null
        )
        Spacer(Modifier.height(AppTheme.spacing.sectionSpacing))
        TextBody(stringResource(R.string.energy_meter_hints_second))
        Spacer(Modifier.height(AppTheme.spacing.smallSpacing))
        Image(
            painter = painterResource(R.drawable.energy_meter_hints_second_image),
            contentDescription = null
        )
    }
    /**
     * Parameterless entry that draws the whole hints page; it calls InstallationHintsPage, which
     * reads instructionPageLambda from this same object.
     */
    val hintsPageLambda: @Composable () -> Unit = {
        InstallationHintsPage()
    }
}
