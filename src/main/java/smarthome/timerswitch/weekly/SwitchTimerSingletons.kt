/*
 * Holds one shared button-content lambda that draws the copy-timetable-to-all-days label in the
 * theme's button label style.
 */
package smarthome.timerswitch.weekly

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import de.zalriza.android.smarthome.details.DetailsStrings
import androidx.compose.ui.res.stringResource
import theme.AppTheme

internal object SwitchTimerSingletons {
    /**
     * The RowScope receiver lets it be passed straight as a button's content slot.
     */
    val textButton: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(DetailsStrings.textButton_copyTimetableToAllDays),
            style = AppTheme.textStyles.buttonLabel,
        )
    }
}
