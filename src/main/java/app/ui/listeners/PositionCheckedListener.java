/*
 * Lets one CheckedChangeCallback serve many toggles. Each listener stores the position given at
 * construction and passes it on every change, together with the button and its new checked state.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

public final class PositionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CheckedChangeCallback callback;
    final int position;

    public PositionCheckedListener(CheckedChangeCallback checkedChangeCallback, int position) {
        this.callback = checkedChangeCallback;
        this.position = position;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Every change is forwarded without filtering, including changes set from code.
        this.callback.onItemChecked(this.position, compoundButton, checked);
    }

    public interface CheckedChangeCallback {
        void onItemChecked(int position, CompoundButton compoundButton, boolean checked);
    }
}
