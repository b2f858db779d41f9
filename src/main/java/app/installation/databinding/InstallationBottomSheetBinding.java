/*
 * Holds the views of the installation bottom-sheet layout: inflate builds the view tree and then
 * binds it, while bind alone wraps an existing tree by casting its root to a FrameLayout and
 * looking up the compose view by id.
 */
package app.installation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/** View binding of installation_bottom_sheet.xml: the sheet's frame and the compose view the wizard is shown in. */
public final class InstallationBottomSheetBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final ComposeView composeView;

    private InstallationBottomSheetBinding(FrameLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static InstallationBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so that addView attaches it only when asked;
        // parent must then be non-null, since addView is called on it.
        View root = inflater.inflate(app.installation.R.layout.installation_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InstallationBottomSheetBinding bind(View rootView) {
        // The root must be a FrameLayout or the cast throws, and composeView is null if the tree
        // has no view with that id.
        return new InstallationBottomSheetBinding((FrameLayout) rootView, rootView.findViewById(app.installation.R.id.composeView));
    }
}
