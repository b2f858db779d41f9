/*
 * Supplies the second step's body: a centered image, a theme-sized gap, then list item 2 with the
 * step title. Because the lambdas are object values, they are built once and reused on every call.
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
 * Holds @Composable lambda singletons for [InstallationStep2Page].
 */
internal object InstallationStep2PageSingletons {

  /**
   * The ColumnScope receiver comes from InstructionPage's column and is what allows Modifier.align
   * to center the image.
   */
  val step2ContentLambda: @Composable ColumnScope.() -> Unit = {
    ImageScaledTo450DpWidth(
      painter = painterResource(ImageResIds.installationStep2Image),
      modifier = Modifier.align(Alignment.CenterHorizontally),
    )

    Spacer(modifier = Modifier.height(AppTheme.dimensions.contentSpacing))

    renderNumberedListItem(2, stringResource(StepTitleResIds.installationStep2Title))
  }

  /**
   * Renders the complete second step page with no arguments.
   */
  val step2PreviewLambda: @Composable () -> Unit = {
    InstallationStep2Page()
  }
}
