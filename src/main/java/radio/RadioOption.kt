package radio

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable

/**
 * One choice of a RadioButtonGroup (written from its callers): the label it shows and compares
 * with the group's selection, the value it stands for, and how the group draws it.
 */
sealed class RadioOption<T>(
    val label: String,
    val enabled: Boolean,
    val value: T?,
    val description: String?,
) {
    /** A plain radio button; content shows below its label. */
    class LabeledOption<T>(label: String, enabled: Boolean = true, description: String? = null, value: T? = null, val content: (@Composable () -> Unit)? = null) :
        RadioOption<T>(label, enabled, value, description)

    /** A radio button inside a selection tile; content shows below its label. */
    class PlainOption<T>(label: String, enabled: Boolean = true, description: String? = null, value: T? = null, val content: (@Composable () -> Unit)? = null) :
        RadioOption<T>(label, enabled, value, description)

    /** A large control row with an icon and a switch, inside a selection tile. */
    class ToggleOption<T>(label: String, @DrawableRes val iconRes: Int, enabled: Boolean = true, description: String? = null, value: T? = null) :
        RadioOption<T>(label, enabled, value, description)

    /** A small control row with an icon and a radio button, inside a selection tile. */
    class SwitchOption<T>(label: String, @DrawableRes val iconRes: Int, enabled: Boolean = true, description: String? = null, value: T? = null) :
        RadioOption<T>(label, enabled, value, description)
}
