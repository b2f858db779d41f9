/*
 * Builds the text rows of a settings screen from shared title, body and caption pieces styled by
 * AppTheme. settingTextItem stacks settingTitle over settingBody in a full-width column and can be
 * made clickable. The body and the plain caption share one rule: null or empty text becomes the
 * missing-value placeholder string. settingStateCaption gets its wording and color from the
 * connection-status helpers.
 */
package app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.settings.ui.StringRes
import preferences.model.ConnectionStatus
import preferences.model.ConnectionViewState
import preferences.model.getConnectionStatusText
import preferences.model.getConnectionStatusTextColor
import theme.AppTheme

@Composable
fun settingBody(text: String?, icon: Int? = null) {
    // Missing or empty text is shown as a placeholder string
    val text = if (text.isNullOrEmpty()) stringResource(StringRes.missingValue) else text

    Row(
        modifier = Modifier.padding(end = AppTheme.spacing.verticalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body
        )
        // icon is a drawable resource id for painterResource; with a null content description,
        // screen readers skip the image.
        if (icon != null) {
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(icon),
                contentDescription = null
            )
        }
    }
}

@Composable
fun settingCaption(text: String?) {
    Text(
        text = if (text.isNullOrEmpty()) stringResource(StringRes.missingValue) else text,
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.caption
    )
}

@Composable
fun settingStateCaption(telbeViaConnectionStatus: ConnectionStatus, viewState: ConnectionViewState) {
    Text(
        text = getConnectionStatusText(telbeViaConnectionStatus, viewState.name, viewState.isActive),
        color = getConnectionStatusTextColor(telbeViaConnectionStatus),
        style = AppTheme.typography.caption
    )
}

@Composable
fun settingTextItem(
    title: String,
    text: String? = "",
    icon: Int? = null,
    onClick: (() -> Unit)? = null
) {
    // clickable comes before padding, so the whole padded area takes touches. When onClick is
    // null, the item does not respond to clicks.
    Column (
        modifier = Modifier.fillMaxWidth()
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(
                horizontal = AppTheme.spacing.horizontalPadding,
                vertical = AppTheme.spacing.verticalPadding
            ),
    ) {
        settingTitle(title)
        // With the default text of "", the body shows the missing-value placeholder and not an
        // empty line.
        settingBody(text, icon)
    }
}

@Composable
fun settingTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = title,
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.title
    )
}
