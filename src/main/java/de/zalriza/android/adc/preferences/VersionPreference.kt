/*
 * Shows the app version as the preference summary, built once when the preference is created. The
 * summary is three string resources joined by line breaks.
 */
package de.zalriza.android.adc.preferences

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.AttributeSet
import androidx.preference.Preference
import app.settings.ui.StringRes

class VersionPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {

  init {
    loadVersionSummary(context)
  }

  private fun loadVersionSummary(context: Context) {
    // If the package manager cannot find this package, info is null and the version text gets an
    // empty string as its argument.
    val info: PackageInfo? = try {
      context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
      null
    }
    summary = """
            ${this.context.getString(StringRes.versionText, if (info != null) info.versionName else "")}
            ${this.context.getString(StringRes.versionDetails)}
            ${this.context.getString(StringRes.versionNotice)}
            """.trimIndent()
  }

}
