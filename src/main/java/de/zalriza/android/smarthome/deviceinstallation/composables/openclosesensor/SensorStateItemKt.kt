/*
 * Shows an open/close sensor's state as a row with a sensor icon under a Lottie animation and a
 * text label for open, closed or unknown. The previous state is kept with rememberSaveable.
 * selectClipSpeed pairs the previous state with the current one to pick a frame range and a
 * direction. The LaunchedEffect plays that transition and records the new state only once the
 * animation has run. A null state counts as unknown, both in the animation and in the label.
 */
package de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import installation.Drawables
import installation.RawResources
import app.installation.StepTitleResIds
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import fds.textviews.FdsBody2Regular
import textviews.h3Regular
import theme.AppTheme
import de.zalriza.android.smarthome.deviceinstallation.models.SensorPlacement

@Composable
fun SensorStateItem(
    modifier: Modifier = Modifier,
    isOpen: Boolean?
) {
    // Holds the state the animation last finished in, not the latest input, so the next transition
    // starts from where the graphic currently is.
    val oldStateOpen = rememberSaveable { mutableStateOf(isOpen) }
    val openCloseAnimatable = rememberLottieAnimatable()

    // This is null when the old and new states are equal, which is what the effect uses to leave
    // the animation where it is.
    val clipSpec = selectClipSpeed(oldStateOpen.value, isOpen)
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawResources.openCloseSensorAnimation))

    LaunchedEffect(composition, clipSpec) {
        // Until the composition loads, nothing is played and the old state is not updated. When it
        // loads, the change of key restarts the effect and runs it again.
        if (composition == null) return@LaunchedEffect
        // The transition is skipped if the animatable already holds the same clip and speed, so a
        // restart with an identical spec does not play it again.
        if (clipSpec != null && (clipSpec.clipSpec != openCloseAnimatable.clipSpec || clipSpec.speed != openCloseAnimatable.speed)) {
            openCloseAnimatable.animate(composition, speed = clipSpec.speed, clipSpec = clipSpec.clipSpec)
        } else if (openCloseAnimatable.clipSpec == null) {
            // This runs on first display only, when no clip has been set yet. It jumps to a single
            // still frame: 17 for unknown, 0 for open, 8 for closed.
            val clip = when (isOpen) {
                null -> invalidToUnknownStateClipSpec
                true -> openToInvalidStateClipSpec
                else -> closedToInvalidStateClipSpec
            }
            openCloseAnimatable.animate(composition, speed = 1f, clipSpec = clip)
        }
        // animate suspends until the clip ends, so this runs after the animation. The
        // recomposition it triggers makes clipSpec null, which restarts the effect as a no-op.
        oldStateOpen.value = isOpen
    }

    val hintResId = when (isOpen) {
        true -> StepTitleResIds.sensorStateOpen
        false -> StepTitleResIds.sensorStateClosed
        else -> StepTitleResIds.sensorStateUnknown
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(Drawables.sensorIcon),
                contentDescription = null
            )
            // Progress is read in a lambda, so each frame only redraws the animation and does not
            // recompose the row.
            LottieAnimation(
                modifier = Modifier
                    .size(80.dp)
                    .padding(bottom = 4.dp),
                composition = openCloseAnimatable.composition,
                progress = { openCloseAnimatable.progress }
            )
        }

        Spacer(modifier = Modifier.width(AppTheme.dimens.horizontalSpacing()))
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            FdsBody2Regular(stringResource(StepTitleResIds.sensorStateLabel), padding = PaddingValues())
            h3Regular(stringResource(hintResId), singleLine = false, padding = PaddingValues())
        }
    }
}

/**
 * Sensor placements on a window frame.
 */
val WINDOW_FRAME_STATES = setOf(
    SensorPlacement.INSIDE_WINDOW_FRAME,
    SensorPlacement.ON_WINDOW_FRAME
)

/**
 * Frame ranges in the animation file. Single-frame ranges are still poses, and the wider ranges
 * are the segments between them.
 */
private val closedToInvalidStateClipSpec = LottieClipSpec.Frame(8, 8)
private val openToInvalidStateClipSpec = LottieClipSpec.Frame(0, 0)
private val invalidToUnknownStateClipSpec = LottieClipSpec.Frame(17, 17)
private val fullClipSpec = LottieClipSpec.Frame(0, 17)
private val midToClosedClipSpec = LottieClipSpec.Frame(0, 8)
private val midToOpenClipSpec = LottieClipSpec.Frame(9, 17)

/**
 * A speed of -1 plays the range backwards. For example, fromMidToClosedSpeedClipSpec runs from
 * frame 8 down to 0.
 */
private val fromOpenToMidSpeedClipSpec = ClipSpecWithSpeed(midToClosedClipSpec, 1f)
private val fromMidToClosedSpeedClipSpec = ClipSpecWithSpeed(midToClosedClipSpec, -1f)
private val fromClosedToMidSpeedClipSpec = ClipSpecWithSpeed(midToOpenClipSpec, 1f)
private val fromMidToOpenSpeedClipSpec = ClipSpecWithSpeed(midToOpenClipSpec, -1f)
private val fromOpenToUnknownSpeedClipSpec = ClipSpecWithSpeed(fullClipSpec, 1f)
private val fromUnknownToOpenSpeedClipSpec = ClipSpecWithSpeed(fullClipSpec, -1f)

/**
 * Defines the clip spec and play speed for the transition between two states
 */
private fun selectClipSpeed(
    oldOpenState: Boolean?,
    newOpenState: Boolean?
): ClipSpecWithSpeed? {
    // Cases traced: false→true plays 8→0, true→false 0→8, null→true 17→0, true→null 0→17,
    // false→null 9→17, null→false 17→9. Equal states give null.
    return when {
        oldOpenState == null && newOpenState == true -> fromUnknownToOpenSpeedClipSpec
        oldOpenState == true && newOpenState == null -> fromOpenToUnknownSpeedClipSpec
        (oldOpenState == false && newOpenState == true) ||
                (oldOpenState == true && newOpenState == false) -> {
            if (oldOpenState == false) fromMidToClosedSpeedClipSpec else fromOpenToMidSpeedClipSpec
        }
        (oldOpenState == false && newOpenState == null) ||
                (oldOpenState == null && newOpenState == false) -> {
            if (oldOpenState == false) fromClosedToMidSpeedClipSpec else fromMidToOpenSpeedClipSpec
        }
        else -> null
    }
}
