package smarthome.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import strings.TemperatureStrings

class AlertDialogFragment : DialogFragment() {
  companion object {}

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val materialAlertDialogBuilder = AlertDialog.Builder(M1())

    materialAlertDialogBuilder
      .t(j0(TemperatureStrings.dialogTitle))
      .h(j0(TemperatureStrings.dialogMessage))
      .o(TemperatureStrings.dialogButton, null)

    // The button is registered with a null listener, so tapping it only dismisses the dialog and
    // nothing else runs.
    return materialAlertDialogBuilder.create()
  }
}
