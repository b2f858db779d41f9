/*
 * Adds checked-change adapters for compound buttons to the inherited text adapters. setListeners
 * and setOnCheckedChange both pass the view, the listener and the inverse-binding listener
 * straight to CompoundButtonBindingAdapter, so the two names behave the same.
 */
package binding;

import android.widget.CompoundButton;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

/** Text and checked-state adapters for switches and check boxes. */
public class BindingAdapter extends TextBindingAdapter {

    public static void setListeners(CompoundButton view, CompoundButton.OnCheckedChangeListener listener,
                                    InverseBindingListener attrChange) {
        CompoundButtonBindingAdapter.setListeners(view, listener, attrChange);
    }

    public static void setOnCheckedChange(CompoundButton view, CompoundButton.OnCheckedChangeListener listener,
                                          InverseBindingListener attrChange) {
        CompoundButtonBindingAdapter.setListeners(view, listener, attrChange);
    }
}
