/*
 * Holds the completion page body as a single composable lambda stored in an object, so every
 * caller receives the same lambda instance. The lambda shows a fixed-height animation, then an
 * info text and a smaller hint text, stacked by the surrounding column.
 */
package elnevik

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.zalriza.android.adc.animation.animations.composables.AvmLottieAnimation
import deviceinstallation.R
import fds.textviews.FdsBody2Regular
import fds.textviews.TextBody
import res.InstallationAnimationResIds
import theme.AppTheme

object InstallationCompletionPageSingletons {

    /**
     * The ColumnScope receiver means this must be invoked inside a column-based container. Because
     * padding comes after height(200.dp), the padding is taken from inside the 200dp rather than
     * added to it.
     */
    val instructionPageLambda: @Composable (ColumnScope.() -> Unit) = {
        AvmLottieAnimation(
            modifier = Modifier.height(200.dp).fillMaxWidth().padding(AppTheme.spacing.contentSpacing),
            resId = InstallationAnimationResIds.completionAnimation,
        )
        TextBody(text = stringResource(id = R.string.displayless_thermostat_install_completion_info))
        FdsBody2Regular(text = stringResource(id = R.string.displayless_thermostat_install_completion_hint))
    }

    /**
     * Renders the whole completion page, not only this body.
     */
    private val previewContent: @Composable () -> Unit = {
        InstallationCompletionPage()
    }
}
