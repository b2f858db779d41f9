/*
 * Plays a Lottie animation from a raw resource and chooses which named marker segment to play from
 * a caller state passed through selectionRule. Speed, iteration count and chaining for each marker
 * come from AnimationMarkerSource.markerConfigs. Once the composition loads, image assets named in
 * markerIndices get bitmaps loaded from drawable resources. When playback stops and the current
 * marker's config asks to resume, the next key in markerConfigs' iteration order becomes the
 * active marker. The simpler overload wraps a fixed speed and iteration count into a single
 * null-keyed config.
 */
package de.zalriza.android.adc.animation.animations.composables

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.RawRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import app.animation.AnimationMarkerConfiguration
import app.animation.AnimationMarkerSource
import app.animation.AnimationUiState
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun <S> AvmLottieAnimation(
    modifier: Modifier = Modifier,
    @RawRes resId: Int,
    sizeDp: Dp = 32.dp,
    fitWidth: Boolean = false,
    currentState: S? = null,
    isPlaying: Boolean = true,
    animationConfiguration: AnimationMarkerSource,
    selectionRule: (S?) -> AnimationUiState? = { null },
) {
    val context = LocalContext.current
    // Held as state so that both the state-driven effect and the chaining effect can replace it;
    // the first value comes from the rule at first composition.
    var animationMarker by remember { mutableStateOf(selectionRule(currentState)) }
    var compositionAssets by remember { mutableStateOf<List<LottieImageAsset>>(emptyList()) }
    var compositionAssetKey by remember { mutableIntStateOf(0) }

    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(resId),
        cacheKey = null
    )
    // Recomputed on every recomposition: empty while the composition is still loading, then only
    // the images whose ids appear in markerIndices.
    compositionAssets = getCompositionAssets(composition, animationConfiguration.markerIndices.keys)
    // The map's hash serves as an effect key, so a mapping with different contents usually
    // restarts bitmap loading.
    animationConfiguration.markerIndices.let { dynamicAssets ->
        compositionAssetKey = dynamicAssets.hashCode()
    }

    // A null marker looks up the null key, which the simple overload fills.
    val markerConfig = animationConfiguration.markerConfigs[animationMarker]
    val iterations = getIterationCount(markerConfig)
    val speed = getSpeed(markerConfig)
    val markerName = animationMarker?.marker.orEmpty()

    // Keyed on the asset list so that bitmaps are assigned once the list goes from empty to filled
    // after loading; an asset whose drawable fails to load gets a null bitmap.
    LaunchedEffect(compositionAssetKey, compositionAssets) {
        val dynamicMarkerAssets = context.getDynamicAssets(
            dynamicAssets = animationConfiguration.markerIndices
        )

        compositionAssets.forEach { imageAsset ->
            imageAsset.bitmap = dynamicMarkerAssets[imageAsset.id]
        }
    }

    // The key is the rule's output, so the effect reruns only when the selected marker would
    // change, not on every change to currentState.
    LaunchedEffect(selectionRule(currentState)) {
        animationMarker = selectionRule(currentState)
    }

    val lottieAnimationState = animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
        clipSpec = LottieClipSpec.Marker(markerName),
        speed = speed,
        iterations = iterations
    )
    val progress by lottieAnimationState

    // With fitWidth the caller's modifier is kept; otherwise the width is pinned to sizeDp and the
    // height may exceed its constraints.
    val calculatedWidth = if (fitWidth) {
        modifier
    } else {
        modifier.width(sizeDp).wrapContentHeight(unbounded = true)
    }

    Box(
        modifier = calculatedWidth
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = (if (fitWidth) modifier.aspectRatio(getAspectRatio(composition)) else modifier.width(sizeDp)),
            maintainOriginalImageBounds = true
        )

        // Fires when playback stops, for example after a finite iteration count ends, and chains
        // to the next marker if the config allows it.
        LaunchedEffect(lottieAnimationState.isPlaying) {
            if (!lottieAnimationState.isPlaying) {
                if (markerConfig?.resumeAnimationWithNextMarker == true) {
                    // Becomes null after the last key, which then selects the null-keyed config,
                    // if one exists.
                    animationMarker = nextAnimationMarker(animationConfiguration, animationMarker)
                }
            }
        }

        // Passes each new iteration number to the marker's optional callback.
        LaunchedEffect(lottieAnimationState.iteration) {
            markerConfig?.onIteration?.invoke(lottieAnimationState.iteration)
        }
    }
}

@Composable
fun AvmLottieAnimation(
    modifier: Modifier = Modifier,
    @RawRes resId: Int,
    sizeDp: Dp = 32.dp,
    fitWidth: Boolean = false,
    speed: Float = 1f,
    iterations: Int = LottieConstants.IterateForever
) {
    AvmLottieAnimation(
        modifier = modifier,
        resId = resId,
        sizeDp = sizeDp,
        fitWidth = fitWidth,
        currentState = null,
        animationConfiguration = object : AnimationMarkerSource {
            // Empty, so no image assets are replaced.
            override val markerIndices: Map<String, Int> = emptyMap()

            private val animationResId: Int = resId

            // A single configuration for the null marker
            override val markerConfigs: Map<AnimationUiState?, AnimationMarkerConfiguration> =
                mapOf(null to AnimationMarkerConfiguration(iterations, false, speed))
        }
    )
}

private fun getIterationCount(markerConfig: AnimationMarkerConfiguration?): Int {
    // infinite overrides iterations; a missing config plays once.
    return if (markerConfig?.infinite == true) {
        LottieConstants.IterateForever
    } else markerConfig?.iterations ?: 1
}

private fun getSpeed(markerConfig: AnimationMarkerConfiguration?): Float {
    return markerConfig?.speed ?: 1f
}

fun getAspectRatio(composition: LottieComposition?): Float {
    // A missing composition or an empty dimension falls back to a ratio of 1.
    val height = composition?.bounds?.height() ?: 0
    val width = composition?.bounds?.width() ?: 0

    return if (width > 0 && height > 0) {
        width.toFloat() / height.toFloat()
    } else {
        1f // Fallback
    }
}

private fun nextAnimationMarker(
    animationConfiguration: AnimationMarkerSource,
    currentAnimationMarker: AnimationUiState?
): AnimationUiState? {
    // indexOf returns -1 for an unknown marker, so the target becomes 0 and playback restarts at
    // the first key; with keys [A, B] and current B the target is 2, giving null.
    val targetIndex = animationConfiguration.markerConfigs.keys.indexOf(currentAnimationMarker) + 1

    val result = animationConfiguration.markerConfigs.keys.elementAtOrNull(targetIndex)

    return result
}

/**
 * Names without a matching image in the composition are dropped.
 */
private fun getCompositionAssets(composition: LottieComposition?, assetNames: Set<String>?): List<LottieImageAsset> {
    if (composition == null) return emptyList()
    return assetNames
        .orEmpty()
        .mapNotNull { assetName -> composition.images[assetName] }
}

private fun Context.getDynamicAssets(
    dynamicAssets: Map<String, Int>?,
): Map<String, Bitmap> {
    return dynamicAssets
        .orEmpty()
        .mapNotNull { (assetKey, drawableRes) ->
            val bitmap = loadDrawableBitmap(drawableRes) ?: return@mapNotNull null
            assetKey to bitmap
        }
        .toMap()
}

/**
 * Rasterizes the drawable at its intrinsic size; returns null when the resource yields no
 * drawable.
 */
private fun Context.loadDrawableBitmap(drawableRes: Int): Bitmap? {
    return AppCompatResources.getDrawable(this, drawableRes)
        ?.toBitmap()
}
