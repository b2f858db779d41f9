/*
 * Draws one Compose button from several optional parameters that overlap. It first reduces the
 * alias parameters to a single label, a single style and a single loading flag. It then builds one
 * row content and hands it to the Material3 button kind that the style selects, so icons, label
 * and spinner look the same in every kind. Clicks go straight to onClick whenever the button is
 * clickable.
 */
package de.zalriza.android.adc.fds.molecules.controls.button

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** The design system's button styles under the name the newer screens use. */
typealias ButtonStyle2 = de.zalriza.android.adc.molecules.ButtonStyle

/**
 * A design-system button: filled for the primary styles, outlined for secondary, text-only for the
 * tertiary ones; destructive styles use the error colour. While [isLoading] (or [showProgress]) it
 * shows a progress indicator instead of the label and takes no clicks.
 */
@Composable
fun FdsButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    label: String? = null,
    caption: String? = null,
    title: String? = null,
    style: ButtonStyle2? = null,
    buttonStyle: ButtonStyle2? = null,
    buttonStyle2: ButtonStyle2? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    showProgress: Boolean = false,
    icon: Int? = null,
    trailingIcon: Int? = null,
    textAlign: TextAlign? = null,
    typography: TextStyle? = null,
    alignment: Alignment.Horizontal? = null,
    fillMaxWidth: Boolean = false,
    appearance: Any? = null,
    onClick: () -> Unit
) {
    // The first non-null of the four text parameters wins: for example, text = null and label =
    // "Save" shows "Save", and if all four are null the label is empty.
    val shownText = text ?: label ?: caption ?: title ?: ""
    // The first non-null style wins in the same way, and the default is PRIMARY when none is
    // given.
    val kind = style ?: buttonStyle ?: buttonStyle2 ?: ButtonStyle2.PRIMARY
    // Either flag alone is enough to turn on loading.
    val loading = isLoading || showProgress
    // Only these two styles count as destructive; they change the colour, not the kind of button.
    val destructive = kind == ButtonStyle2.PRIMARY_DESTRUCTIVE || kind == ButtonStyle2.TERTIARY_DESTRUCTIVE
    val sized = if (fillMaxWidth) modifier.fillMaxWidth() else modifier
    // While loading, the row holds a 20 dp spinner; otherwise it holds an optional leading icon,
    // the label and an optional trailing icon, each icon kept 8 dp from the label.
    val content: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (loading) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                icon?.let {
                    Icon(painterResource(it), contentDescription = null, Modifier.size(20.dp))
                    Spacer(Modifier.width(8.dp))
                }
                Text(shownText, textAlign = textAlign, style = typography ?: AppTheme.typography.button)
                trailingIcon?.let {
                    Spacer(Modifier.width(8.dp))
                    Icon(painterResource(it), contentDescription = null, Modifier.size(20.dp))
                }
            }
        }
    }
    // Loading disables the button just as enabled = false does, so a tap while loading does not
    // reach onClick.
    val clickable = enabled && !loading
    // PRIMARY, PRIMARY_DESTRUCTIVE and GRADIENT share the filled button, and GRADIENT gets the
    // plain primary colour; TERTIARY, TERTIARY_DESTRUCTIVE and TERTIARY_NO_PADDING fall through to
    // the text button.
    when (kind) {
        ButtonStyle2.PRIMARY, ButtonStyle2.PRIMARY_DESTRUCTIVE, ButtonStyle2.GRADIENT -> Button(
            onClick = onClick,
            modifier = sized,
            enabled = clickable,
            colors = ButtonDefaults.buttonColors(
                containerColor = if (destructive) AppTheme.colors.destructive else AppTheme.colors.primary,
                contentColor = AppTheme.colors.onPrimary
            )
        ) { content() }
        // The outlined button keeps Material3's default colours.
        ButtonStyle2.SECONDARY -> OutlinedButton(onClick = onClick, modifier = sized, enabled = clickable) { content() }
        else -> TextButton(
            onClick = onClick,
            modifier = sized,
            enabled = clickable,
            colors = ButtonDefaults.textButtonColors(
                contentColor = if (destructive) AppTheme.colors.destructive else AppTheme.colors.primary
            )
        ) { content() }
    }
}
