/*
 * Declares a card layout's bound views as final fields: an outer and inner card, an icon and a
 * loading bar. It also has two protected variables, a click listener and an icon resource, which
 * subclasses store through the abstract setters. The constructor hands the binding component, root
 * and local field count to ViewDataBinding before keeping the view references.
 */
package details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {
    public final CardView innerCard;
    public final ImageView iconView;
    public final CardView outerCard;
    protected View.OnClickListener clickListener;
    protected Integer iconRes;
    public final ProgressBar loadingBar;

    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView outerCard, CardView innerCard, ImageView iconView, ProgressBar loadingBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.outerCard = outerCard;
        this.innerCard = innerCard;
        this.iconView = iconView;
        this.loadingBar = loadingBar;
    }

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setIconRes(Integer num);
}
