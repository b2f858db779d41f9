/*
 * Runs a paged first-start intro with one slide per OnboardingStep, added in declaration order so
 * that a page position equals an enum ordinal. onPageSelected tracks the current step, and
 * onClickNext uses it to request notification permission before leaving STEP_NOTIFICATIONS; the
 * result callback then does the advance. Finish and skip both set "first-app-start" to false and
 * hand off to the navigator.
 */
package de.zalriza.android.smarthome.setup

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import boxsearch.TelbeViaSearch
import fritz.client.FritzService
import de.zalriza.android.smarthome.utils.NavigatorProvider
import intro.IntroActivity
import logging.LoggerFacade
import app.preferences.PreferenceHelper
import adapter.IntroAdapter

class OnboardingActivity : IntroActivity() {

    /**
     * Starts at the first entry, matching page 0 before any onPageSelected call.
     */
    private var currentStep: OnboardingStep = OnboardingStep.STEP_WELCOME
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onNotificationPermissionResult(it)
    }

    private fun onNotificationPermissionResult(it: Boolean) {
        // Show the next page as if there was never
        // a permission request.
        val fragment = findViewById<View>(R.id.next)
        // Calls the superclass directly because the override would see STEP_NOTIFICATIONS again
        // and relaunch the request. This runs whether the permission was granted or denied.
        super.onClickNext(fragment)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Indexing values() by position holds only while initAdapter adds slides in the same
        // order.
        currentStep = OnboardingStep.values()[position]
    }

    override fun onClickFinished(view: View) {
        val prefs = PreferenceHelper(this)
        // Cleared on finish and on skip, so the onboarding is not shown at later starts.
        prefs.preferences.edit().putBoolean("first-app-start", false).apply()
        NavigatorProvider.navigator.navigateTo(this)
    }

    override fun onClickNext(view: View) {
        when (currentStep) {
            OnboardingStep.STEP_NOTIFICATIONS -> {
                // POST_NOTIFICATIONS is a runtime permission from API 33 on, so below that the
                // page advances with no request.
                if (Build.VERSION.SDK_INT >= 33) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    super.onClickNext(view)
                }
            }
            else -> super.onClickNext(view)
        }
    }

    override fun onClickSkip(view: View) {
        PreferenceHelper(this).preferences.edit().putBoolean("first-app-start", false).apply()
        NavigatorProvider.navigator.navigateTo(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoggerFacade.instance.logVerbose("Screen", "Creating OnboardingActivity")
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * Only when the service is not running does it get a new TelbeViaSearch config and a host
     * check on searchTargets.
     */
    override fun onStart() {
        super.onStart()
        val fritzClient = FritzService.getInstance()

        if (!fritzClient.isRunning) {
            fritzClient.setConfig(TelbeViaSearch())
            fritzClient.isHostAvailable(*TelbeViaSearch.searchTargets)
        }
    }

    override fun initAdapter(adapter: IntroAdapter) {
        OnboardingStep.values().forEach {
            adapter.addSlide(
                buildSlideArguments(
                    it.imageResId,
                    it.textResId,
                    it.titleResId,
                    it.colorFromResId,
                    it.colorToResId
                )
            )
        }
        setSwipeEnabled(false)
    }
}
