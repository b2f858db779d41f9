/*
 * Builds the About settings screen from an XML resource and attaches click handling to its
 * version, changelog, legal notice and privacy statement entries. Version and legal notice open
 * screens through the shared navigator, and the changelog opens a dialog. Toggling analytics in
 * the privacy statement either starts the tracker or shows a notice that analytics was turned off.
 */
package de.zalriza.android.smarthome.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import de.zalriza.analytics.views.PrivacyStatementPreference
import de.zalriza.android.smarthome.settings.R
import de.zalriza.android.smarthome.settings.SettingsStrings
import de.zalriza.android.smarthome.utils.NavigatorProvider
import analytics.AnalyticsTracker
import logging.LoggerFacade

class AboutSettingsFragment : BaseSettingsFragment() {


    private fun bindVersionPreference(){
        // A missing key leaves the entry without a handler. Returning true marks the click as
        // consumed.
        findPreference<Preference>("version")?.setOnPreferenceClickListener {
            NavigatorProvider.getNavigator().openVersion(requireContext())
            return@setOnPreferenceClickListener true
        }
    }

    private fun bindChangelogPreference(){
        findPreference<Preference>("changelog")?.setOnPreferenceClickListener {
            FullLogDialogFragment
                .newInstance()
                .show(parentFragmentManager, "ChangelogDialogFragment")
            return@setOnPreferenceClickListener true
        }
    }


    private fun bindLegalNoticePreference(){
        findPreference<Preference>("legal_notice")?.setOnPreferenceClickListener{
            NavigatorProvider.getNavigator().openLegalNotice(requireContext())
            return@setOnPreferenceClickListener true
        }
    }


    /**
     * Unlike the other entries, the privacy statement is required: a missing key or a different
     * preference type makes the cast throw.
     */
    private fun bindPrivacyStatementPreference(){
        (findPreference<Preference>("privacy_statement") as PrivacyStatementPreference).setOnAnalyticsChangedListener(object :
            PrivacyStatementPreference.OnAnalyticsChangedListener {
            override fun onAnalyticsEnabled() {
                LoggerFacade.logNotice("Analytics", "Analytics enabled")
                // Passes the application context, so the tracker gets a context that is not tied
                // to this fragment's activity.
                AnalyticsTracker.init(requireContext().applicationContext)
            }

            override fun onAnalyticsDisabled() {
                LoggerFacade.logNotice("Analytics", "Analytics disabled")
                AnalyticsDisabledDialogFragment
                    .newInstance()
                    .show(parentFragmentManager, "AnalyticsDisabledDialogFragment")
            }

        })
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The preferences already exist here because the preference fragment inflates them in
        // onCreate through onCreatePreferences, before any view is created.
        bindVersionPreference()
        bindChangelogPreference()
        bindLegalNoticePreference()
        bindPrivacyStatementPreference()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_about, rootKey)
    }

    override fun getTitleText(): String {
        return requireContext().getString(SettingsStrings.about_title)
    }

}
