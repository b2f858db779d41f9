/*
 * Finds the children of a LinearLayout once and keeps them in final fields: two icons, two
 * progress bars and a text label. bind is the only way to get an instance. It looks up the five
 * children in a fixed order, and on the first lookup that returns null it throws with that ID's
 * resource name instead of building a partial binding.
 */
package ui.binding.switches;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalriza.android.adc.molecules.LoadingIndicatorIds;

public final class LoadingIndicatorBinding implements ViewBinding {

    /**
     * Returned by getRoot, the ViewBinding accessor.
     */
    private final LinearLayout rootView;
    public final ImageView avmButtonIconStart;
    public final ImageView avmButtonIconEnd;
    public final ProgressBar avmButtonProgressStart;
    public final ProgressBar avmButtonProgressEnd;
    public final AppCompatTextView avmButtonText;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument is null. The first
     * icon and progress bar go to the Start fields, and the second ones go to the End fields.
     */
    private LoadingIndicatorBinding(LinearLayout rootView, ImageView firstIcon,
                                    ImageView secondIcon, ProgressBar firstProgress,
                                    ProgressBar secondProgress, AppCompatTextView label) {
        this.rootView = rootView;
        this.avmButtonIconStart = firstIcon;
        this.avmButtonIconEnd = secondIcon;
        this.avmButtonProgressStart = firstProgress;
        this.avmButtonProgressEnd = secondProgress;
        this.avmButtonText = label;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    // Every child view is required; the first missing one is reported by its resource name.
    public static LoadingIndicatorBinding bind(View rootView) {
        // Holds the ID being looked up. When a check breaks out of the labeled block, the value
        // still names the view that was missing.
        int id;
        missingId:
        {
            id = LoadingIndicatorIds.firstIconId;
            ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = LoadingIndicatorIds.secondIconId;
            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = LoadingIndicatorIds.firstProgressId;
            ProgressBar firstProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (firstProgress == null) {
                break missingId;
            }

            id = LoadingIndicatorIds.secondProgressId;
            ProgressBar secondProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (secondProgress == null) {
                break missingId;
            }

            id = LoadingIndicatorIds.labelId;
            AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a root of another type fails here with
            // ClassCastException.
            return new LoadingIndicatorBinding((LinearLayout) rootView, firstIcon, secondIcon, firstProgress,
                    secondProgress, label);
        }
        // Example: if every ID before secondProgressId resolves but that one does not, id equals
        // secondProgressId here, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
