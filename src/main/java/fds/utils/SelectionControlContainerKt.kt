/*
 * Lays out a selection control that the caller supplies as content, beside a label and an optional
 * secondary line, in one of two arrangements: label first with the control at the row's end, or
 * control first with the text after it. The public entry replaces newlines in both texts with
 * spaces and then picks a private layout from the alignment value. Both layouts make the whole
 * area clickable and pass the inverse of checked to onCheckedChange. The caller owns the checked
 * state and must pass the new value back in. When disabled, the click is turned off and both texts
 * use the disabled colour.
 */
package fds.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fds.textviews.FdsBody2Regular
import fds.textviews.FdsTextViewUtils
import fds.textviews.TextBody
import androidx.compose.ui.text.style.TextAlign
import theme.AppTheme

/**
 * Top padding on the box that holds the control in both layouts, which moves the control down from
 * the top of the first text line.
 */
private val ControlSpacing = 4.dp

@Composable
fun ControlsSelectionContainer(
  text: String,
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit,
  spacing: Dp,
  modifier: Modifier = Modifier,
  secondaryText: String? = null,
  style: TextAlign = TextAlign.End,
  enabled: Boolean = true,
  content: @Composable () -> Unit
) {
  // A label of "Wi-Fi\nscan" becomes "Wi-Fi scan", so line breaks in the label come only from
  // wrapping.
  val textStripped = text.replace('\n', ' ')
  val secondaryStripped = secondaryText?.replace('\n', ' ')
  // Compares the given style with the default, TextAlign.End. When they match, the label goes
  // first and the control sits at the end of the row. Any other style falls to ControlThenText.
  if (style == TextAlign.End) {
    TextThenControl(
      textStripped,
      checked,
      onCheckedChange,
      enabled,
      spacing,
      modifier,
      secondaryStripped,
        content = content
    )
  } else {
    ControlThenText(
      textStripped,
      checked,
      onCheckedChange,
      enabled,
      spacing,
      modifier,
      secondaryStripped,
        content = content
    )
  }
}

@Composable
private fun TextThenControl(
  text: String,
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit,
  enabled: Boolean,
  spacing: Dp,
  modifier: Modifier = Modifier,
  secondaryText: String? = null,
  content: @Composable () -> Unit
) {
  // The clickable comes before the caller's modifier, so any padding the caller passes lies inside
  // the tappable area.
  Column(
    modifier = Modifier
      .clickable(enabled = enabled) {
        // Only the toggled value is reported and nothing is stored here, so the control keeps its
        // look until the caller recomposes with the new checked value.
        onCheckedChange(!checked)
      }
      .then(modifier.height(IntrinsicSize.Max)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
      // weight(1f) gives the label all the width left after the spacer and the control. A long
      // label then wraps instead of pushing the control off the row.
      TextBody(
          text,
          color = if (enabled) {
            FdsTextViewUtils.Defaults.defaultTextColor()
          } else {
            FdsTextViewUtils.Defaults.disabledTextColor()
          },
          modifier = Modifier.weight(1f))
      Spacer(modifier = Modifier.width(spacing))
      Box(
        modifier = Modifier.padding(top = ControlSpacing),
        contentAlignment = Alignment.Center
      ) {
        content()
      }
    }
    // The secondary line sits below the whole row at full width, so it runs under both the label
    // and the control.
    if (secondaryText != null) {
      FdsBody2Regular(text = secondaryText,
          color = if (enabled) {
            FdsTextViewUtils.Defaults.subTextColor()
          } else {
            FdsTextViewUtils.Defaults.disabledTextColor()
          },
          modifier = Modifier.fillMaxWidth(),
          padding = PaddingValues(
              top = AppTheme.dimensions.textPaddingTop,
              bottom = AppTheme.dimensions.textPaddingBottom
          ))
    }
  }
}

@Composable
private fun ControlThenText(
  text: String,
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit,
  enabled: Boolean,
  spacing: Dp,
  modifier: Modifier = Modifier,
  secondaryText: String? = null,
  content: @Composable () -> Unit
) {
  Row(
    modifier = Modifier
      .clickable(enabled = enabled) {
        onCheckedChange(!checked)
      }
      .then(modifier.height(IntrinsicSize.Max)),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    Box(
        modifier = Modifier.padding(top = ControlSpacing),
      contentAlignment = Alignment.Center
    ) {
      content()
    }
    // Here the gap is start padding on the text column, while TextThenControl uses a Spacer.
    Column(
      modifier = Modifier.padding(start = spacing),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      TextBody(
        text,
          color = if (enabled) {
            FdsTextViewUtils.Defaults.defaultTextColor()
          } else {
            FdsTextViewUtils.Defaults.disabledTextColor()
          }
      )
      // The secondary line stays inside the text column, so it lines up with the label's start
      // edge and not under the control.
      if (secondaryText != null) {
          FdsBody2Regular(text = secondaryText,
              color = if (enabled) {
                FdsTextViewUtils.Defaults.subTextColor()
              } else {
                FdsTextViewUtils.Defaults.disabledTextColor()
              },
              padding = PaddingValues(
              top = AppTheme.dimensions.textPaddingTop,
              bottom = AppTheme.dimensions.textPaddingBottom
              )
          )
      }
    }
  }
}
