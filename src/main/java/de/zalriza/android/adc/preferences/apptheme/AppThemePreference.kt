/*
 * A settings entry with a fixed title and summary that opens the theme chooser dialog when tapped.
 */
package de.zalriza.android.adc.preferences.apptheme

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import app.settings.ui.StringRes
import app.settings.theme.ThemeDialogFragment

class AppThemePreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {

  init {
    setTitle(StringRes.appThemeTitle)
    setSummary(StringRes.appThemeSummary)
    isIconSpaceReserved = false
  }

  override fun onClick() {
    super.onClick()
    // The context must be a FragmentActivity. The dialog is shown on its support fragment manager
    // under a fixed tag.
    val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
    ThemeDialogFragment().show(supportFragmentManager, "AppThemeChooserDialogFragment")
  }

}
