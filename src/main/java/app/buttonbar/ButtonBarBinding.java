package app.buttonbar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a step's button bar, an included layout whose buttons the step screens bind
 * themselves; it holds the bar's root view.
 */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ButtonBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        return new ButtonBarBinding(rootView);
    }
}
