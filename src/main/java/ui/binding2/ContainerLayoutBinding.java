/*
 * Binds a settings container layout whose root is a ConstraintLayout holding an app bar, a
 * fragment container and a toolbar, and exposes these views as fields. inflateWithParent inflates
 * the layout and passes its root to bind, which looks up each child by id and throws if any of
 * them is absent.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.zalriza.android.smarthome.settings.SettingsLayoutIds;
import de.zalriza.android.smarthome.settings.SettingsViewIds;

public final class ContainerLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final AppBarLayout appBar;

  public final FragmentContainerView fragmentContainer;

  public final ConstraintLayout contentLayout;

  public final Toolbar toolbar;

  private ContainerLayoutBinding(final ConstraintLayout rootLayout, final AppBarLayout appBar,
      final FragmentContainerView fragmentContainer, final ConstraintLayout contentLayout,
      final Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  /**
   * Looks up the children in the order app bar, fragment container, toolbar, and id always holds
   * the last one looked up, so the exception names the first missing view. Example: an app bar
   * without a fragment container gives a message with the fragment container's resource name. The
   * root itself is cast to ConstraintLayout and serves as both the root and contentLayout.
   */
  public static ContainerLayoutBinding bind(final View view) {
    int id;
    missingId: {
      id = SettingsViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
      if (appBar != null) {
        id = SettingsViewIds.fragmentContainer;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, id);
        if (fragmentContainer != null) {
          ConstraintLayout contentLayout = (ConstraintLayout) view;
          id = SettingsViewIds.toolbar;
          Toolbar toolbar = ViewBindings.findChildViewById(view, id);
          if (toolbar != null) {
            return new ContainerLayoutBinding(contentLayout, appBar, fragmentContainer, contentLayout, toolbar);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static ContainerLayoutBinding inflate(final LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static ContainerLayoutBinding inflateWithParent(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout parameters; attaching is then
    // done explicitly, and with attachToParent true the parent must not be null.
    View root = inflater.inflate(SettingsLayoutIds.secondResourceId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
