/*
 * Shows a one-button alert telling the user that analytics has been turned off. The OK button has
 * no listener, so pressing it only dismisses the dialog. As a dialog fragment, it is recreated by
 * the fragment manager after configuration changes.
 */
package de.zalriza.android.smarthome.settings.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import de.zalriza.android.smarthome.settings.SettingsStrings

class AnalyticsDisabledDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(SettingsStrings.analytics_disabled_title)
            .setMessage(SettingsStrings.analytics_disabled_message)
            .setPositiveButton(SettingsStrings.ok, null)
            .create()
    }

    companion object {
        fun newInstance(): AnalyticsDisabledDialogFragment {
            return AnalyticsDisabledDialogFragment()
        }
    }
}
