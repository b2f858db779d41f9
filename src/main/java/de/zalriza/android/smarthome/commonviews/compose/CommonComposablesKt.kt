package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** The thin line between the entries of a section. */
@Composable
fun sectionDivider(modifier: Modifier = Modifier) = Divider(modifier = modifier)

/** A list divider (same line as [sectionDivider]). */
@Composable
fun ListDivider(modifier: Modifier = Modifier) = Divider(modifier = modifier)

/** A divider in the light grey of the hint pages. */
@Composable
fun GrayDivider(modifier: Modifier = Modifier) = Divider(modifier = modifier, color = AppTheme.colors.line)

@Composable
fun Divider(modifier: Modifier = Modifier, color: Color = AppTheme.colors.divider, thickness: Dp = 1.dp) =
    HorizontalDivider(modifier = modifier, thickness = thickness, color = color)

/** The header line above a section; the text comes as [title], [text] or [header]. */
@Composable
fun sectionHeader(
    modifier: Modifier = Modifier,
    title: String? = null,
    text: String? = null,
    header: String? = null
) {
    Text(
        text = title ?: text ?: header ?: "",
        modifier = modifier.padding(PaddingValues(horizontal = AppTheme.spacing.s, vertical = AppTheme.spacing.xs)),
        style = AppTheme.typography.body2SemiBold,
        color = AppTheme.colors.secondaryText,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/** The header entry of a meta-data list, with an optional value and action. */
@Composable
fun metaDataHeaderEntry(title: String, value: String? = null, onClick: (() -> Unit)? = null) =
    metaDataTextEntry(title = title, value = value, onClick = onClick)

/** A meta-data header with a button at its end (the button takes [onClick] or [onButtonClick]). */
@Composable
fun metaDataHeaderWithButtonEntry(
    title: String,
    subtitle: String? = null,
    isEnabled: Boolean = true,
    buttonText: String,
    onClick: (() -> Unit)? = null,
    onButtonClick: (() -> Unit)? = null
) {
    Row(
        Modifier.fillMaxWidth().background(AppTheme.colors.background).padding(start = AppTheme.spacing.s),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(title, style = AppTheme.typography.body2SemiBold, color = AppTheme.colors.text)
            subtitle?.let { Text(it, style = AppTheme.typography.body2Regular, color = AppTheme.colors.secondaryText) }
        }
        TextButton(onClick = { (onClick ?: onButtonClick)?.invoke() }, enabled = isEnabled) { Text(buttonText) }
    }
}

/**
 * One entry of a meta-data list: the label (any of [title], [text], [main], [labelText]), an optional
 * value or subtitle under it and an optional element at its end. The entry is clickable when any of
 * the click handlers is given.
 */
@Composable
fun metaDataTextEntry(
    title: String? = null,
    text: String? = null,
    main: String? = null,
    labelText: String? = null,
    value: String? = null,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    onEntryClick: (() -> Unit)? = null,
    onClickAction: (() -> Unit)? = null,
    action: (() -> Unit)? = null,
    rightCustomElement: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null
) {
    val click = onClick ?: onEntryClick ?: onClickAction ?: action
    val end = rightCustomElement ?: content
    Row(
        Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .then(if (click != null) Modifier.clickable { click() } else Modifier)
            .padding(horizontal = AppTheme.spacing.s, vertical = AppTheme.spacing.xs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(title ?: text ?: main ?: labelText ?: "", style = AppTheme.typography.body, color = AppTheme.colors.text)
            (value ?: subtitle)?.let {
                Text(it, style = AppTheme.typography.body2Regular, color = AppTheme.colors.secondaryText)
            }
        }
        if (end != null) {
            Spacer(Modifier.width(AppTheme.spacing.xs))
            end()
        }
    }
}

/** The app's switch in its own colours. */
@Composable
fun greenSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = AppTheme.colors.switchThumbChecked,
            checkedTrackColor = AppTheme.colors.switchTrackChecked,
            uncheckedThumbColor = AppTheme.colors.switchThumbUnchecked,
            uncheckedTrackColor = AppTheme.colors.switchTrackUnchecked
        )
    )
}

/** A transparent layer over a field that takes its taps (while [enabled]). */
@Composable
fun BoxScope.ClickableOverlay(enabled: Boolean = true, onClick: () -> Unit) {
    Box(Modifier.matchParentSize().then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier))
}

/**
 * A dialog with a title, a message with [content] below it, and confirm and dismiss buttons; confirm
 * is enabled only while [isConfirmEnabled].
 */
@Composable
fun alertDialog(
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    confirmText: String,
    title: String,
    message: String,
    dismissText: String,
    isConfirmEnabled: Boolean = true,
    content: @Composable () -> Unit = {}
) = androidx.compose.material3.AlertDialog(
    onDismissRequest = onDismissRequest,
    confirmButton = { TextButton(onClick = onConfirm, enabled = isConfirmEnabled) { Text(confirmText) } },
    dismissButton = { TextButton(onClick = onDismissRequest) { Text(dismissText) } },
    title = { Text(title) },
    text = {
        Column {
            Text(message)
            content()
        }
    }
)

/** The header line of a meta-data list. */
@Composable
fun metaDataHeader(title: String) = sectionHeader(title = title)
