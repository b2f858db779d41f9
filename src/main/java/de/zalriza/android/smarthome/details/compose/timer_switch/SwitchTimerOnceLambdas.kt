/*
 * Holds ready-made composable lambdas that draw the one-time switch timer widgets with fixed
 * sample data. iconLambda shows only a text and imageLambda only a 24 dp image. switchLambda and
 * namedSwitchLambda both draw SwitchTimerOnceView with the same SwitchTimerDataOnce, and the
 * second also sets a label. buttonLambda wraps switchLambda in BaseScreenTimerSetup, and
 * timerModeLambda wraps namedSwitchLambda in BaseScreenTimerControl in ONCE mode. Every callback
 * is bound to one of the object's private functions.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.automation.TimerData
import de.zalriza.android.smarthome.details.IconResources
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import fds.textviews.TextBody

internal object SwitchTimerOnceLambdas {
    /**
     * Despite its name this draws only the once-timer text. PaddingValues() with no arguments is
     * zero padding, so no space is added around the text.
     */
    val iconLambda =
        @Composable {
            TextBody(
                text = stringResource(id = DetailsStrings.timerOnceText),
                contentPadding = PaddingValues(),
            )
        }

    /**
     * A null contentDescription makes accessibility services treat the image as decorative and
     * skip it.
     */
    val imageLambda =
        @Composable {
            Image(
                painter = painterResource(IconResources.timerOnceImage),
                contentDescription = null,
                modifier = Modifier.size(size = 24.dp),
            )
        }

    /**
     * Bound as a method reference in switchLambda, so value changes from that view arrive here.
     */
    private fun onSwitchChanged(it: SwitchTimerData.SwitchTimerDataOnce) {
    }

    private fun onNamedSwitchChanged(it: SwitchTimerData.SwitchTimerDataOnce) {
    }

    private fun onButtonClick() {}

    private fun onButtonLongClick() {}

    private fun onTimerModeOnce() {}

    private fun onTimerModeRepeat() {}

    private fun onTimerModeStop() {}

    /**
     * The timer data is built again from fixed literals each time this lambda recomposes, so it
     * never reflects earlier changes.
     */
    val switchLambda =
        @Composable {
            SwitchTimerOnceView(
                onValueChanged = this@SwitchTimerOnceLambdas::onSwitchChanged,
                timerData =
                    SwitchTimerData.SwitchTimerDataOnce(
                        isTurningOn = true,
                        timestamp = 1756293120,
                        toggleBack = true,
                        toggleBackDurationMinutes = 600,
                    ),
            )
        }

    /**
     * Uses the same data as switchLambda; only the label and the callback differ.
     */
    val namedSwitchLambda =
        @Composable {
            SwitchTimerOnceView(
                label = "Mein Schalter",
                onValueChanged = this@SwitchTimerOnceLambdas::onNamedSwitchChanged,
                timerData =
                    SwitchTimerData.SwitchTimerDataOnce(
                        isTurningOn = true,
                        timestamp = 1756293120,
                        toggleBack = true,
                        toggleBackDurationMinutes = 600,
                    ),
            )
        }

    /**
     * switchLambda is read only when this lambda runs, not when the object is set up. Back
     * navigation goes to onButtonClick and activation goes to onButtonLongClick.
     */
    val buttonLambda =
        @Composable {
            BaseScreenTimerSetup(
                buttonEnabled = true,
                content = switchLambda,
                onNavigateBack = this@SwitchTimerOnceLambdas::onButtonClick,
                onActivateClick = this@SwitchTimerOnceLambdas::onButtonLongClick,
            )
        }

    /**
     * Back, timer click and deactivate each go to a separate private function.
     */
    val timerModeLambda =
        @Composable {
            BaseScreenTimerControl(
                timerMode = TimerData.TimerMode.ONCE,
                onNavigateBack = this@SwitchTimerOnceLambdas::onTimerModeOnce,
                onTimerClicked = this@SwitchTimerOnceLambdas::onTimerModeRepeat,
                onDeactivateClick = this@SwitchTimerOnceLambdas::onTimerModeStop,
                content = namedSwitchLambda,
            )
        }
}
