/*
 * Supplies spacing to Compose: defaultSpacing holds fixed dp values and localSpacing is the
 * CompositionLocal composables read. Its fallback comes from createDefaultSpacing, not
 * defaultSpacing, so real sizes appear only where a provider supplies a set.
 */
package ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object S4SpacingProvider {

    /**
     * From XXS upward each step adds 4 dp, so step n is 4·n dp: XXS is step 1 at 4 dp, M step 4 at
     * 16 dp, 13XL step 18 at 72 dp. The 48 dp hit box equals 7XL, and its 12 dp inset equals S.
     */
    val defaultSpacing = S4AvmSpacing(
        s4_spacing_zero = 0.dp,
        s4_spacing_XXS  = 4.dp,
        s4_spacing_XS   = 8.dp,
        s4_spacing_S    = 12.dp,
        s4_spacing_M    = 16.dp,
        s4_spacing_L    = 20.dp,
        s4_spacing_XL   = 24.dp,
        s4_spacing_XXL  = 28.dp,
        s4_spacing_3XL  = 32.dp,
        s4_spacing_4XL  = 36.dp,
        s4_spacing_5XL  = 40.dp,
        s4_spacing_6XL  = 44.dp,
        s4_spacing_7XL  = 48.dp,
        s4_spacing_8XL  = 52.dp,
        s4_spacing_9XL  = 56.dp,
        s4_spacing_10XL = 60.dp,
        s4_spacing_11XL = 64.dp,
        s4_spacing_12XL = 68.dp,
        s4_spacing_13XL = 72.dp,
        s4_recommended_square_hit_box = 48.dp,
        s4_recommended_square_hit_box_icon_inset = 12.dp
    )
    /**
     * Every field is Dp.Unspecified, so a read of localSpacing with no provider above it gets no
     * concrete sizes.
     */
    private fun createDefaultSpacing(): S4AvmSpacing {
        return S4AvmSpacing(
            s4_spacing_zero = Dp.Unspecified,
            s4_spacing_XXS  = Dp.Unspecified,
            s4_spacing_XS   = Dp.Unspecified,
            s4_spacing_S    = Dp.Unspecified,
            s4_spacing_M    = Dp.Unspecified,
            s4_spacing_L    = Dp.Unspecified,
            s4_spacing_XL   = Dp.Unspecified,
            s4_spacing_XXL  = Dp.Unspecified,
            s4_spacing_3XL  = Dp.Unspecified,
            s4_spacing_4XL  = Dp.Unspecified,
            s4_spacing_5XL  = Dp.Unspecified,
            s4_spacing_6XL  = Dp.Unspecified,
            s4_spacing_7XL  = Dp.Unspecified,
            s4_spacing_8XL  = Dp.Unspecified,
            s4_spacing_9XL  = Dp.Unspecified,
            s4_spacing_10XL = Dp.Unspecified,
            s4_spacing_11XL = Dp.Unspecified,
            s4_spacing_12XL = Dp.Unspecified,
            s4_spacing_13XL = Dp.Unspecified,
            s4_recommended_square_hit_box = Dp.Unspecified,
            s4_recommended_square_hit_box_icon_inset = Dp.Unspecified
        )
    }
    /**
     * staticCompositionLocalOf does not track individual reads, so providing a different set
     * recomposes the whole provided content; the lambda supplies the value only when no provider
     * is present.
     */
    val localSpacing = staticCompositionLocalOf { createDefaultSpacing() }
}
