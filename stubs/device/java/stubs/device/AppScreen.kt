// Test helper of the phone stand-in: a bare screen in the app's theme that holds the dialog or fragment a test shows.
package stubs.device

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import de.zalriza.android.smarthome.R

open class AppScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}
