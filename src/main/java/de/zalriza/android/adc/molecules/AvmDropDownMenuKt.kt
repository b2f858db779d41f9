/*
 * Builds a dropdown out of a read-only Material TextField that sits above a DropdownMenu, and a
 * private modifier caps the menu's height to the visible screen. A press on the field, focus
 * reaching the field and the trailing icon all write one saveable expanded flag. That flag sets
 * whether the menu is shown and which arrow icon is drawn. The field records its own size on every
 * layout so the menu can match its width. Choosing an item closes the menu, puts the item's text
 * in the field and passes its index to the caller.
 */
package de.zalriza.android.adc.molecules

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import theme.AppTheme

/**
 *  Read-only text field that opens a drop down menu of [menuItems].
 *
 *  An example use:
 *  ```
 *      @PreviewLightDark
 *      @Composable
 *      private fun Preview() {
 *          AvmTheme {
 *              Surface {
 *                  val topics = listOf("Das", "ist", "ein", "Dropdown", "menu")
 *                  var selectedIndex by rememberSaveable {
 *                      mutableStateOf<Int?>(null)
 *                  }
 *
 *                  Column {
 *                      AvmDropDownMenu(
 *                          menuItems = topics,
 *                          onMenuItemSelected = { optionIndex ->
 *                              selectedIndex = optionIndex
 *                          },
 *                          text = "this is a dropdown menu",
 *                          label = "dropdown menu",
 *                          selectedIndex = selectedIndex,
 *                      )
 *                  }
 *              }
 *          }
 *      }
 *  ```
 *
 * @param menuItems - provides the items which will be listed
 * @param onMenuItemSelected - is called if an item of the drop down menu is selected
 * @param text - placeholder of the text field, shown while no item is selected
 * @param selectedIndex - index of the preselected item of the [menuItems] otherwise leave it empty
 * @param label - label of the text field
 */
@Composable
fun AvmDropDownMenu(
    modifier: Modifier = Modifier,
    menuItems: List<String>,
    onMenuItemSelected: (Int) -> Unit,
    text: String? = null,
    selectedIndex: Int? = null,
    label: String? = null,
) {
    // Turns the preselected index into its text. An index outside the list gives null instead of
    // throwing, so index 7 in a five-item list leaves the field empty.
    val selectedText: String? = selectedIndex?.let { menuItems.getOrNull(it) }
    // A blank label becomes null, so the TextField gets no label slot at all rather than an empty
    // one.
    val dropDownLabel: String? = label?.takeIf { it.isNotBlank() }
    val labelContent: (@Composable () -> Unit)? = dropDownLabel?.let {
        { Text(text = it) }
    }
    // The placeholder follows the same rule: blank or null text means no placeholder slot.
    val helperTextContent: (@Composable () -> Unit)? =
        text?.takeIf { it.isNotBlank() }?.let {
            { Text(text = it) }
        }

    Column(modifier = modifier.fillMaxWidth()) {
        // The initial value is read only on the first composition and then restored from saved
        // state. After that the text changes only through item clicks, because the field is
        // read-only.
        val selectedTextState = rememberSaveable { mutableStateOf(selectedText ?: "") }
        val dropDownMenuExpanded = rememberSaveable { mutableStateOf(false) }
        // This is not saved, because onGloballyPositioned fills it in after every layout. After a
        // restore the size stays Size.Zero only until the first layout.
        val anchorSize = remember { mutableStateOf(Size.Zero) }
        val focusRequester = remember { FocusRequester() }

        // Restarts whenever the flag changes and asks for focus only when the flag turns true.
        // This way, opening the menu with the icon also focuses the field.
        LaunchedEffect(dropDownMenuExpanded.value) {
            if (dropDownMenuExpanded.value) {
                focusRequester.requestFocus()
            }
        }

        val textFieldColors = TextFieldDefaults.textFieldColors(
            textColor = AppTheme.colors.onSurface,
            placeholderColor = AppTheme.colors.placeholder,
            unfocusedIndicatorColor = AppTheme.colors.onSurface,
        )

        // A press on the read-only text field opens the menu
        val interactionSource = remember { MutableInteractionSource() }

        // The key is remembered and never changes, so this collector runs for as long as the
        // composable is shown. It turns each press on the read-only field into opening the menu.
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { interaction ->
                if (interaction is PressInteraction.Press) {
                    dropDownMenuExpanded.value = true
                    focusRequester.requestFocus()
                }
            }
        }

        TextField(
            value = selectedTextState.value,
            onValueChange = { selectedTextState.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { anchorSize.value = it.size.toSize() }
                .onFocusChanged {
                    // Focus gained in any other way, such as keyboard navigation, also opens the
                    // menu. Losing focus does not close it. Only dismissal, the icon or an item
                    // click close it.
                    if (it.isFocused) {
                        dropDownMenuExpanded.value = true
                    }
                }
                .focusRequester(focusRequester),
            readOnly = true,
            label = labelContent,
            placeholder = helperTextContent,
            trailingIcon = {
                val iconId = if (dropDownMenuExpanded.value) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                IconButton(onClick = {
                    dropDownMenuExpanded.value = !dropDownMenuExpanded.value
                    focusRequester.requestFocus()
                }) {
                    Icon(
                        painter = painterResource(id = iconId),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = AppTheme.colors.onSurface,
                    )
                }
            },
            singleLine = true,
            interactionSource = interactionSource,
            colors = textFieldColors,
        )

        // The anchor width in pixels is converted to dp with the current density, so 1080 px at
        // density 3 gives 360.dp.
        DropdownMenu(
            expanded = dropDownMenuExpanded.value,
            onDismissRequest = { dropDownMenuExpanded.value = false },
            modifier = Modifier
                .safeDrawingHeightLimit()
                .width(with(LocalDensity.current) { anchorSize.value.width.toDp() }),
        ) {
            // The index reported is the item's position in menuItems. The field text is set here
            // before the callback runs, so it shows the choice even if the caller keeps no state.
            menuItems.forEachIndexed { index, colorOption ->
                DropdownMenuItem(onClick = {
                    dropDownMenuExpanded.value = false
                    selectedTextState.value = colorOption
                    onMenuItemSelected(index)
                }) {
                    Text(colorOption, color = AppTheme.colors.onSurface)
                }
            }
        }
    }
}

/**
 * Limits the height to the screen height without the top and bottom safe drawing insets.
 */
@Composable
private fun Modifier.safeDrawingHeightLimit(): Modifier {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // The screen height is converted to pixels so the inset values, which are returned in pixels,
    // can be subtracted in the same unit.
    val screenHeight = with(density) {
        configuration.screenHeightDp.dp.toPx()
    }
    // This sets only an upper bound, so a short menu stays short. For example, an 800dp screen at
    // density 2 is 1600 px. Taking away 48 px at the top and 96 px at the bottom leaves 1456 px,
    // which is a 728dp maximum.
    return heightIn(
        max = with(density) {
            (screenHeight - WindowInsets.safeDrawing.getTop(this) - WindowInsets.safeDrawing.getBottom(this)).toDp()
        },
    )
}
