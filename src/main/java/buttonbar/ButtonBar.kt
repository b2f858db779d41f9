/*
 * Declares the sealed hierarchy of button-bar styles and the composable row that lays out a bar's
 * buttons.
 */
package buttonbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Where a button bar sits and how its buttons are laid out. */
sealed class ButtonBarStyle {
    /**
     * The nested sealed classes turn each style into a path such as Bottom.Buttons.Standard, so a
     * when over ButtonBarStyle can match a whole group or a single object.
     */
    sealed class Bottom : ButtonBarStyle() {
        sealed class Buttons : Bottom() {
            object Standard : Buttons()
        }
    }
    sealed class Fixed : ButtonBarStyle() {
        sealed class Buttons : Fixed() {
            object Single : Buttons()
        }
    }
}

/** A bar of buttons side by side, spread over the full width. */
@Composable
fun ButtonBar(
    style: ButtonBarStyle,
    backgroundColor: Color,
    content: @Composable RowScope.() -> Unit
) {
    // The 16 dp padding shrinks the content width, and CenterHorizontally with 16 dp spacing packs
    // the buttons in the middle. For example, a 400 dp bar leaves 368 dp, and two 100 dp buttons
    // plus the 16 dp gap use 216 dp, leaving 76 dp on each side.
    Row(
        modifier = Modifier.fillMaxWidth().background(backgroundColor).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
