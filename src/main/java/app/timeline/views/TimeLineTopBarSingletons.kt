/*
 * Holds composable lambdas in one object, so the same instances are reused on every recomposition.
 */
package app.timeline.views

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import theme.AppTheme
import timeline.Drawables
import timeline.Strings
import timeline.createEvents

// Composable lambdas shared by the top bar: the back icon and a sample top bar.
object TimeLineTopBarSingletons {
    /**
     * The icon is tinted from the theme at composition time, so it follows the current AppTheme
     * colors.
     */
    val topBarIconLambda: (@Composable () -> Unit) =
        @Composable {
            Icon(
                painter = painterResource(id = Drawables.navigateBack),
                contentDescription = null,
                tint = AppTheme.colors.iconTint(),
            )
        }

    /**
     * isEventView is false, so the event built here is never shown, and the title text is the
     * event-view string passed explicitly. createEvents runs on each composition of this lambda,
     * and firstOrNull gives null when it returns an empty list.
     */
    val topBarTitleLambda: (@Composable () -> Unit) =
        @Composable {
            TimeLineTopBar(
                isEventView = false,
                title = stringResource(Strings.eventViewTitle),
                event = createEvents(LocalContext.current).firstOrNull(),
                onNavigateBack = {},
            )
        }
}
