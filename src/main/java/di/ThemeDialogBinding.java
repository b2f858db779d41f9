/*
 * Gives typed access to the theme dialog's views: inflate creates the layout with no parent and
 * hands it to bind, which looks up the radio group and its three buttons by id and keeps them in
 * final fields; getRoot returns the LinearLayout root.
 */
package di;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import de.zalriza.android.smarthome.settings.R;

/**
 * View binding for the app theme dialog: three radio buttons in one group.
 */
public final class ThemeDialogBinding implements ViewBinding {

    public final LinearLayout dialogContent;
    public final RadioGroup themeRadioGroup;
    public final RadioButton dayModeButton;
    public final RadioButton darkModeButton;
    public final RadioButton systemModeButton;

    private ThemeDialogBinding(LinearLayout dialogContent, RadioGroup themeRadioGroup,
            RadioButton dayModeButton, RadioButton darkModeButton, RadioButton systemModeButton) {
        this.dialogContent = dialogContent;
        this.themeRadioGroup = themeRadioGroup;
        this.dayModeButton = dayModeButton;
        this.darkModeButton = darkModeButton;
        this.systemModeButton = systemModeButton;
    }

    public static ThemeDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are ignored, as no LayoutParams can be
        // made for it.
        return bind(inflater.inflate(R.layout.theme_dialog, null, false));
    }

    public static ThemeDialogBinding bind(View view) {
        // The view passed must be the LinearLayout root, or the cast throws; an id missing from
        // the layout leaves its field null without error here.
        return new ThemeDialogBinding((LinearLayout) view,
                view.findViewById(R.id.themeRadioGroup),
                view.findViewById(R.id.dayModeButton),
                view.findViewById(R.id.darkModeButton),
                view.findViewById(R.id.systemModeButton));
    }

    @Override
    public LinearLayout getRoot() {
        return dialogContent;
    }
}
