/*
 * Builds a simple alert dialog whose title, message and single positive button all come from
 * string resources.
 */
package smarthome.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import strings.TemperatureStrings

class AlertDialogFragment : DialogFragment() {
  companion object {}

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val materialAlertDialogBuilder = AlertDialog.Builder(requireContext())

    materialAlertDialogBuilder
      .setTitle(getString(TemperatureStrings.dialogTitle))
      .setMessage(getString(TemperatureStrings.dialogMessage))
      .setPositiveButton(TemperatureStrings.dialogButton, null)

    return materialAlertDialogBuilder.create()
  }
}
