/*
 * Builds the Compose camera screen for scanning a Wi-Fi QR code: a top bar with cancel and torch
 * buttons, a square camera preview framed by four corner images, and two instruction texts beside
 * it in landscape or below it in portrait. The entry composable creates one
 * AvmQrCodeScannerCamera, hands its cameraController to a PreviewView, and releases the camera
 * when that view leaves the composition. Scan results travel from the camera's callbacks back to
 * the caller's latest lambdas. An invalid-content failure also sets a flag that shows a warning
 * over the preview for three seconds.
 */
package de.zalriza.android.avm_qr_code_scanner

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.delay
import app.logging2.Logging
import resources.ThemeResIds
import resources.ThemeStringResIds
import fds.textviews.FdsBody2Regular
import fds.textviews.TextBody
import theme.AppTheme
import theme.ThemeValues
import app.ui.fds.FdsTopBar

/**
 * The Scaffold content lambda ignores its padding parameter, hence the suppression; the content
 * lays itself out with its own spacing and cutout padding.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun QrCodeScannerCameraScreen(
    instructionsMainTxt: String,
    instructionsSecondaryTxt: String,
    onScanSuccess: (WifiQrData) -> Unit,
    onScanFailed: (Throwable) -> Unit,
    onScanCanceled: () -> Unit,
){

  val context = LocalContext.current
  // Both values are captured once by the remembered camera below, so later changes of these locals
  // never reach it.
  val lifecycleOwner = LocalLifecycleOwner.current

  // Starts at DO_UPDATE and is handed only to CameraPermissionHandler; this screen never reads or
  // changes it itself.
  val updateState = remember {
    mutableStateOf(CameraPermissionState.DO_UPDATE)
  }

  // True while the invalid-QR warning is visible; the camera's failure callback sets it, and a
  // successful scan or the timer below clears it.
  val showInvalidContentError = remember {
    mutableStateOf(false)
  }

  CameraPermissionHandler(context = context, cameraPermissionState = updateState) {}


  // Keyed on the flag, so the effect restarts only when the flag flips. A second invalid scan
  // while the warning is already showing does not change the key, so the warning still hides three
  // seconds after the first: failures at 0 s and 2 s hide it at 3 s.
  LaunchedEffect(key1 = showInvalidContentError.value) {
    if(showInvalidContentError.value) {
      delay(3000)
      showInvalidContentError.value = false
    }
  }

  // The camera keeps the callbacks it was built with; reading these holders makes it call the
  // lambdas from the latest recomposition, not the first.
  val currentOnScanSuccess = rememberUpdatedState(onScanSuccess)
  val currentOnScanFailed = rememberUpdatedState(onScanFailed)

  // This object is remembered, so recompositions (for example, each change of
  // showInvalidContentError) keep the same instance that the preview and torch button use.
  val camera = remember { AvmQrCodeScannerCamera(
    context = context,
    lifecycleOwner = lifecycleOwner,
    onScanSuccess = { content ->
      Logging.error("QrCodeScannerCameraScreen", "onScanSuccess $content")
      showInvalidContentError.value = false
      currentOnScanSuccess.value(content)
    },
    onScanFailed = { throwable ->

      Logging.debug("QrCodeScannerCameraScreen", "onScanFailed $throwable")

      // if we have invalid qr content we show the warning text on the camera preview
      if(throwable is AvmQrCodeScannerCamera.QrCodeContentNotRecognizedException){
        // Other failures leave the warning as it is; every throwable, this one included, is still
        // forwarded below.
        showInvalidContentError.value = true
      }

      currentOnScanFailed.value(throwable)
    },
  ) }

  AppTheme {
    Scaffold(
      modifier = Modifier.background(ThemeValues.colors.background),
      topBar = {
        QrScannerTopBar(
          onCancel = {
            Logging.error("QrCodeScannerCameraScreen", "onScanCanceled")
            onScanCanceled()
          },
          onToggleTorch = {
            Logging.error("QrCodeScannerCameraScreen", "toggleTorch")
            camera.toggleTorch()
          }
        )
      }
    ) {
      // Receives the flag's current value, so each change recomposes the content and fades the
      // warning in or out.
      QrCodeScannerCameraScreenContent(
        camera = camera,
        showPreviewDecorationBg = showInvalidContentError.value,
        instructionsMainTxt = instructionsMainTxt,
        instructionsSecondaryTxt = instructionsSecondaryTxt
      )
    }
  }
}

/**
 * Stateless: the caller supplies both actions, logs them, and forwards them to onScanCanceled or
 * the camera's toggleTorch.
 */
@Composable
private fun QrScannerTopBar(
  onCancel: () -> Unit,
  onToggleTorch: () -> Unit,
) {
  FdsTopBar(
    titleText = stringResource(id = ThemeStringResIds.title),
    navigationIcon = {
      IconButton(
        onClick = onCancel
      ) {
        Icon(painter = painterResource(id = ThemeResIds.close), contentDescription = null)
      }
    },
    actions = {
      IconButton(
        onClick = onToggleTorch
      ) {
        Icon(painter = painterResource(id = ThemeResIds.torch), contentDescription = null)
      }
    }
  )
}

@Composable
private fun QrCodeScannerCameraScreenContent(
  camera: AvmQrCodeScannerCamera,
  showPreviewDecorationBg: Boolean,
  instructionsMainTxt: String,
  instructionsSecondaryTxt: String,
) {

  // Read from LocalConfiguration, so rotating the device recomposes and switches between the Row
  // and Column layouts.
  val orientation = LocalConfiguration.current.orientation

  // square preview: fills the height in landscape, the width in portrait
  val modifier = (if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
    Modifier
        .fillMaxHeight()
        .screenPadding(WindowInsets.displayCutout)
  } else {
    Modifier.fillMaxWidth()
  }).aspectRatio(1f)

  // Placed in its own full-size Box beside the Row or Column, not inside it, so it is not shifted
  // by the container's spacing padding or by the Spacer.
  QrCodeScannerCameraPreviewDecoration(modifier = modifier)

  val containerModifier = Modifier
      .padding(ThemeValues.dimens.spacing)
      .fillMaxSize()

  if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
    Row(modifier = containerModifier
        .screenPadding(WindowInsets.displayCutout)
    ) {
      QrCodeScannerCameraPreview(
        camera = camera,
        showPreviewDecorationBg = showPreviewDecorationBg,
        modifier = modifier
      )

      // Landscape separates preview and texts horizontally by spacingSmall, while portrait uses
      // margin vertically.
      Spacer(modifier = Modifier.width(ThemeValues.dimens.spacingSmall))

      QrCodeScannerCameraScreenTexts(
        instructionsMainTxt = instructionsMainTxt,
        instructionsSecondaryTxt = instructionsSecondaryTxt
      )
    }

  } else {
    Column(
      modifier = containerModifier
    ) {
      QrCodeScannerCameraPreview(
        camera = camera,
        showPreviewDecorationBg = showPreviewDecorationBg,
        modifier = modifier
      )

      Spacer(modifier = Modifier.height(ThemeValues.dimens.margin))

      QrCodeScannerCameraScreenTexts(
        instructionsMainTxt = instructionsMainTxt,
        instructionsSecondaryTxt = instructionsSecondaryTxt
      )
    }
  }
}

@Composable
private fun QrCodeScannerCameraScreenTexts(
  instructionsMainTxt: String,
  instructionsSecondaryTxt: String,
) {
  // fillMaxSize lets the texts take whatever space remains after the preview and Spacer in either
  // layout.
  Column(
      modifier = Modifier
          .fillMaxSize()
          .padding(top = ThemeValues.dimens.spacing)) {

    TextBody(text = instructionsMainTxt)

    FdsBody2Regular(
      text = instructionsSecondaryTxt,
      color = ThemeValues.colors.textSecondary)
  }
}

@Composable
private fun QrCodeScannerCameraPreviewDecoration(
  modifier: Modifier,
) {

  Box(
    modifier = Modifier
      .fillMaxSize()
  ) {

    // The inner Box applies the square modifier and then insets by margin, so each corner image
    // sits margin away from the square's edge.
    Box(modifier = modifier
      .padding(ThemeValues.dimens.margin)) {

      // Top-left
      Image(
        painter = painterResource(id = ThemeResIds.cornerTopStart),
        contentDescription = null,
        modifier = Modifier.align(Alignment.TopStart))

      // Bottom-left
      Image(
        painter = painterResource(id = ThemeResIds.cornerBottomStart),
        contentDescription = null,
        modifier = Modifier.align(Alignment.BottomStart))

      // Bottom-right
      Image(
        painter = painterResource(id = ThemeResIds.cornerBottomEnd),
        contentDescription = null,
        modifier = Modifier.align(Alignment.BottomEnd))

      // Top-right
      Image(
        painter = painterResource(id = ThemeResIds.cornerTopEnd),
        contentDescription = null,
        modifier = Modifier.align(Alignment.TopEnd))
    }
  }
}

/**
 * With a null camera the PreviewView gets no controller and the release call does nothing.
 */
@Composable
private fun QrCodeScannerCameraPreview(
  camera: AvmQrCodeScannerCamera?,
  showPreviewDecorationBg: Boolean,
  modifier: Modifier,
) {

  // BottomCenter places the invalid-QR message over the lower middle of the preview; with no size
  // modifier of its own, the Box wraps the preview.
  Box(
    contentAlignment = Alignment.BottomCenter
  ) {
    AndroidView(
      factory = { context ->
        PreviewView(context).apply {
          // FILL_CENTER scales the camera image to cover the whole square and crops the overflow
          // instead of letterboxing it.
          scaleType = PreviewView.ScaleType.FILL_CENTER
          // COMPATIBLE renders through a TextureView, which is drawn inside the view hierarchy and
          // so honors the rounded-corner clip below, unlike the SurfaceView that PERFORMANCE mode
          // can use.
          implementationMode = PreviewView.ImplementationMode.COMPATIBLE

          // The controller is read only when the view is first created; the camera is remembered,
          // so later recompositions keep this one.
          controller = camera?.cameraController
        }
      },
      modifier = modifier.clip(RoundedCornerShape(ThemeValues.dimens.spacingSmall)),
      // Released when the view leaves the composition (as update, it ran right after the view was made).
      onRelease = {
        camera?.release()
      }
    )

    AnimatedVisibility(
      visible = showPreviewDecorationBg,
      enter = fadeIn(),
      exit = fadeOut(),
    ) {
      // Visible only while showPreviewDecorationBg is true, which the screen drives from the
      // invalid-content flag.
      TextBody(text = stringResource(id = ThemeStringResIds.invalidQrCode))
    }
  }
}

/**
 * Applies only the left and right insets; in landscape this keeps content clear of a side cutout
 * without adding top or bottom padding.
 */
private fun Modifier.screenPadding(insets: WindowInsets): Modifier =
    windowInsetsPadding(insets.only(WindowInsetsSides.Horizontal))
