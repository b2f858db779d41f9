/*
 * A preference that draws its row with the Compose IconPreferenceRow, passing it the title,
 * summary, icon, colour, checked state and label. These values come from XML attributes in init
 * and can be changed later through the setters. Each setter calls notifyChanged, so the row is
 * rebound and shows the new value. Construction fails if no prevIconId attribute is given, and
 * binding fails if the layout has no ComposeView with the expected id.
 */
package de.zalriza.android.adc.preferences.screen

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.ComposeView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import compat.ColorResolver
import designsystem.ComposeContainer
import preferenceitems.IconPreferenceRow
import app.settings.ui.ColorResourceIds
import app.settings.ui.IdRes
import app.settings.ui.StyleableRes

class IconPreference(context: Context, attrs: AttributeSet? = null) : Preference(context, attrs) {

  private val layoutId = IdRes.composeView
  private val styleable = StyleableRes.iconPreferenceAttrs

  var prevIconId: Int = 0
    set(value) {
      field = value
      notifyChanged()
    }
  var checked: Boolean = false
    set(value) {
      field = value
      notifyChanged()
    }
  var iconColor: Int = 4146764
    set(value) {
      field = value
      notifyChanged()
    }
  var iconLabel: String = ""
    set(value) {
      field = value
      notifyChanged()
    }

  init {
    // This colour is used for the icon when the XML sets no icon colour.
    val defaultColor = ColorResolver.getColor(context, ColorResourceIds.secondColor)
    context.obtainStyledAttributes(attrs, styleable).apply {
      prevIconId = getResourceId(StyleableRes.prevIconIdAttr, 0)
      iconColor = getColor(StyleableRes.iconColorAttr, defaultColor)
      checked = getBoolean(StyleableRes.checkedAttr, false)
      iconLabel = getString(StyleableRes.iconLabelAttr) ?: ""
      recycle()
    }
    // getResourceId returns 0 when the attribute is absent, so 0 means no icon was configured, and
    // require then throws IllegalArgumentException.
    require(prevIconId != 0) { "IconPreference without app:prevIconId element" }
  }

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    // The ComposeView must come from the preference's layout; without it the row has nothing to
    // draw into, so binding throws.
    val composeView = holder.itemView.findViewById<ComposeView>(layoutId)
        ?: throw IllegalArgumentException("IconPreference without app:layout element")

    composeView.setContent {
      ComposeContainer {
        // The summary is optional and is passed as null when unset.
        IconPreferenceRow(
            title = title.toString(),
            text = summary?.toString(),
            prevIconId = prevIconId,
            iconColor = iconColor,
            checked = checked,
            iconLabel = iconLabel,
            onClick = { onPreferenceClickListener?.onPreferenceClick(this@IconPreference) },
        )
      }
    }
  }
}
