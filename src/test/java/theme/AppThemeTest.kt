/*
 * Checks that AppTheme follows the system night mode. A bare ComponentActivity shows AppTheme
 * content that captures both AppTheme.colors.background and MaterialTheme.colorScheme.background.
 * Each test's night or notnight qualifier decides which ThemeColors background both values must
 * equal.
 */
package theme

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppThemeTest {

    private fun backgrounds(): Pair<Color, Color> {
        var themed = Color.Unspecified
        var material = Color.Unspecified
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Both values stay Unspecified until the composition runs. Idling the main looper lets the
        // pending composition run before the pair is returned.
        activity.setContent {
            AppTheme {
                themed = AppTheme.colors.background
                material = MaterialTheme.colorScheme.background
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return themed to material
    }

    @Test
    @Config(qualifiers = "night")
    fun followsTheSystemDarkMode() {
        val (themed, material) = backgrounds()
        assertEquals(ThemeColors(dark = true).background, themed)
        assertEquals(themed, material)
        // Also fails if the dark and light palettes share one background, which would let the dark
        // check pass for either mode.
        assertNotEquals(ThemeColors(dark = false).background, themed)
    }

    @Test
    @Config(qualifiers = "notnight")
    fun followsTheSystemLightMode() {
        val (themed, material) = backgrounds()
        assertEquals(ThemeColors(dark = false).background, themed)
        assertEquals(themed, material)
    }
}
