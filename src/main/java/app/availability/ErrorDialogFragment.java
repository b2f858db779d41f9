/*
 * Puts a ready-made dialog inside a fragment: newInstance supplies the dialog and an optional
 * cancel listener. The dialog hook then hands that dialog back. A fragment that never received a
 * dialog builds one empty alert dialog instead. Cancel events are passed on to the listener, if
 * one was given.
 */
package app.availability;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.k0_2;
import androidx.fragment.app.o_2;

import checks.Checks;

public class ErrorDialogFragment extends o_2 {
    private Dialog dialog = null;
    private DialogInterface.OnCancelListener cancelListener = null;
    private Dialog fallbackDialog;

    public static ErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
        Dialog mdialog = Checks.checkNotNull(dialog, "Cannot display null dialog");
        // Any cancel or dismiss listener already set on the dialog is removed before the fragment
        // keeps the dialog.
        mdialog.setOnCancelListener(null);
        mdialog.setOnDismissListener(null);
        errorDialogFragment.dialog = mdialog;
        // With a null listener the field stays null, so onCancel does nothing.
        if (cancelListener != null) {
            errorDialogFragment.cancelListener = cancelListener;
        }
        return errorDialogFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog q2(Bundle bundle) {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        // Only the fallback path calls w2 with false. A supplied dialog returns before reaching
        // it.
        w2(false);
        // The fallback alert dialog is created once and reused on later calls.
        if (this.fallbackDialog == null) {
            this.fallbackDialog = new AlertDialog.Builder(Checks.notNull(J())).create();
        }
        return this.fallbackDialog;
    }

    @Override
    public void y2(k0_2 fragmentManager, String tag) {
        // Adds nothing and only delegates to the superclass.
        super.y2(fragmentManager, tag);
    }
}
