/*
 * Binds a CardViewModel to a card made of a CardView, a thumbnail ImageView and a caption
 * TextView. setViewModel or invalidateAll marks bits in dirtyFlags and requests a rebind.
 * executeBindings later takes those bits under the instance lock and clears them. It then reads
 * the drawable, caption resource and click target from the view model and pushes them to the
 * views. The view model is never registered for change observation here, so the views refresh only
 * when setViewModel or invalidateAll runs again.
 */
package app.bindings;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import app.events2.BR;
import viewmodel2.CardViewModel;

public class CardBinding extends CardBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private CardBinding.CardClickListener clickListener;

    public CardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array for this layout. No included layouts or id-only
        // views are involved, so both lookup tables are null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Each bound view's tag is reset to null once mapping has located it. The invalidateAll
        // call at the end schedules the first full bind.
        this.cardView.setTag(null);
        this.thumbnailImage.setTag(null);
        this.captionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x2 alone falls inside the 0x3 mask, so the next
                // executeBindings refreshes every view.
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
            setViewModel((CardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CardViewModel ViewModel) {
        // Setting 0x1 puts this under the same 0x3 mask as invalidateAll, so any new view model,
        // including null, rebinds all three views.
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
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed in one locked step. A change marked while the views
            // below are updated therefore sets fresh bits and starts another pass instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable ViewModelGetDrawableViewGetContext = null;
        android.view.View.OnClickListener viewModelOnCardClick = null;
        int ViewModelCaptionResource = 0;
        CardViewModel ViewModel = viewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.getDrawable(getRoot().getContext())
                    ViewModelGetDrawableViewGetContext = ViewModel.getDrawable(getRoot().getContext());
                    // read ViewModel.captionResource
                    ViewModelCaptionResource = ViewModel.getCaptionResource();


                    // One listener object is created lazily and reused, and setValue repoints it
                    // at the current view model. With a null view model this block is skipped, so
                    // the card is given a null listener.
                    if (clickListener == null) {
                        clickListener = new CardBinding.CardClickListener();
                    }
                    viewModelOnCardClick = clickListener.setValue(ViewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.cardView.setOnClickListener(  viewModelOnCardClick);
            ImageViewBindingAdapter.setImageDrawable(this.thumbnailImage, ViewModelGetDrawableViewGetContext);
            this.captionText.setText(ViewModelCaptionResource);
        }
    }
    public static class CardClickListener implements android.view.View.OnClickListener{
        private CardViewModel value;
        public CardClickListener setValue(CardViewModel value) {
            this.value = value;
            // Returning null for a null target means onClick, which calls the target without a
            // check, is only reachable when a target exists.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCardClick(arg0);
        }
    }
    // dirty flag
    // 0x1: viewModel, 0x2: invalidateAll
    private  long dirtyFlags = 0xffffffffffffffffL;
}
