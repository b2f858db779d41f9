/*
 * Hosts the settings fragments in one container under its own toolbar. On a fresh start it places
 * the main settings fragment. When the intent asks for message settings through an extra or the
 * system's notification-preferences category, it also puts the message settings fragment on top
 * with a back-stack entry. Up navigation pops that entry first and finishes the activity only when
 * nothing is left to pop. Every finish plays the back transition.
 */
package de.zalriza.android.smarthome.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import de.zalriza.android.smarthome.settings.fragments.MainSettingsFragment
import de.zalriza.android.smarthome.settings.fragments.MessageSettingsFragment
import de.zalriza.android.smarthome.utils.overrideBackTransition
import de.zalriza.android.smarthome.utils.withDefaultAnimations
import logging.LoggerFacade
import ui.binding2.ContainerLayoutBinding
import app.resources.applyMarginInsets
import app.resources.applySystemBarsColor
import android.app.Notification

class SettingsActivity : AppCompatActivity() {

    private lateinit var _binding: ContainerLayoutBinding
    private val binding get() = _binding

    private fun setupToolbar(){

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let{
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(SettingsStrings.settings_title)
        }

        binding.appBar.applyMarginInsets(false, true, false, false)

    }


    override fun finish() {
        super.finish()
        // Runs after super.finish so that this closing animation replaces the default one,
        // whichever path ends the activity.
        overrideBackTransition()
    }


    override fun onSupportNavigateUp(): Boolean {
        // With message settings opened on top of the main fragment, the first up press returns to
        // the main list and the second one closes the activity.
        if (supportFragmentManager.popBackStackImmediate()) {
            return true
        } else {
            finish()
            return true
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        applySystemBarsColor()
        super.onCreate(savedInstanceState)
        LoggerFacade.logVerbose("Screen", "Creating SettingsActivity")
        _binding = ContainerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // set up the toolbar
        setupToolbar()
        binding.contentLayout.applyMarginInsets(true, false, true, true)

        // get latest navigation intent
        var openMessageSettings = intent.extras?.getBoolean("extra_open_message_settings", false) ?: false

        // Skipped on recreation because the fragment manager restores the existing fragments, and
        // replacing them again would discard that restored state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container_view, MainSettingsFragment())
                .commit()
        }

        // check if the activity is launched via the system notification settings intent
        val launchedFromSystemForNotifications = intent.categories?.contains(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES) ?: false

        // navigate to message settings if requested via the extra or this activity is launched explicitly for notification settings (intent from system settings)
        if (savedInstanceState == null && (openMessageSettings || launchedFromSystemForNotifications)) {
                supportFragmentManager
                    .beginTransaction()
                    .withDefaultAnimations()
                    .replace(R.id.fragment_container_view, MessageSettingsFragment())
                    .addToBackStack(null)
                    .commit()
        }

    }

    companion object

}
