/*
 * Binds the hint_card layout to a typed holder. inflate creates the view tree and passes its root
 * to bind, which looks up the hint_text TextView and fails at once if it is absent. getRoot hands
 * the root back to callers that place it on screen.
 */
package hintcardbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zalriza.android.smarthome.R;

/** View binding of HintCardView's content (layout hint_card): the card with its hint text. */
public final class HintCardBinding implements ViewBinding {
  private final View rootView;

  public final TextView hintText;

  private HintCardBinding(View rootView, TextView hintText) {
    this.rootView = rootView;
    this.hintText = hintText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static HintCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand, so the returned root is
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.hint_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HintCardBinding bind(View rootView) {
    TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text);
    // A layout without hint_text throws here, naming the missing id, instead of failing later on
    // first use.
    if (hintText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.hint_text)));
    }
    return new HintCardBinding(rootView, hintText);
  }
}
