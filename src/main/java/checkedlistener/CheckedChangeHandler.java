/*
 * Adapts a CompoundButton's checked-change callback to a listener that also receives a fixed
 * position. One listener can therefore serve many list items and tell them apart by index.
 */
package checkedlistener;

import android.widget.CompoundButton;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    final CheckedChangeListener listener;
    final int index;

    public CheckedChangeHandler(CheckedChangeListener listener, int position) {
        this.listener = listener;
        this.index = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onItemChecked(index, buttonView, isChecked);
    }

    public interface CheckedChangeListener {
        void onItemChecked(int position, CompoundButton compoundButton, boolean checked);
    }
}
