package de.zalriza.android.smarthome.settings.fragments

import androidx.appcompat.app.AppCompatActivity
import app.settings.ui.DividerPreferenceFragment

/**
 * Base for all settings fragments.
 *
 * Sets the title of the action bar to the fragment's title text.
 */
abstract class BaseSettingsFragment : DividerPreferenceFragment() {


    /**
     * Runs on every start, so the title is set again when a fragment becomes visible after a
     * back-stack pop.
     */
    override fun onStart() {
        super.onStart()

        (activity as AppCompatActivity?)?.supportActionBar?.let {
            // A null activity skips the update. A host that is not an AppCompatActivity fails the
            // cast.
            it.title = getTitleText()
        }

    }

    abstract fun getTitleText(): String

}
