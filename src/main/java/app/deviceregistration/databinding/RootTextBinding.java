/*
 * Wraps a layout whose root is a single TextView and gives typed access to it through getRoot.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RootTextBinding implements ViewBinding {
    private final TextView root;

    private RootTextBinding(TextView root) {
        this.root = root;
    }

    public static RootTextBinding bind(View rootView) {
        // A null view fails fast with a NullPointerException, and a view that is not a TextView
        // fails the cast with a ClassCastException.
        if (rootView != null) {
            return new RootTextBinding((TextView) rootView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public TextView getRoot() {
        return this.root;
    }
}
