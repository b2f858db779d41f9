/*
 * Loads the composition from a raw resource and hands it to LottieAnimation, with a colour filter
 * on the layers when tinting is on. The composition stays null while loading, and LottieAnimation
 * draws nothing for it until it is ready.
 */
package de.zalriza.android.adc.animation.animations.composables

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.RawRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

/**
 * Plays a whole animation without markers: looping unless [loop] is false, at [size] when given, and
 * with [tint] drawn in the theme's content colour.
 */
@Composable
fun AvmLottieAnimationPreview(
    modifier: Modifier = Modifier,
    @RawRes animationId: Int,
    size: Dp? = null,
    tint: Boolean = false,
    loop: Boolean = true,
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animationId))
    // A new filter object is created on each recomposition from the current theme; it is only used
    // when tint is true.
    val tintFilter = PorterDuffColorFilter(MaterialTheme.colorScheme.onSurface.toArgb(), PorterDuff.Mode.SRC_ATOP)
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(LottieProperty.COLOR_FILTER, if (tint) tintFilter else null, "**")
    )
    LottieAnimation(
        composition = composition,
        modifier = if (size != null) modifier.size(size) else modifier,
        iterations = if (loop) LottieConstants.IterateForever else 1,
        dynamicProperties = dynamicProperties,
    )
}
