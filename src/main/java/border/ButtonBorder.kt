package border

import androidx.compose.ui.unit.Dp

/** The stroke width of a button's focus border (the indication node draws it as a Dp). */
typealias ButtonBorder = Dp
