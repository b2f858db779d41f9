/*
 * Binds a TimelineItemViewModel to a timeline row. The play and retry buttons get click listeners
 * that forward to the view model, the retry button and status text share one visibility, and the
 * duration text is filled from the view model. The view model is observed as local field 0, but
 * only a change reported for all properties marks it dirty. So such a change, a new view model or
 * invalidateAll each refreshes every bound view at once under the 0x3 mask. The title, icon and
 * two layouts are only located by id and never written here.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.events2.BR;
import app.events2.BindingIds;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.timeline.views.TimelineContainerLayout;
import viewmodel2.TimelineItemViewModel;

public class TimelineItemBinding extends TimelineItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The four id-only views take slots 5 to 8, after the root at 0 and the four bound views
        // at 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(BindingIds.progressLayout, 5);
        sViewsWithIds.put(BindingIds.titleText, 6);
        sViewsWithIds.put(BindingIds.overlayLayout, 7);
        sViewsWithIds.put(BindingIds.iconImage, 8);
    }
    // views
    @NonNull
    private final TimelineContainerLayout timelineLayout;
    // listeners
    private TimelineItemBinding.RetryClickListener retryListener;
    private TimelineItemBinding.PlayClickListener playListener;

    public TimelineItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TimelineItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order. localFieldCount 1
        // reserves the single observable slot used by the view model.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (AvmButton) bindings[4]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[5]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Only the root and the four bound views have their tags reset; the id-only views are left
        // as they are.
        this.playButton.setTag(null);
        this.retryButton.setTag(null);
        this.timelineLayout = (TimelineContainerLayout) bindings[0];
        this.timelineLayout.setTag(null);
        this.statusText.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so this forces the one full pass executeBindings
                // performs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TimelineItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TimelineItemViewModel ViewModel) {
        // Replaces the change registration on local field 0, so only the current view model can
        // mark this binding dirty.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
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
                return onChangeViewModel((TimelineItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineItemViewModel ViewModel, int fieldId) {
        // Any notice for a single property id falls through to false and causes no rebind. The
        // views stay as they were until an all-properties change, a new view model or
        // invalidateAll arrives.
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
        synchronized(this) {
            // Flags are copied and zeroed in one locked step so a change flagged during the view
            // updates below starts another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String ViewModelDurationText = null;
        int retryVisibility = 0;
        android.view.View.OnClickListener retryClickListener = null;
        android.view.View.OnClickListener playClickListener = null;
        TimelineItemViewModel ViewModel = viewModel;
        boolean ViewModelRetryVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null view model nothing is read. Retry stays false, so the retry
                    // button and status text become GONE, both listeners are null and the duration
                    // text is set to null.
                    if (ViewModel != null) {
                        // read ViewModel.retryVisible
                        ViewModelRetryVisible = ViewModel.isRetryVisible();
                        // Each listener object is created once and repointed at the current view
                        // model on every pass. setValue returns the listener itself here because
                        // the value is non-null.
                        if (playListener == null) {
                            playListener = new TimelineItemBinding.PlayClickListener();
                        }
                        playClickListener = playListener.setValue(ViewModel);
                        if (retryListener == null) {
                            retryListener = new TimelineItemBinding.RetryClickListener();
                        }
                        retryClickListener = retryListener.setValue(ViewModel);
                        ViewModelDurationText = ViewModel.getDurationText(getRoot().getContext());
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(ViewModelRetryVisible) {
                                dirtyFlags |= 0x8L;
                    }
                    else {
                                dirtyFlags |= 0x4L;
                    }
                }
                // Example: isRetryVisible() returning true gives VISIBLE for both the retry button
                // and the status text; false gives GONE, removing both from layout.
                retryVisibility = ((ViewModelRetryVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.playButton.setOnClickListener(playClickListener);
            this.retryButton.setOnClickListener(  retryClickListener);
            this.retryButton.setVisibility(retryVisibility);
            this.statusText.setVisibility(retryVisibility);
            TextViewBindingAdapter.setText(this.durationText, ViewModelDurationText);
        }
    }
    public static class RetryClickListener implements android.view.View.OnClickListener{
        private TimelineItemViewModel value;
        public RetryClickListener setValue(TimelineItemViewModel value) {
            this.value = value;
            // Null when no target is set, so a view never gets a listener without a view model
            // behind it.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRetryClick(arg0);
        }
    }
    public static class PlayClickListener implements android.view.View.OnClickListener{
        private TimelineItemViewModel value;
        public PlayClickListener setValue(TimelineItemViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPlayClick(arg0);
        }
    }
    // dirty flag
    // 0x1: viewModel, 0x2: invalidateAll; higher bits only mark branches within executeBindings
    private  long dirtyFlags = 0xffffffffffffffffL;
}
