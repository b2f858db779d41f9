/*
 * Shows an alert dialog asking for analytics consent, made of a checkbox and a WebView showing a
 * bundled privacy page. The checkbox starts from ErrorReporter's opt-out state, and each toggle
 * opts in or out and posts a fragment result under analyticsCheckBoxRequestKey. Pressing OK posts
 * a result under analyticsDialogClosedRequestKey and then dismisses the dialog. The WebView is
 * assigned while the dialog is built, darkened to match night mode, and destroyed with the view.
 */
package app.analytics2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import consent.R
import app.analytics3.ErrorReporter

class AnalyticsConsentDialog : DialogFragment() {

    /**
     * Assigned only in createContentView, which onCreateDialog calls; onDestroyView depends on
     * that having happened.
     */
    private lateinit var webView: WebView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.analytic_consent)
        builder.setPositiveButton(R.string.ok) { dialog: DialogInterface, which: Int ->
            onDialogClosed(this, dialog, which)
        }
        builder.setView(createContentView())
        return builder.create()
    }

    private fun createContentView(): View? {
        val root = View.inflate(context, R.layout.consent_view, null)
        val checkbox = root.findViewById<CheckBox>(R.id.consentCheckbox)
        // Set before the listener is attached, so this initial state neither changes the opt-in
        // nor posts a fragment result.
        checkbox.isChecked = !ErrorReporter.getService().isOptedOut()
        checkbox.setOnCheckedChangeListener(createCheckedChangeListener())

        webView = root.findViewById(R.id.consentMessage)
        applyDarkMode(webView)
        // Loads an asset page whose file name comes from the privacy_link string resource.
        webView.loadUrl("file:///android_asset/" + root.context?.getString(R.string.privacy_link))
        return root
    }

    private fun createCheckedChangeListener(): CompoundButton.OnCheckedChangeListener? {
        return CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onAnalyticsCheckedChanged(this, buttonView, isChecked)
        }
    }

    override fun onDestroyView() {
        // Releases the WebView before the fragment's view is torn down.
        webView.destroy()
        super.onDestroyView()
    }

    private fun applyDarkMode(webView: WebView) {
        // A null result, from an undefined night mode or a missing context, counts as light mode.
        val darkMode = isNightMode(context) == true
        // Algorithmic darkening is preferred, and older WebViews fall back to force dark. If
        // neither feature is supported, the settings are left unchanged.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, darkMode)
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (darkMode) {
                WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
            } else {
                WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }
    }

    /**
     * Masks the night bits of uiMode: UI_MODE_NIGHT_YES gives true, UI_MODE_NIGHT_NO gives false,
     * and UI_MODE_NIGHT_UNDEFINED or a missing context gives null.
     */
    private fun isNightMode(context: Context?): Boolean? {
        val currentNightMode =
            context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)

        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            return true
        }
        if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
            return false
        }
        return null
    }

    companion object {
        private fun onAnalyticsCheckedChanged(
            consentDialog: AnalyticsConsentDialog,
            buttonView: CompoundButton,
            isChecked: Boolean,
        ) {
            if (isChecked) {
                // Opting in needs a context; when the fragment has none, the opt-in is skipped,
                // yet the true result below is still posted.
                consentDialog.context?.let { context: Context ->
                    ErrorReporter.getService().optIn(context)
                }
                consentDialog.setFragmentResult(
                    /* requestKey = */ "analyticsCheckBoxRequestKey",
                    /* result = */ bundleOf("analyticsCheckBox" to true))
            } else {
                ErrorReporter.getService().optOut()
                consentDialog.setFragmentResult(
                    /* requestKey = */ "analyticsCheckBoxRequestKey",
                    /* result = */ bundleOf("analyticsCheckBox" to false))
            }
        }

        private fun onDialogClosed(
            consentDialog: AnalyticsConsentDialog,
            dialog: DialogInterface,
            which: Int,
        ) {
            consentDialog.setFragmentResult(
                /* requestKey = */ "analyticsDialogClosedRequestKey",
                /* result = */ bundleOf("analyticsDialogClosed" to true))
            consentDialog.dismiss()
        }
    }
}
