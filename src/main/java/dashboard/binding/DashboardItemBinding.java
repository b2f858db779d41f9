/*
 * Base binding for a dashboard card that shows an OpenCloseViewModel: it exposes the barrier,
 * card, two icons, title and subtitle as fields and keeps the item that a subclass binds. The
 * constructor only stores the views it is given.
 */
package dashboard.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.OpenCloseViewModel;

public abstract class DashboardItemBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final CardView card;
    @NonNull
    public final AppCompatImageView primaryIcon;
    @NonNull
    public final AppCompatImageView secondaryIcon;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    /**
     * Written by the subclass's setItem and read on each rebind; it may be null, in which case the
     * subclass writes default values to the views.
     */
    @Bindable
    protected OpenCloseViewModel mItem;

    protected DashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier, CardView card, AppCompatImageView primaryIcon, AppCompatImageView secondaryIcon, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.card = card;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
