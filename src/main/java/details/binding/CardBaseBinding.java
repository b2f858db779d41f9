/*
 * Holds one CardView as a public final field, plus a protected TemplateItemViewModel for
 * subclasses to fill; no setter is declared here.
 */
package details.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.viewmodel.TemplateItemViewModel;

public abstract class CardBaseBinding extends ViewDataBinding {

    public final androidx.cardview.widget.CardView card;

    protected TemplateItemViewModel viewModel;


    protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView card
        ) {
        // Hands the component, root and observed-field count to ViewDataBinding before storing the
        // card.
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
    }

}
