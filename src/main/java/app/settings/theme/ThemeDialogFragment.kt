/*
 * Shows a dialog with a radio group for choosing day, dark or system theme. onCreateDialog
 * inflates the binding, builds the alert dialog around it and preselects the stored mode before
 * the listener is attached. A selection applies the theme through ThemeManager, saves it in
 * ThemePreferences and closes the dialog.
 */
package app.settings.theme

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.settings.ui.IdRes
import app.theme.ThemeManager
import app.theme.ThemePreferences
import di.ThemeDialogBinding

class ThemeDialogFragment : DialogFragment() {

    private var binding: ThemeDialogBinding? = null
    /**
     * Non-null accessor that is usable only between onCreateDialog and onDestroyView, and it
     * throws once the binding has been cleared.
     */
    private val _binding get() = binding!!


    companion object {

        private fun onThemeSelected(fragment: ThemeDialogFragment, group: RadioGroup, checkedId: Int) {
            if (checkedId == IdRes.dayModeButton) {
                ThemeManager.applyLightMode()
                ThemePreferences.setThemeMode(fragment.context, ThemePreferences.ThemeMode.FORCE_DAY_MODE)
            } else if (checkedId == IdRes.darkModeButton) {
                ThemeManager.applyDarkMode()
                ThemePreferences.setThemeMode(fragment.context, ThemePreferences.ThemeMode.FORCE_DARK_MODE)
            } else if (checkedId == IdRes.systemModeButton) {
                ThemeManager.applySystemMode()
                ThemePreferences.setThemeMode(fragment.context, ThemePreferences.ThemeMode.DEFAULT_MODE_FROM_ANDROID_SETTINGS)
            }

            fragment.dismiss()
        }

        /**
         * Cancel only dismisses the dialog, so the stored and applied theme stay unchanged.
         */
        private fun onCancelClicked(fragment: ThemeDialogFragment, dialog: DialogInterface, which: Int) {
            fragment.dismiss()
        }
    }


    private fun initRadioGroup() {
        _binding.themeRadioGroup.clearCheck()

        when (ThemePreferences.getThemeMode(context)) {
            ThemePreferences.ThemeMode.FORCE_DAY_MODE -> _binding.dayModeButton.isChecked = true
            ThemePreferences.ThemeMode.FORCE_DARK_MODE -> _binding.darkModeButton.isChecked = true
            ThemePreferences.ThemeMode.DEFAULT_MODE_FROM_ANDROID_SETTINGS -> _binding.systemModeButton.isChecked = true
        }

        // The listener is attached only after the stored mode has been checked, so preselecting
        // does not apply the theme, save it or dismiss the dialog.
        _binding.themeRadioGroup.setOnCheckedChangeListener { group, checkedId -> onThemeSelected(this, group, checkedId) }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = ThemeDialogBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(_binding.dialogContent)
            .setCancelable(false)
            .setNegativeButton(android.R.string.cancel) { dialog, which -> onCancelClicked(this, dialog, which) }

        initRadioGroup()

        // The fragment is made non-cancelable as well as the builder, so the back button and
        // outside touches do not close the dialog; only a choice or Cancel does.
        isCancelable = false
        return dialog.create()
    }
}
