/*
 * Supplies the first step's body: a centered image, a theme-sized gap, then list item 1 with the
 * step title. Keeping the lambdas in an object means the page passes one lambda instance on every
 * composition.
 */
package smarthome.deviceinstallation.openclosesensor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.install.instruction.ImageScaledTo450DpWidth
import app.installation.ImageResIds
import app.installation.StepTitleResIds
import fds.textviews.renderNumberedListItem
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import theme.AppTheme

/**
 * Holds @Composable lambda singletons for [InstallationStep1Page].
 */
internal object InstallationStep1PageSingletons {

  /**
   * Runs inside InstructionPage's column, whose ColumnScope receiver makes Modifier.align
   * available for horizontal centering.
   */
  val step1ContentLambda: @Composable ColumnScope.() -> Unit = {
    ImageScaledTo450DpWidth(
      painter = painterResource(ImageResIds.installationStep1Image),
      modifier = Modifier.align(Alignment.CenterHorizontally),
    )

    Spacer(modifier = Modifier.height(AppTheme.dimensions.contentSpacing))

    renderNumberedListItem(1, stringResource(StepTitleResIds.installationStep1Title))
  }

  /**
   * Renders the complete first step page with no arguments.
   */
  val step1PreviewLambda: @Composable () -> Unit = {
    InstallationStep1Page()
  }
}
