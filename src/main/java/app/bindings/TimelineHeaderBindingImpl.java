/*
 * Keeps a timeline header's title in step with a TimelineHeaderModel. Setting the model, or a
 * whole-object notice from it, ORs a bit into dirtyFlags and asks for a rebind. executeBindings
 * takes and clears the bits under a lock, reads getText from the model and writes it to the title
 * view. The title view is a private field of this class because the base class exposes no views.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.TextBindingAdapter;
import de.zalriza.android.adc.timeline.views.TimelineContainerLayout;
import app.events2.BR;
import viewmodel2.TimelineHeaderModel;

public class TimelineHeaderBindingImpl extends TimelineHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final TimelineContainerLayout timelineContainer;
    private final TextView titleView;
    private long dirtyFlags = -1L;
    public TimelineHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the container and index 1 the title text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TimelineHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, for the observable model at index 0.
        super(bindingComponent, root, 1
            );
        this.timelineContainer = (TimelineContainerLayout) bindings[0];
        this.timelineContainer.setTag(null);
        // Kept here rather than in the base class, so only this binding can write the title.
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // Ensures an initial pass runs, so null is written to the title before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing a pending 0x1 with 0x2 loses nothing, because the mask 0x3 treats both
                // bits alike.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false and change nothing. A wrong model type throws at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((TimelineHeaderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TimelineHeaderModel viewModel) {
        // Redirects the slot-0 observer to this model; null leaves nothing observed.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TimelineHeaderModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineHeaderModel ViewModel, int fieldId) {
        // Only a whole-object notice marks the title dirty. Per-property notices return false
        // without a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps any bit set during this pass for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TimelineHeaderModel viewModel = this.viewModel;
        java.lang.String viewModelGetTitle = null;

        // Any bit in 0x3 triggers a read. For example, 0x2 from invalidateAll gives 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the text null, and that null is passed to the adapter below.
                if (viewModel != null) {
                    // read viewModel.getText()
                    viewModelGetTitle = viewModel.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindingAdapter.setText(this.titleView, viewModelGetTitle);
        }
    }
}
