/*
 * Holds the state of one action-card button: its type, an Int text value, progress and enabled
 * flags, and the listener run on click.
 */
package app.actioncard

import android.view.View
import de.zalriza.android.adc.molecules.AvmButton

data class ButtonData(
        val onActionClick: View.OnClickListener,
        val type: AvmButton.ButtonType,
        var text: Int,
        var isInProgress: Boolean = false,
        var isEnabled: Boolean = true
) {
    // The click listener is left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ButtonData
        if (type != other.type) return false
        if (text != other.text) return false
        if (isInProgress != other.isInProgress) return false
        return isEnabled == other.isEnabled
    }

    /**
     * Mixes the same four fields that equals compares, each step multiplying by 31, so buttons
     * equal under equals always get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + text
        result = 31 * result + isInProgress.hashCode()
        result = 31 * result + isEnabled.hashCode()
        return result
    }
}
