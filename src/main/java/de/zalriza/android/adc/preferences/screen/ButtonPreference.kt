/*
 * A preference whose row is drawn in Compose as an optional indented divider above a setting
 * button. Icon type, icon resource and alignment are read from XML attributes in init. Each setter
 * calls notifyChanged so the list rebinds the row, and onBindViewHolder then sets fresh content on
 * the ComposeView with the current values. A tap on the button is passed to the preference's click
 * listener, if one is set.
 */
package de.zalriza.android.adc.preferences.screen

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.settings.HorizontalDivider
import components.settingButton
import designsystem.AppTheme
import designsystem.ComposeContainer
import padding.PaddingStyle
import app.settings.ui.IdRes
import app.settings.ui.StyleableRes

class ButtonPreference(context: Context, attrs: AttributeSet? = null) : Preference(context, attrs) {

  var iconType: PaddingStyle = PaddingStyle.None
    set(value) {
      field = value
      notifyChanged()
    }
  var iconResId: Int? = 0
    set(value) {
      field = value
      notifyChanged()
    }
  var modifier: Alignment = Alignment.h()
    set(value) {
      field = value
      notifyChanged()
    }

  init {
    context.obtainStyledAttributes(attrs, StyleableRes.buttonPreferenceAttrs).apply {
      // The icon type attribute is an ordinal into PaddingStyle; when it is absent, 0 selects the
      // first constant.
      getInt(StyleableRes.iconTypeAttr, 0).let { iconType = PaddingStyle.values()[it] }
      iconResId = getResourceId(StyleableRes.iconResIdAttr, 0)
      // Values 0 and 2 each pick their own alignment; an absent attribute counts as 0, and any
      // other value falls to the else branch.
      getInt(StyleableRes.alignmentAttr, 0).let {
        modifier = when (it) {
          0 -> Alignment.h()
          2 -> Alignment.f()
          else -> Alignment.e()
        }
      }
      // A missing icon resource means the button has no icon
      iconResId?.let { if (it <= 0) iconResId = null }
      recycle()
    }
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    val view = holder.itemView
    view.findViewById<ComposeView>(IdRes.composeView).setContent {
      ComposeContainer {
        Column(
            modifier = Modifier.background(color = AppTheme.colors.pageBackground),
            verticalArrangement = Arrangement.i(),
            horizontalAlignment = Alignment.k(),
        ) {

          // A divider is drawn only when the icon type is not None and has a start padding
          // dimension.
          if (iconType != PaddingStyle.None) {
            iconType.startPaddingDimen?.let { dimen ->
              val start = view.resources.getDimension(dimen) / view.resources.displayMetrics.density
              HorizontalDivider(
                  startIndent = start.dp,
              )
            }
          }

          // The button reads title, icon, alignment and enabled state at bind time, so later
          // changes show only after a rebind.
          settingButton(
              text = title.toString(),
              icon = iconResId,
              alignment = modifier,
              onClick = { onPreferenceClickListener?.onPreferenceClick(this@ButtonPreference) },
              enabled = isEnabled,
          )

        }
      }
    }
  }
}
