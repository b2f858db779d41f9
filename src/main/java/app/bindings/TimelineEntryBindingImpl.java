/*
 * Keeps a timeline entry's views in step with a TimelineEntryModel. Setting the model, or a
 * whole-object notice from it, ORs a bit into dirtyFlags and requests a rebind. executeBindings
 * takes and clears those bits under a lock. It then writes the model's getErrorTitle text to
 * titleView and its getDesc text to subtitleView, and attaches a click listener to iconView that
 * forwards clicks to the model. A single TimelineClickListener instance is created on first use
 * and pointed at the current model on each pass.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.TextBindingAdapter;
import de.zalriza.android.adc.timeline.views.TimelineContainerLayout;
import app.events2.BR;
import app.events2.BindingIds;
import viewmodel2.TimelineEntryModel;

public class TimelineEntryBindingImpl extends TimelineEntryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three views are looked up by id rather than by tag. Their ids map to slots 4, 5 and 6 of
        // the mapped array, which the private constructor casts to CardView, RelativeLayout and
        // ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(BindingIds.cardView, 4);
        sViewsWithIds.put(BindingIds.contentLayout, 5);
        sViewsWithIds.put(BindingIds.badgeView, 6);
    }

    // reused across rebinds
    private TimelineEntryBindingImpl.TimelineClickListener viewModelOnClickListener;
    private final TimelineContainerLayout timelineContainer;
    private long dirtyFlags = -1L;
    public TimelineEntryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indexes 0 to 6. Slots 0 to 3 are the container, title, icon and
        // subtitle; slots 4 to 6 come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TimelineEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, bindings[2] goes to iconView and
        // bindings[1] to titleView.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (CardView) bindings[4]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[3]
            , (ImageView) bindings[6]
            );
        // Only the tag-mapped views have their tags cleared. The three id-mapped views are left as
        // they are.
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.timelineContainer = (TimelineContainerLayout) bindings[0];
        this.timelineContainer.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Forces an initial pass, so the texts are written and iconView's listener is set to null
        // even when no model has been supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting the flags with 0x2 is enough, because any bit in 0x3 causes the same
                // full pass.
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
        // Other ids return false with no effect. The cast rejects an object that is not a
        // TimelineEntryModel.
        if (BR.viewModel == variableId) {
            setViewModel((TimelineEntryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TimelineEntryModel viewModel) {
        // Moves the slot-0 observer to this model, so its whole-object notices reach
        // onChangeViewModel.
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
                return onChangeViewModel((TimelineEntryModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineEntryModel ViewModel, int fieldId) {
        // Only a whole-object notice marks the entry dirty. Single-property notices return false
        // and do not refresh the views.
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
        // The lock keeps the read and reset together, so a concurrent setViewModel's bit is not
        // wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TimelineEntryModel viewModel = this.viewModel;
        java.lang.String viewModelGetSubtitleJavaLangObjectAndroidContentContext = null;
        TimelineEntryBindingImpl.TimelineClickListener viewModelOnClickAndroidViewViewAndroidViewViewOnClickListenerOnClickAndroidViewViewAndroidViewViewOnClickListener = null;
        java.lang.String viewModelGetTitleJavaLangObjectAndroidContentContext = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the texts and the listener stay null, so null reaches both
                // text setters and iconView's click listener.
                if (viewModel != null) {
                    // read viewModel.getDesc(getRoot().getContext())
                    viewModelGetSubtitleJavaLangObjectAndroidContentContext = viewModel.getDesc(getRoot().getContext());
                    // read viewModel.getErrorTitle(getRoot().getContext())
                    viewModelGetTitleJavaLangObjectAndroidContentContext = viewModel.getErrorTitle(getRoot().getContext());
                        // The cached listener is created on the first pass that has a model and
                        // then reused. Later passes only re-point it at the current model.
                        TimelineEntryBindingImpl.TimelineClickListener viewModelOnClickAndroidViewViewAndroidViewViewOnClickListener = this.viewModelOnClickListener;
                        if (viewModelOnClickAndroidViewViewAndroidViewViewOnClickListener == null) {
                            viewModelOnClickAndroidViewViewAndroidViewViewOnClickListener = new TimelineEntryBindingImpl.TimelineClickListener();
                            this.viewModelOnClickListener = viewModelOnClickAndroidViewViewAndroidViewViewOnClickListener;
                        }
                        // bind returns the listener itself for a non-null model, so this local
                        // holds the shared instance.
                        viewModelOnClickAndroidViewViewAndroidViewViewOnClickListenerOnClickAndroidViewViewAndroidViewViewOnClickListener = viewModelOnClickAndroidViewViewAndroidViewViewOnClickListener.bind(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null removes any earlier click listener from iconView.
            this.iconView.setOnClickListener(viewModelOnClickAndroidViewViewAndroidViewViewOnClickListenerOnClickAndroidViewViewAndroidViewViewOnClickListener);
            TextBindingAdapter.setText(this.titleView, viewModelGetTitleJavaLangObjectAndroidContentContext);
            TextBindingAdapter.setText(this.subtitleView, viewModelGetSubtitleJavaLangObjectAndroidContentContext);
        }
    }
    // Listener Stub Implementations
    public static class TimelineClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the model that clicks are forwarded to. Each bind overwrites it, so clicks always
         * reach the model from the latest pass.
         */
        private TimelineEntryModel value;
        /**
         * Stores the model and returns this listener, or returns null when the model is null so
         * that no listener gets installed.
         */
        public TimelineClickListener bind(TimelineEntryModel value) {
            // avoid listeners if listener value is null
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Hands each click, with the clicked view, to onItemClick on the stored model.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0);
        }
    }
}
