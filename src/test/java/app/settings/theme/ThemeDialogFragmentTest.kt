package app.settings.theme

import android.app.Application
import android.os.Looper
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.settings.ui.IdRes
import app.theme.ThemePreferences
import de.zalriza.android.adc.preferences.apptheme.AppThemePreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeDialogFragmentTest {

    @After
    fun resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun choosingDarkInTheThemePreferenceSwitchesNightModeAndStoresIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        AppThemePreference(activity, null).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager
            .findFragmentByTag("AppThemeChooserDialogFragment") as ThemeDialogFragment
        dialog.requireDialog().findViewById<RadioButton>(IdRes.darkModeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(ThemePreferences.ThemeMode.FORCE_DARK_MODE, ThemePreferences.getThemeMode(activity))
        assertNull(activity.supportFragmentManager.findFragmentByTag("AppThemeChooserDialogFragment"))
    }
}
