package binding;

import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/** The text (and checked-state) binding adapters the generated bindings call. */
public class TextBindingAdapter extends TextViewBindingAdapter {

    /** Sets the text only when it differs, as the data-binding text adapter does. */
    public static void bindText(TextView view, CharSequence text) {
        setText(view, text);
    }

    /** The view's current text as a String (the inverse of setText). */
    public static String getText(TextView view) {
        return getTextString(view);
    }

    public static void setChecked(View view, boolean checked) {
        if (view instanceof Checkable && ((Checkable) view).isChecked() != checked) {
            ((Checkable) view).setChecked(checked);
        }
    }

    public static void setCheckedListener(View view, CompoundButton.OnCheckedChangeListener listener,
                                          InverseBindingListener attrChange) {
        if (view instanceof CompoundButton) {
            CompoundButtonBindingAdapter.setListeners((CompoundButton) view, listener, attrChange);
        }
    }
}
