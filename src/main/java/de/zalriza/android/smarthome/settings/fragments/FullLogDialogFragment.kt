/*
 * Wraps the changelog dialog in a dialog fragment so the fragment manager can restore it after
 * recreation. The dialog content is built by the HTML dialog builder from the changelog XML
 * resource.
 */
package de.zalriza.android.smarthome.settings.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import html.HtmlDialogBuilder
import de.zalriza.android.smarthome.settings.R

class FullLogDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return HtmlDialogBuilder(requireContext(), R.xml.changelog).getFullLogDialog()
    }

    companion object {
        fun newInstance(): FullLogDialogFragment {
            return FullLogDialogFragment()
        }
    }
}
