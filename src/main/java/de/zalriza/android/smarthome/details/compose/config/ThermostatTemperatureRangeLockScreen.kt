/*
 * Shows a settings screen where a thermostat's temperature range lock is switched on or off and
 * its bounds are picked on a range slider. The public composable gets a view model for the
 * sub-device, collects its view state and hands it to a private content composable. That
 * composable reports each toggle and each finished drag through one callback, which forwards to
 * applyTemperatureRange along with the box id. Slider and label state are held locally, re-seeded
 * from the view state's bounds whenever those change, and rounded to half degrees. A user message
 * in the view state is shown once as a toast and then cleared.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package de.zalriza.android.smarthome.details.compose.config

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.greenSwitch
import de.zalriza.android.smarthome.commonviews.compose.metaDataTextEntry
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.viewmodel.configuration.ThermostatTemperatureRangeLockViewModel
import de.zalriza.android.smarthome.details.viewmodel.configuration.TemperatureRangeLockViewState
import app.thermostat2.ThermostatTemperatureMapper
import theme.AppTheme
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsH3Regular
import textviews.TextHint
import kotlin.math.roundToInt

@Composable
fun ThermostatTemperatureRangeLockScreen(
    subDeviceId: String,
    onNavigateBack: () -> Unit
) {
    // The factory is built from subDeviceId, and viewModel() returns the instance already stored
    // in the current owner, so recomposition reuses the same view model.
    val viewModel: ThermostatTemperatureRangeLockViewModel = viewModel(
        factory = ThermostatTemperatureRangeLockViewModel.createFactory(subDeviceId)
    )

    // Collection runs only while the lifecycle is at least STARTED, so updates that arrive while
    // the screen is stopped do not recompose it.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // boxId can be null, and while it is, range changes from the UI are silently dropped rather
    // than sent.
    val deviceId = uiState.boxId
    BaseScreenContent(
        uiState = uiState,
        onNavigateBack = { onNavigateBack() },
        onRangeChanged = { rangeEnabled, min, max ->
            deviceId?.let { id ->
                viewModel.applyTemperatureRange(id, rangeEnabled, min, max)
            }
        },
    )

    val context = LocalContext.current
    // The string is resolved during composition so that the toast text is ready before the effect
    // runs.
    uiState.userMessage?.let { errorMessage ->
        val message = stringResource(errorMessage)
        // Keying on the message restarts the effect only when a different message appears, and
        // clearing it afterwards removes userMessage from the state so the same toast is not shown
        // again.
        LaunchedEffect(viewModel, errorMessage, message) {
            Toast
                .makeText(context, message, Toast.LENGTH_SHORT)
                .show()
            viewModel.clearError()
        }
    }
}

@Composable
private fun BaseScreenContent(
    uiState: TemperatureRangeLockViewState,
    onRangeChanged: (Boolean, minAbsolute: Float, maxAbsolute: Float) -> Unit,
    onNavigateBack: () -> Unit,
) {
    BaseScreen(
        title = stringResource(DetailsStrings.temperatureRangeLockTitle),
        onNavigateBack = onNavigateBack,
    ) {
        val context = LocalContext.current
        // This is a plain local rather than remembered state, and it is rebuilt from uiState on
        // every recomposition with null counting as off. A toggle therefore only changes the value
        // passed to onRangeChanged, and the switch and slider section follow whatever the view
        // state reports next.
        var rangeLockEnabled = uiState.rangeLockEnabled ?: false
        // Starts at the full slider range until the effect below copies in the bounds from the
        // view state.
        var sliderPosition by remember { mutableStateOf(7.5f..28.5f) }
        // The label values start at 0 and are replaced by the effect below. They are tracked apart
        // from the slider so that they can hold rounded values.
        var minimumTemperature by remember { mutableFloatStateOf(0.0f) }
        var maximumTemperature by remember { mutableFloatStateOf(0.0f) }
        val minimumTemperatureDisplay =
            ThermostatTemperatureMapper.createDisplay(
                context = context,
                temperature = minimumTemperature
            )
        val maximumTemperatureDisplay =
            ThermostatTemperatureMapper.createDisplay(
                context = context,
                temperature = maximumTemperature
            )

        // Re-runs whenever either bound in the view state changes, so a confirmed update from the
        // view model overwrites any local drag position.
        LaunchedEffect(uiState.rangeMinimum, uiState.rangeMaximum) {
            val minAbsolute = uiState.rangeMinimum
            val maxAbsolute = uiState.rangeMaximum
            sliderPosition = minAbsolute..maxAbsolute
            minimumTemperature = minAbsolute
            maximumTemperature = maxAbsolute
        }

        Column {
            FdsH3Regular(
                text = stringResource(DetailsStrings.temperatureRangeLockDescription),
                modifier = Modifier.padding(
                    top = AppTheme.dimens.itemSpacing,
                    start = AppTheme.dimens.spacing,
                    end = AppTheme.dimens.spacing
                ),
            )
            Spacer(Modifier.height(AppTheme.dimens.itemSpacing))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RectangleShape,
                color = AppTheme.colors.cardBackground,
            ) {
                // Tapping the row behaves like flipping the switch and sends the inverted flag
                // together with the current bounds.
                metaDataTextEntry(
                    main = stringResource(id = DetailsStrings.temperatureRangeLockLabel),
                    action = {
                        rangeLockEnabled = !rangeLockEnabled
                        onRangeChanged(rangeLockEnabled, minimumTemperature, maximumTemperature)
                    }) {
                    // Turns off the 48dp minimum touch target for the switch so the row does not
                    // grow to fit it.
                    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                        greenSwitch(
                            checked = rangeLockEnabled,
                            onCheckedChange = { newLockState ->
                                rangeLockEnabled = newLockState
                                onRangeChanged(newLockState, minimumTemperature, maximumTemperature)
                            },
                        )
                    }
                }
            }
            // The slider section appears and disappears with an animation as the lock flag
            // changes.
            AnimatedVisibility(
                visible = rangeLockEnabled,
            ) {
                Column {
                    Spacer(Modifier.height(AppTheme.dimens.spacing))
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RectangleShape,
                        color = AppTheme.colors.cardBackground,
                    ) {
                        Column(
                            Modifier.padding(
                                top = AppTheme.dimens.itemSpacing,
                                start = AppTheme.dimens.spacing,
                                end = AppTheme.dimens.spacing
                            )
                        ) {
                            Row(modifier = Modifier.fillMaxWidth()) {
                                // The weight lets the minimum column take all spare width, which
                                // pushes the maximum column to the right edge.
                                Column(
                                    modifier = Modifier.weight(1f),
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    FdsBody2Regular(text = stringResource(DetailsStrings.minimumTemperatureLabel))
                                    // createDisplay is expected to supply either an icon or a
                                    // text. If both are null, the !! below throws.
                                    if (minimumTemperatureDisplay.imageResource != null) {
                                        Image(
                                            modifier = Modifier
                                                .padding(end = AppTheme.dimens.itemSpacing)
                                                .size(24.dp),
                                            painter = painterResource(minimumTemperatureDisplay.imageResource!!),
                                            contentDescription = null,
                                        )
                                    } else {
                                        FdsBody2Regular(
                                            text = minimumTemperatureDisplay.temperatureString!!,
                                            padding = PaddingValues(0.dp),
                                        )
                                    }
                                }
                                // Mirrors the minimum column for the upper bound, aligned to the
                                // end.
                                Column(horizontalAlignment = Alignment.End) {
                                    FdsBody2Regular(text = stringResource(DetailsStrings.maximumTemperatureLabel))
                                    if (maximumTemperatureDisplay.imageResource != null) {
                                        Image(
                                            modifier = Modifier
                                                .padding(end = AppTheme.dimens.itemSpacing)
                                                .size(24.dp),
                                            painter = painterResource(maximumTemperatureDisplay.imageResource!!),
                                            contentDescription = null,
                                        )
                                    } else {
                                        FdsBody2Regular(
                                            text = maximumTemperatureDisplay.temperatureString!!,
                                            padding = PaddingValues(0.dp),
                                        )
                                    }
                                }
                            }
                            // The 7.5 to 28.5 range spans 21 degrees. With 41 steps there are 43
                            // stop positions and 42 gaps, so the thumbs snap in 21 / 42 = 0.5
                            // degree steps.
                            RangeSlider(
                                value = sliderPosition,
                                onValueChange = { newRange ->
                                    val newRangeMin = newRange.start
                                    var newRangeMax = newRange.endInclusive
                                    if (newRange.endInclusive < newRange.start) {
                                        // Crossed thumbs collapse onto the start, the maximum keeps the previous end
                                        newRangeMax = sliderPosition.endInclusive
                                        // For example, dragging so that start is 22.0 and end is
                                        // 21.5, with a previous end of 23.0, sets the slider to
                                        // 22.0..22.0. The labels then show a minimum of 22.0 and a
                                        // maximum of 23.0.
                                        sliderPosition = newRangeMin..newRangeMin
                                    } else {
                                        // Rounding, for example, 20.26 gives 40.52 doubled, which
                                        // rounds to 41 and halves back to 20.5.
                                        sliderPosition = newRange
                                    }
                                    // Round to half degrees
                                    minimumTemperature =
                                        (newRangeMin * 2).roundToInt() / 2f
                                    maximumTemperature =
                                        (newRangeMax * 2).roundToInt() / 2f
                                },
                                valueRange = 7.5f..28.5f,
                                steps = 41,
                                onValueChangeFinished = {
                                    val minAbsolute = (sliderPosition.start * 2).roundToInt() / 2f
                                    val maxAbsolute = (sliderPosition.endInclusive * 2).roundToInt() / 2f
                                    onRangeChanged(rangeLockEnabled, minAbsolute, maxAbsolute)
                                },
                                colors = SliderDefaults.colors(
                                    activeTickColor = AppTheme.colors.primary,
                                    activeTrackColor = AppTheme.colors.primary,
                                    inactiveTickColor = Color.Transparent,
                                    inactiveTrackColor = AppTheme.colors.inactiveTrack,
                                ),
                            )
                        }
                    }
                    // The hint sits below the slider card and inside the animated block, so it is
                    // hidden together with the slider.
                    TextHint(
                        modifier = Modifier.padding(
                            top = AppTheme.dimens.hintSpacing,
                            start = AppTheme.dimens.spacing,
                            end = AppTheme.dimens.spacing
                        ),
                        text = stringResource(DetailsStrings.temperatureRangeLockHint),
                    )
                }
            }
        }
    }
}
