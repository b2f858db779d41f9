/*
 * Binds a layout whose LinearLayout root holds an action button and two included button bars, and
 * sends the button's clicks to the details view model. setViewModel and invalidateAll each set a
 * dirty bit and request a rebind. executeBindings later copies and clears those bits under the
 * lock and, if any are set, attaches a shared ButtonClickListener aimed at the current view model.
 * No LiveData is observed, so onFieldChange never marks anything dirty.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel;

import app.buttonbar.ButtonBarBinding;

public class ButtonBinding extends ConfigPageBinding  {

    /**
     * Both are null, so the four views are found by their binding tags alone, with no include
     * table and no id lookup.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mRoot;
    private final AvmButton actionButton;
    private final ButtonBarBinding included0;
    private final ButtonBarBinding included1;
    private ButtonClickListener mClickListener;
    /**
     * Starts at -1, which sets every bit, so the first pass binds everything. Bit 0x1 marks a new
     * view model and bit 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1;
    public ButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        Object _org_included0 = bindings[2];
        // Each included bar is bound only if its view was found, so included0 or included1 may be
        // null.
        this.included0 = _org_included0 != null ? ButtonBarBinding.bind((View) _org_included0) : null;
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        Object _org_included1 = bindings[3];
        this.included1 = _org_included1 != null ? ButtonBarBinding.bind((View) _org_included1) : null;
        this.actionButton = (de.zalriza.android.adc.molecules.AvmButton) bindings[1];
        this.actionButton.setTag(null);
        // Tags the root with this binding so the binding can be fetched from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 2, the invalidate bit, instead of ORing it in; this loses nothing,
                // because mask 0x3 in executeBindings treats either bit the same way.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true only for BindingIds.VIEW_MODEL. A value of another type under that id
        // throws ClassCastException.
        boolean variableSet = true;
        if (BindingIds.VIEW_MODEL == variableId) {
            setViewModel((DetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.VIEW_MODEL);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so a bit set during the pass stays
            // for the next pass.
            mDirtyFlags = 0;
        }
        de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel viewModel = this.viewModel;
        ButtonClickListener viewModelOpenTelbeViaSettings = null;

        // Mask 0x3 covers both bits. With a null view model the listener stays null, and the
        // button's click listener is then cleared. Otherwise the single cached listener is pointed
        // at the new view model.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {




                if (mClickListener == null) {
                    mClickListener = new ButtonClickListener();
                }
                viewModelOpenTelbeViaSettings = mClickListener.withViewModel(viewModel);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.actionButton.setOnClickListener(viewModelOpenTelbeViaSettings);
        }
    }
    // Listener Stub Implementations
    public static class ButtonClickListener implements android.view.View.OnClickListener{
        private de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel viewModel;
        /**
         * Returns null for a null view model, so the result can go straight to setOnClickListener
         * to clear click handling. The same instance is reused on every rebind.
         */
        public ButtonClickListener withViewModel(de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the view model.
            this.viewModel.openTelbeViaWebUi(arg0);
        }
    }
}
