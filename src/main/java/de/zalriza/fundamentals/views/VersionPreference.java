/*
 * Preference that builds its summary text when constructed: the app's version name from the
 * package manager, followed by two fixed lines from string resources, joined by newlines.
 */
package de.zalriza.fundamentals.views;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

import androidx.preference.Preference;

import de.zalriza.fundamentals.StringRes;
import de.zalriza.fundamentals.logger.Log;

public class VersionPreference extends Preference {

  public VersionPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    updateVersionSummary(context);
  }

  public VersionPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    updateVersionSummary(context);
  }

  private void updateVersionSummary(Context context) {
    PackageInfo packageInfo = null;
    try {
      // Looks up this app's own package, passing 0 so no extra package data is requested.
      packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Log.logException(e);
    }
    String versionText = p().
      getString(StringRes.version_format, packageInfo != null ? packageInfo.versionName : "");

    // The version line and the two resource lines are joined with a newline before each added
    // line, making three lines.
    versionText = versionText +
      "\n" +
      p().getString(StringRes.version_summary_line_2) +
      "\n" +
      p().getString(StringRes.version_summary_line_3);

    A0(versionText);

  }
}
