package radio

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.controls.ControlContainerLarge
import app.ui.controls.ControlContainerSmall
import app.ui.controls.ControlSwitch
import tiles.SelectionTile
import ui.controls.RadioButton2

@Composable
fun <T> RadioButtonGroup(options: List<RadioOption<T>>, selected: String?, modifier: Modifier = Modifier, selectedIndex: Int? = null, onOptionSelected: (RadioOption<T>) -> Unit) {
    Column(modifier = modifier.fillMaxWidth()) {
        for ((index, option) in options.withIndex()) {
            // An option counts as selected when its label equals selected, or when selected is
            // null or empty and its position equals selectedIndex. Example: selected = null,
            // selectedIndex = 1 marks only the second option. A non-empty selected string turns
            // off the index match, so a label that matches nothing leaves every option unselected.
            val isSelected = (selectedIndex != null && selectedIndex == index && selected.isNullOrEmpty()) || option.label == selected
            // Labeled options are shown as plain radio buttons; every other option is placed inside a selection tile.
            if (option is RadioOption.LabeledOption) {
                RadioButton2.showRadioButton(option.label, isSelected, { onOptionSelected(option) }, Modifier, enabled = option.enabled, icon = option.iconRes, description = option.description, content = option.content)
            } else {
                // The tile and the control inside it both call onOptionSelected, so it should
                // tolerate the same option being chosen twice.
                SelectionTile(isSelected, { selectOption(onOptionSelected, option) }, enabled = option.enabled) {
                    when (option) {
                        is RadioOption.PlainOption -> RadioButton2.showRadioButton(option.label, isSelected, { onOptionSelected(option) }, Modifier.fillMaxWidth(), enabled = option.enabled, icon = n3.j_2.b.f(), description = option.description, content = option.content)
                        is RadioOption.ToggleOption -> ControlContainerLarge(text = option.label, icon = option.iconRes, value = isSelected, loading = option.loading, subtitle = option.description, enabled = option.enabled, onChange = { selectOption(onOptionSelected, option) }) { ControlSwitch.switchControl(isSelected, { selectOption(onOptionSelected, option) }, enabled = option.enabled) }
                        is RadioOption.SwitchOption -> ControlContainerSmall(value = isSelected, icon = option.iconRes, loading = option.loading, enabled = option.enabled, onChange = { selectOption(onOptionSelected, option) }) { RadioButton2.showRadioButton(option.label, isSelected, { onOptionSelected(option) }, Modifier.fillMaxWidth(), enabled = option.enabled, description = option.description) }
                        else -> {}
                    }
                }
            }
        }
    }
}

/**
 * Passes the option to the callback unchanged.
 */
private fun <T> selectOption(onOptionSelected: (RadioOption<T>) -> Unit, option: RadioOption<T>) {
    onOptionSelected(option)
}
