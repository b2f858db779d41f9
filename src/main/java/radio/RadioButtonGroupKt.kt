/*
 * Draws a vertical, full-width list of radio-style choices and works out for each one whether it
 * appears selected. The caller keeps the selection state and passes it back as a label or an
 * index. Every control reports clicks through the single onOptionSelected callback.
 */
package radio

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.controls.ControlContainerLarge
import app.ui.controls.ControlContainerSmall
import androidx.compose.ui.text.style.TextAlign
import de.zalriza.android.smarthome.commonviews.compose.greenSwitch
import tiles.FdsSelectionTile
import ui.controls.FdsRadioButton

@Composable
fun <T> RadioButtonGroup(options: List<RadioOption<T>>, selected: String?, modifier: Modifier = Modifier, selectedIndex: Int? = null, onOptionSelected: (RadioOption<T>) -> Unit) {
    Column(modifier = modifier.fillMaxWidth()) {
        for ((index, option) in options.withIndex()) {
            // A label match always marks the option. The index counts only while selected is null
            // or empty. Example: selected = null and selectedIndex = 1 marks only the second
            // option, while selected = "A" marks every option labeled "A" whatever the index.
            val isSelected = (selectedIndex != null && selectedIndex == index && selected.isNullOrEmpty()) || option.label == selected
            // Labeled options are shown as plain radio buttons; every other option is placed inside a selection tile.
            if (option is RadioOption.LabeledOption) {
                FdsRadioButton(option.label, isSelected, { onOptionSelected(option) }, Modifier, enabled = option.enabled, subText = option.description, icon = option.content)
            } else {
                // The tile and the control drawn inside it both pass the same option to the
                // callback.
                FdsSelectionTile(isSelected, { selectOption(onOptionSelected, option) }, enabled = option.enabled) {
                    when (option) {
                        is RadioOption.PlainOption -> FdsRadioButton(option.label, isSelected, { onOptionSelected(option) }, Modifier.fillMaxWidth(), enabled = option.enabled, size = TextAlign.End, subText = option.description, icon = option.content)
                        is RadioOption.ToggleOption -> ControlContainerLarge(text = option.label, iconRes = option.iconRes, checked = isSelected, subText = option.description, enabled = option.enabled, onCheckedChange = { selectOption(onOptionSelected, option) }) { greenSwitch(isSelected, { selectOption(onOptionSelected, option) }, enabled = option.enabled) }
                        is RadioOption.SwitchOption -> ControlContainerSmall(checked = isSelected, iconRes = option.iconRes, enabled = option.enabled, onCheckedChange = { selectOption(onOptionSelected, option) }) { FdsRadioButton(option.label, isSelected, { onOptionSelected(option) }, Modifier.fillMaxWidth(), enabled = option.enabled, subText = option.description) }
                        else -> {}
                    }
                }
            }
        }
    }
}

/**
 * Forwards the option unchanged to the callback and adds no behavior of its own.
 */
private fun <T> selectOption(onOptionSelected: (RadioOption<T>) -> Unit, option: RadioOption<T>) {
    onOptionSelected(option)
}
