/*
 * Shows the onboarding screen that follows a QR code scan: a title row with a small animation
 * preview sits above a larger device-connection animation. ProcessQrCodeScan collects the view
 * model's step flow with lifecycle awareness, and each new step recomposes the screen, changing
 * both the title and the animation phase. ConnectToDeviceAnimation maps the current step to one of
 * three animation phases and passes completion back to its caller. Completion reaches the caller
 * at most once, guarded by the view model's isBoxFound flag, which this screen both reads and
 * sets.
 */
package de.zalriza.android.adc.boxsearch.onboarding

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import animationmodel.AnimationDefaults
import de.zalriza.android.adc.animation.animations.composables.AvmLottieAnimation
import de.zalriza.android.adc.animation.animations.composables.AvmLottieAnimationPreview
import app.mesh.ProductNameFormatter
import fritz.icons.IconResolver
import resources.R
import fds.textviews.h3SemiBold
import theme.AppTheme
import theme.ComposeContainer
import wifisetup.ConnectToDeviceAnimationModel

@Composable
fun ConnectToDeviceAnimation(
    modifier: Modifier,
    animationState: OnboardingViewModel.OnboardingStep,
    deviceIconRes: Int,
    onAnimationCompleted: () -> Unit
) {
    // The model is rebuilt on every recomposition with the current icon and a callback that wraps
    // onAnimationCompleted, and its stateCode supplies the animation resource id.
    val animationModel = ConnectToDeviceAnimationModel(deviceIconRes) { onAnimationCompleted() }
    AvmLottieAnimation(
        modifier = modifier,
        resId = animationModel.stateCode,
        sizeDp = 252.dp,
        currentState = animationState,
        animationConfiguration = animationModel,
        selectionRule = { step ->
            when (step) {
                // Only PROCESS_QR_CODE_DATA and WIFI_CONNECTED get their own phases, and every
                // other step falls back to the searching phase.
                OnboardingViewModel.OnboardingStep.PROCESS_QR_CODE_DATA -> ConnectToDeviceAnimationModel.AnimationPhase.PROCESS_QR_CODE
                OnboardingViewModel.OnboardingStep.WIFI_CONNECTED -> ConnectToDeviceAnimationModel.AnimationPhase.WIFI_CONNECTED
                else -> ConnectToDeviceAnimationModel.AnimationPhase.SEARCHING_FOR_FRITZ_BOX
            }
        },
    )
}

/**
 * The Scaffold content lambda below ignores the padding it receives, and this annotation silences
 * the lint warning about that.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ProcessQrCodeScan(viewModel: OnboardingViewModel, onAnimationsCompleted: () -> Unit) {
    val stepFlow by viewModel.stepFlow.collectAsStateWithLifecycle()
    // The array is read from resources on each composition and is used only to pick the title once
    // QR processing is over.
    val productNames = LocalContext.current.resources.getStringArray(R.array.product_names)

    // While the QR data is processed, the fixed title string shows, and every later step shows a
    // name chosen from productNames using boxAddress.
    val title = when (stepFlow) {
        OnboardingViewModel.OnboardingStep.PROCESS_QR_CODE_DATA ->
            stringResource(R.string.process_qr_code_title)
        else -> ProductNameFormatter.select(productNames, viewModel.boxAddress)
    }

    ComposeContainer {
        Scaffold(
            topBar = { ProcessQrCodeScanComposables.lambda1() }
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.screenHorizontalPadding)
                    .fillMaxSize()
            ) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // title comes from stringResource or ProductNameFormatter.select; the non-null assertion
                    // throws if the formatter returns null, so boxAddress must yield a name once
                    // the step leaves PROCESS_QR_CODE_DATA.
                    h3SemiBold(title!!, Modifier.weight(1f), false)
                    Box(
                        modifier = Modifier.padding(
                            start = AppTheme.dimensions.indicatorStartPadding,
                            top = AppTheme.dimensions.indicatorTopPadding
                        ),
                    ) {
                        AvmLottieAnimationPreview(
                            animationId = AnimationDefaults.getPreviewSize(),
                            size = 48.dp
                        )
                    }
                }
                Spacer(modifier = Modifier.height(AppTheme.dimensions.animationTopSpacing))

                // When the resolver finds no icon for the box address, the default drawable is
                // used, so the animation always gets a drawable id.
                val iconResId =
                    IconResolver.resolveIcon(viewModel.boxAddress, IconResolver.IconStyle.COLORED_LARGE)
                        ?: R.drawable.ic_device_default

                ConnectToDeviceAnimation(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    animationState = stepFlow,
                    deviceIconRes = iconResId,
                ) {
                    // Only notify once, even if the animation completes again
                    if (!viewModel.isBoxFound) {
                        // The flag is set before the callback runs, so any later completion sees
                        // true and is ignored. Because the flag lives on the view model rather
                        // than in composition state, it outlasts recompositions of this screen.
                        viewModel.isBoxFound = true
                        onAnimationsCompleted()
                    }
                }
            }
        }
    }
}
