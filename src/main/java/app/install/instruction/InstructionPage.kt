package app.install.instruction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * Scaffold for a page that might include an additional info element that is always shown at the
 * bottom of the component.
 *
 * @param info An additional small descriptive info. Defaults to an empty composable, which shows no info.
 * @param bodyContent The composable content of the screen.
 * */
@Composable
fun InstructionPage(
    info: @Composable () -> Unit = {},
    bodyContent: @Composable ColumnScope.() -> Unit
) {
    // Converts the measured pixel height of the info box to Dp, so the scroll padding uses the
    // same unit as the theme spacing.
    val density = LocalDensity.current
    // Starts at zero, so the first frame has no extra bottom padding. It grows once the info box
    // has been measured, which triggers a recomposition.
    var infoHeight: Dp by remember { mutableStateOf(0.dp) }

    val padding = AppTheme.dimens.spacing

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The column scrolls under the info box, which is overlaid at the bottom of the same Box.
        // Without the extra bottom padding, the info would hide the last part of the body.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = padding,
                    end = padding,
                    top = padding,
                    bottom = padding + infoHeight
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            bodyContent()
        }

        // Drawn after the column, so it sits on top of the scrolled content and stays pinned to
        // the bottom edge.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onGloballyPositioned { coordinates ->
                    infoHeight =
                        with(density) {
                            // Runs again after every layout pass. The state only changes when the
                            // height actually differs, so a stable info does not cause a loop.
                            coordinates.size.height.toDp()
                        }
                }
        ) { info() }
    }
}
