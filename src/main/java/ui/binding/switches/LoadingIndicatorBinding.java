package ui.binding.switches;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import de.zalriza.android.adc.molecules.LoadingIndicatorIds;

/**
 * A view binding with no observers. It only looks up the five child views of a LinearLayout root.
 */
public final class LoadingIndicatorBinding implements q6.a_2 {

    private final LinearLayout rootView;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ProgressBar firstProgress;
    public final ProgressBar secondProgress;
    public final AppCompatTextView label;

    private LoadingIndicatorBinding(LinearLayout rootView, ImageView firstIcon,
                                    ImageView secondIcon, ProgressBar firstProgress,
                                    ProgressBar secondProgress, AppCompatTextView label) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    // Every child view is required; the first missing one is reported by its resource name.
    public static LoadingIndicatorBinding bind(View rootView) {
        // The variable keeps the ID of the most recent lookup, so the error message after the
        // labeled block names exactly the view that failed.
        int id;
        missingId:
        {
            id = LoadingIndicatorIds.firstIconId;
            ImageView firstIcon = (ImageView) q6.b_2.a(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = LoadingIndicatorIds.secondIconId;
            ImageView secondIcon = (ImageView) q6.b_2.a(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = LoadingIndicatorIds.firstProgressId;
            ProgressBar firstProgress = (ProgressBar) q6.b_2.a(rootView, id);
            if (firstProgress == null) {
                break missingId;
            }

            id = LoadingIndicatorIds.secondProgressId;
            ProgressBar secondProgress = (ProgressBar) q6.b_2.a(rootView, id);
            if (secondProgress == null) {
                break missingId;
            }

            id = LoadingIndicatorIds.labelId;
            AppCompatTextView label = (AppCompatTextView) q6.b_2.a(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new LoadingIndicatorBinding((LinearLayout) rootView, firstIcon, secondIcon, firstProgress,
                    secondProgress, label);
        }
        // Reached only through a break out of the block, since a successful lookup returns from
        // inside it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
