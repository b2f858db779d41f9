/*
 * Draws a button background whose fill and outline react to press, hover and focus. On attach it
 * collects the interaction source's stream, keeps the still-open interactions of each kind in
 * lists and turns them into three snapshot-state flags. draw() reads those flags, so changing them
 * triggers a redraw. The shape is a circle when focusIndicatorStroke is null and a rounded
 * rectangle with that corner radius otherwise, and the content is drawn last, above background and
 * outline.
 */
package de.zalriza.android.adc.fds.molecules.controls.button

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

internal class CustomFocusIndicationNode(
    private val interactionSource: InteractionSource,
    private val defaultColor: Color,
    private val hoverColor: Color,
    private val pressedColor: Color,
    private val focusShadowColor: Color,
    private val focusIndicatorStroke: Dp?
) : Modifier.Node(), DrawModifierNode {

    /**
     * As onAttach sets them, hovered mirrors open FocusInteraction.Focus entries, focused mirrors
     * open HoverInteraction.Enter entries and pressed mirrors open presses.
     */
    private var hovered: Boolean by mutableStateOf(false)
    private var pressed: Boolean by mutableStateOf(false)
    private var focused: Boolean by mutableStateOf(false)


    override fun onAttach() {
        super.onAttach()
        // Runs while the node is attached, because the node's coroutineScope is cancelled on
        // detach. Cancel and Release remove the Press they refer to, so a flag stays true until
        // every start has its end: two presses and one release keep pressed true.
        coroutineScope.launch {
            val pressInteractions = mutableListOf<PressInteraction.Press>()
            val focusInteractions = mutableListOf<HoverInteraction.Enter>()
            val hoverInteractions = mutableListOf<FocusInteraction.Focus>()

            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> pressInteractions += interaction
                    is PressInteraction.Cancel -> pressInteractions -= interaction.press
                    is PressInteraction.Release -> pressInteractions -= interaction.press
                    is HoverInteraction.Enter -> focusInteractions += interaction
                    is HoverInteraction.Exit -> focusInteractions -= interaction.enter
                    is FocusInteraction.Focus -> hoverInteractions += interaction
                    is FocusInteraction.Unfocus -> hoverInteractions -= interaction.focus
                }
                // Recomputed after every interaction, including ones of other types that change no
                // list.
                focused = focusInteractions.isNotEmpty()
                pressed = pressInteractions.isNotEmpty()
                hovered = hoverInteractions.isNotEmpty()
            }
        }
    }


    override fun ContentDrawScope.draw() {
        // Inset for the indicator: 4.dp at density 2 is 8px, so a 100x40px button gets a 92x32px
        // inner box starting at (4,4), half the padding on each side.
        val focusIndicatorPadding = 4.dp.toPx()
        val centerBoxWidth = size.width - focusIndicatorPadding
        val centerBoxHeight = size.height - focusIndicatorPadding
        val startOffset = Offset(focusIndicatorPadding / 2, focusIndicatorPadding / 2)
        val borderSize = Size(centerBoxWidth, centerBoxHeight)
        // Press wins over the focused flag, so pressing while that flag is set still shows the
        // pressed gradient, from pressedColor at the top to defaultColor at the bottom; the other
        // two cases repeat one colour, giving a flat fill.
        val brush = when {
            pressed ->
                Brush.verticalGradient(
                    listOf(pressedColor, defaultColor)
                )

            focused ->
                Brush.verticalGradient(
                    listOf(hoverColor, hoverColor)
                )

            else ->
                Brush.verticalGradient(
                    listOf(defaultColor, defaultColor)
                )
        }

        // Background shape, shrunk by the padding while the indicator is shown
        if (focusIndicatorStroke == null) {
            drawCircle(
                brush = brush,
                radius = (if (hovered) {
                    // With the 40px minimum side and 8px padding from above, the radius shrinks
                    // from 20px to 16px.
                    size.minDimension - focusIndicatorPadding
                } else {
                    size.minDimension
                }) / 2,
            )
        } else {
            drawRoundRect(
                brush = brush,
                topLeft = if (hovered) startOffset else Offset.Zero,
                size = if (hovered) borderSize else size,
                cornerRadius = CornerRadius(
                    focusIndicatorStroke.toPx(),
                    focusIndicatorStroke.toPx()
                )
            )
        }
        // Indicator outline around the shrunk shape
        if (hovered && focusIndicatorStroke != null) {
            // A 1.dp stroke over the same inset rectangle as the shrunk background, so it traces
            // that shape instead of the full bounds.
            drawRoundRect(
                color = focusShadowColor,
                topLeft = startOffset,
                size = borderSize,
                cornerRadius = CornerRadius(
                    focusIndicatorStroke.toPx(),
                    focusIndicatorStroke.toPx()
                ),
                style = Stroke(
                    width = 1.dp.toPx()
                )
            )
        } else if (hovered && focusIndicatorStroke == null) {
            // Same radius as the shrunk circle background, so the ring follows its edge.
            drawCircle(
                color = focusShadowColor,
                radius = (size.minDimension - focusIndicatorPadding) / 2,
                style = Stroke(
                    width = 1.dp.toPx()
                )
            )
        }
        drawContent()
    }


}
