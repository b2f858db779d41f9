/*
 * ButtonStyle bundles a button's enabled and disabled container and content colors with an
 * optional border, and acts as an IndicationNodeFactory that passes them to a
 * CustomFocusIndicationNode for each interaction source. equals and hashCode are built from these
 * same five values, so two styles with matching colors and border compare equal.
 */
package de.zalriza.android.adc.fds.molecules.controls.button

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.DelegatableNode
import border.ButtonBorder

/**
 * Indication node factory for buttons
 */
class ButtonStyle(
    private val containerColor: Color,
    private val contentColor: Color,
    private val disabledContainerColor: Color,
    private val disabledContentColor: Color,
    private val border: ButtonBorder?
) :
    IndicationNodeFactory {
    /**
     * Each call builds a new node bound to the given interaction source; the stored colors and
     * border are passed through unchanged.
     */
    override fun create(interactionSource: InteractionSource): DelegatableNode {
        return CustomFocusIndicationNode(
            interactionSource,
            containerColor,
            contentColor,
            disabledContainerColor,
            disabledContentColor,
            border
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is ButtonStyle &&
                other.containerColor == containerColor &&
                other.contentColor == contentColor &&
                other.disabledContainerColor == disabledContainerColor &&
                other.disabledContentColor == disabledContentColor &&
                other.border == border
    }

    /**
     * Sums the five field hashes, with a null border adding 0, so any two styles that equals
     * accepts produce the same value.
     */
    override fun hashCode(): Int {
        var hash = containerColor.hashCode()
        hash = hash + contentColor.hashCode()
        hash = hash + disabledContainerColor.hashCode()
        hash = hash + disabledContentColor.hashCode()
        hash = hash + (border?.hashCode() ?: 0)
        return hash
    }
}
