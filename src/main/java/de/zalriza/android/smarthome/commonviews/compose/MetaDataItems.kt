/*
 * Composable rows for a metadata list, each filling the width on the theme background: a plain
 * header, a header with an optional info line and button, a name row with a rename button, a text
 * row with optional trailing content and info line, and a text row with one action button. Inside
 * the rows, weight(1f) gives the text all width the trailing element leaves free, and
 * alignByBaseline lines the text up with the buttons. Only the rename row holds state: the line
 * count of the name, kept across recreation by rememberSaveable.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import resources.R
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsBody2SemiBold
import textviews.FdsBodyText
import textviews.TextColors
import theme.AppTheme

@Composable
fun MetaDataHeaderEntry(text: String) {
    // Single line, so a long header is cut rather than wrapped.
    FdsBody2SemiBold(
        text = text,
        modifier = Modifier.fillMaxWidth().background(AppTheme.colors.background),
        padding = PaddingValues(AppTheme.spacing.s),
        maxLines = 1,
    )
}

@Composable
fun MetaDataHeaderWithButtonEntry(
    headerText: String,
    buttonText: String,
    compact: Boolean = true,
    infoText: String? = null,
    onButtonClicked: () -> Unit,
) {
    // Null and "" both give false, so an empty info text draws nothing.
    val showInfo = !infoText.isNullOrEmpty()

    Row(
        Modifier.fillMaxWidth().background(AppTheme.colors.background).padding(start = AppTheme.spacing.s),
    ) {
        // Weight 1 lets the column take the width the button leaves, so a long header is cut at
        // one line instead of pushing the button away.
        Column(modifier = Modifier.weight(1f).alignByBaseline()) {
            if (!compact) {
                Spacer(modifier = Modifier.height(AppTheme.spacing.s))
            }
            FdsBody2SemiBold(headerText, padding = PaddingValues(), textAlign = TextAlign.Start, maxLines = 1)
            // Exactly one bottom gap of spacing s is drawn, either here or after the info line, so
            // the column always ends with the same space.
            if (!showInfo) {
                Spacer(modifier = Modifier.height(AppTheme.spacing.s))
            }

            if (showInfo) {
                Spacer(modifier = Modifier.height(2.dp))
                // showInfo has already ruled out null here.
                FdsBody2Regular(
                    infoText!!,
                    padding = PaddingValues(),
                    color = TextColors.Default.secondary,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(AppTheme.spacing.s))
            }
        }
        // Without compact no button is drawn at all, only a right gap, so buttonText and
        // onButtonClicked go unused.
        if (compact) {
            AvmButton(modifier = Modifier.alignByBaseline(), buttonType = ButtonStyle.TERTIARY, text = buttonText, onClick = onButtonClicked)
        } else {
            Spacer(modifier = Modifier.width(AppTheme.spacing.s))
        }
    }
}

@Composable
fun MetaDataRenameEntry(
    name: String,
    onOpenRenameDialogClicked: () -> Unit,
) {
    // Starts at 1 so the extra spacer stays hidden until the first layout reports more lines.
    val countState = rememberSaveable { mutableIntStateOf(1) }
    Row(
        Modifier.fillMaxWidth().background(AppTheme.colors.background),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            Modifier.weight(1f).alignByBaseline(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FdsBodyText(
                stringResource(R.string.name_label),
                Modifier.alignByBaseline(),
                PaddingValues(start = AppTheme.spacing.s, end = AppTheme.spacing.m),
            )
            // Each layout writes the line count into state. A change recomposes the entry, so a
            // name wrapping to 3 lines sets 3 and adds the spacer, and shrinking back to 1 removes
            // it.
            Text(
                text = name,
                modifier = Modifier.weight(1f).alignByBaseline(),
                color = AppTheme.colors.primaryText,
                onTextLayout = { textLayoutResult -> countState.intValue = textLayoutResult.lineCount },
                style = AppTheme.typography.body,
            )
        }
        AvmButton(modifier = Modifier.alignByBaseline(), buttonType = ButtonStyle.TERTIARY, text = stringResource(R.string.rename), onClick = onOpenRenameDialogClicked)
    }

    // Separates the entry once the name wraps onto several lines
    if (countState.intValue > 1) {
        // Drawn outside the Row, so it lands below the row in the caller's layout.
        Spacer(modifier = Modifier.height(AppTheme.spacing.xs).fillMaxWidth().background(AppTheme.colors.background))
    }
}

@Composable
fun MetaDataTextEntry(
    text: String,
    infoText: String? = null,
    onClick: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    val onClickActive = onClick != null

    // Background comes before padding, so the padded border is coloured too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .conditional(onClickActive) { clickable { onClick?.invoke() } }
            .padding(horizontal = AppTheme.spacing.s, vertical = AppTheme.spacing.xs),
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The text takes the width left after the trailing content.
            FdsBodyText(text, Modifier.weight(1f), PaddingValues())
            if (content != null) {
                Spacer(modifier = Modifier.width(AppTheme.spacing.xs))
                content()
            }
        }
        // Only null is skipped here. An empty string still draws the 2dp gap and an empty line.
        if (infoText != null) {
            Spacer(modifier = Modifier.height(2.dp))
            FdsBody2Regular(infoText, padding = PaddingValues(), color = AppTheme.colors.secondaryText)
        }
    }
}

@Composable
fun MetaDataWithActionEntry(
    text: String,
    actionName: String,
    onActionClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(AppTheme.colors.background),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The inner row gets all width the action button leaves, and the label shares its baseline
        // with the button.
        Row(
            modifier = Modifier.weight(1f).alignByBaseline(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FdsBodyText(
                text,
                Modifier.alignByBaseline(),
                PaddingValues(start = AppTheme.spacing.s, end = AppTheme.spacing.m),
            )
        }
        AvmButton(modifier = Modifier.alignByBaseline(), buttonType = ButtonStyle.TERTIARY, text = actionName, onClick = onActionClicked)
    }
}
