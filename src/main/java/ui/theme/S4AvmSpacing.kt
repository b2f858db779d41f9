/*
 * Groups the Compose Dp spacing values, from zero through 13XL plus two hit-box sizes, so a theme
 * can hand all spacing around as one value; S4SpacingProvider builds its instances.
 */
package ui.theme

import androidx.compose.ui.unit.Dp

data class S4AvmSpacing(
    val s4_spacing_zero: Dp,
    val s4_spacing_XXS: Dp,
    val s4_spacing_XS: Dp,
    val s4_spacing_S: Dp,
    val s4_spacing_M: Dp,
    val s4_spacing_L: Dp,
    val s4_spacing_XL: Dp,
    val s4_spacing_XXL: Dp,
    val s4_spacing_3XL: Dp,
    val s4_spacing_4XL: Dp,
    val s4_spacing_5XL: Dp,
    val s4_spacing_6XL: Dp,
    val s4_spacing_7XL: Dp,
    val s4_spacing_8XL: Dp,
    val s4_spacing_9XL: Dp,
    val s4_spacing_10XL: Dp,
    val s4_spacing_11XL: Dp,
    val s4_spacing_12XL: Dp,
    val s4_spacing_13XL: Dp,
    val s4_recommended_square_hit_box: Dp,
    val s4_recommended_square_hit_box_icon_inset: Dp,
)
