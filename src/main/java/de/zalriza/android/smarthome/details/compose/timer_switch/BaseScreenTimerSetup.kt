package de.zalriza.android.smarthome.details.compose.timer_switch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.details.DetailsStrings
import theme.AppTheme

/**
 * Common base screen for the "Timer Setup" screen. This screen has a "Activate" button at the
 * bottom of the screen.
 *
 * @param onNavigateBack navigating back from this screen
 * @param buttonEnabled if the button is enabled or not
 * @param onActivateClick clicking on the activate button
 * @param content the scrollable content shown above the button
 */
@Composable
fun BaseScreenTimerSetup(
    onNavigateBack: () -> Unit,
    buttonEnabled: Boolean,
    onActivateClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val title = stringResource(
        id = DetailsStrings.timerSetupTitle
    )

    // The content scrolls in its own column below, so the screen's column does not scroll.
    BaseScreen(
        title = title,
        onNavigateBack = onNavigateBack,
        isHighlighted = false,
    ) {
        // Remembered so the scroll position survives recompositions instead of resetting to the
        // top.
        val scrollState = rememberScrollState()
        // weight(1f) gives the scrollable content all height left after the button strip, so the
        // button stays pinned to the bottom however long the content is. Weight only exists in a
        // row or column scope, so BaseScreen lays out this block as one.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(state = scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }

        // The strip sits outside the scrolling column, so it never scrolls away; the background
        // colour keeps it matching the screen behind.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.background,
        ) {
            val buttonText =
                stringResource(id = DetailsStrings.activateButtonText)

            // Top uses the horizontal padding value too, so only the bottom edge gets the vertical
            // padding.
            val modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.dimensions.horizontalPadding,
                        top = AppTheme.dimensions.horizontalPadding,
                        end = AppTheme.dimensions.horizontalPadding,
                        bottom = AppTheme.dimensions.verticalPadding
                    )

            // While buttonEnabled is false the button ignores clicks, so onActivateClick is not
            // called.
            FdsButton(
                text = buttonText,
                modifier = modifier,
                enabled = buttonEnabled,
                onClick = onActivateClick,
            )
        }
    }
}
