/*
 * Binds the views of the box list layout to typed fields, so callers reach them without repeated
 * lookups. inflate builds the layout from BoxSearchLayoutIds.boxList, attaches it to the parent
 * only when asked, and hands the root to bind. bind looks up each child by id and returns a
 * binding with every required view filled in, or throws naming the first required view it could
 * not find. The root view must be a ConstraintLayout and is stored both as the private root
 * returned by getRoot and as the public listLayout field.
 */
package app.boxlogin.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.zalriza.android.adc.molecules.AvmButton;

import res.BoxSearchLayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BoxListBinding implements ViewBinding {
  /**
   * Same object as listLayout, since bind passes the root view for both.
   */
  private final ConstraintLayout rootLayout;

  public final AvmButton primaryButton;

  public final TextView titleText;

  public final View divider;

  public final ConstraintLayout contentLayout;

  public final RecyclerView recyclerView;

  public final View spacer;

  public final ConstraintLayout listLayout;

  public final Guideline guideline;

  public final AvmButton secondaryButton;

  public final TextView infoText;

  public final AvmButton tertiaryButton;

  public final CoordinatorLayout coordinatorLayout;

  private BoxListBinding(ConstraintLayout rootLayout, AvmButton primaryButton,
      TextView titleText, View divider,
      ConstraintLayout contentLayout, RecyclerView recyclerView,
      View spacer, ConstraintLayout listLayout, Guideline guideline,
      AvmButton secondaryButton, TextView infoText,
      AvmButton tertiaryButton, CoordinatorLayout coordinatorLayout) {
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.spacer = spacer;
    this.listLayout = listLayout;
    this.guideline = guideline;
    this.secondaryButton = secondaryButton;
    this.infoText = infoText;
    this.tertiaryButton = tertiaryButton;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static BoxListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the view by hand means bind always receives the
    // layout's own root rather than the parent; parent must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(BoxSearchLayoutIds.boxList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BoxListBinding bind(View rootView) {
    // Divider, spacer and guideline are optional and may be null.
    int id;
    // A required lookup that returns null breaks out of this labelled block and falls through to
    // the throw below; only the path where all of them succeed returns from inside.
    missingId: {
      id = ViewIds.primaryButton;
      AvmButton primaryButton = (AvmButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Optional lookups leave id unchanged, because a null here is accepted and never reported.
      View divider = ViewBindings.findChildViewById(rootView, ViewIds.divider);

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      View spacer = ViewBindings.findChildViewById(rootView, ViewIds.spacer);

      // The root itself serves as listLayout; the cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout listLayout = (ConstraintLayout) rootView;

      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, ViewIds.guideline);

      id = ViewIds.secondaryButton;
      AvmButton secondaryButton = (AvmButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.tertiaryButton;
      AvmButton tertiaryButton = (AvmButton) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ViewIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      return new BoxListBinding(listLayout, primaryButton, titleText, divider, contentLayout,
          recyclerView, spacer, listLayout, guideline, secondaryButton, infoText, tertiaryButton,
          coordinatorLayout);
    }
    // For example, if titleText is absent, id still holds ViewIds.titleText and the message
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
