/*
 * Shows the libraries screen with an up arrow that closes it, and splits the system-bar margin
 * flags between the content layout and the app bar. onCreate colors the system bars, inflates the
 * layout, turns on the up arrow and only then applies the insets, because the views must exist
 * first.
 */
package de.zalriza.android.smarthome.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import logging.LoggerFacade
import app.resources.applyMarginInsets
import app.resources.applySystemBarsColor

class LibrariesActivity : AppCompatActivity() {

    private fun applyInsets() {
        // The content layout and the app bar get opposite flag sets, so each of the four flags is
        // applied to exactly one view; a view that is not found is skipped.
        findViewById<ConstraintLayout>(R.id.contentLayout)?.let { layout ->
            layout.applyMarginInsets(true, false, true, true)
        }
        findViewById<AppBarLayout>(R.id.appBar)?.let { layout ->
            layout.applyMarginInsets(false, true, false, false)
        }
        supportActionBar?.elevation = 0f
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        applySystemBarsColor()
        super.onCreate(savedInstanceState)
        LoggerFacade.logVerbose("Screen", "Creating LibrariesActivity")

        setContentView(R.layout.libraries_activity)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        applyInsets()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle arrow click here
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object

}
