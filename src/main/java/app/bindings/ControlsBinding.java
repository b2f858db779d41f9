/*
 * Binds a PlayerViewModel to a player control row: a play/pause icon, a buffering progress bar, a
 * seek bar, and title and value texts. The view model is observed as local field 0, and
 * onChangeViewModel turns each property change it reports into one bit of dirtyFlags plus a rebind
 * request. executeBindings takes and clears those bits under the lock. For each group of views it
 * then tests a mask joining that property's bit with the viewModel bit 0x1 and the invalidateAll
 * bit 0x40. A single property change therefore touches only its own views, while a new view model
 * or invalidateAll refreshes all of them.
 */
package app.bindings;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.events2.BR;
import app.events2.BindingIds;
import app.events2.Drawables;
import app.events2.PlaybackState;
import viewmodel2.PlayerViewModel;

public class ControlsBinding extends SeekBarItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Registers two view ids at slots 6 and 7 so mapBindings also returns these layouts, which
        // take no data.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(BindingIds.controlsLayout, 6);
        sViewsWithIds.put(BindingIds.controlsOverlay, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ControlsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: index 0 is the root LinearLayout, 1 to 5 are the bound views, and 6 and 7
        // come from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observable slot used by the view model. Views are
        // passed in the superclass constructor's parameter order, which differs from slot order.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[6]
            , (AppCompatSeekBar) bindings[4]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        // Only the root and the five bound views have their tags reset; the two id-only layouts
        // keep theirs.
        this.mIconView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mSeekBar.setTag(null);
        this.mProgressBar.setTag(null);
        this.mTitleView.setTag(null);
        this.mValueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 lies inside every mask in executeBindings (0x7f, 0x43, 0x45, 0x49, 0x51,
                // 0x61), so it forces a full refresh.
                dirtyFlags = 0x40L;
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
            setViewModel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PlayerViewModel ViewModel) {
        // Moves the property-change registration for local field 0 to the new view model and drops
        // the old one, so the previous object stops marking this binding dirty. mHandler is then
        // the slot executeBindings reads the view model from.
        updateRegistration(0, ViewModel);
        this.mHandler = ViewModel;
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
                // A true return makes ViewDataBinding request a rebind; false leaves the views
                // untouched.
                return onChangeViewModel((PlayerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PlayerViewModel ViewModel, int fieldId) {
        // BR._all means every property may have changed, so it is folded into 0x1, which already
        // covers all views. Property ids with no view here return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.playbackState) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.maxProgress) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.valueText) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a change flagged during the view updates
            // below starts a new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int ViewModelMaxProgress = 0;
        int ViewModelProgress = 0;
        PlaybackState ViewModelPlaybackState = null;
        Drawable playPauseDrawable = null;
        PlayerViewModel ViewModel = mHandler;
        int progressBarVisibility = 0;
        String ViewModelTitle = null;
        String ViewModelValueText = null;
        boolean ViewModelPlaybackStateEqualsPlaying = false;
        int iconVisibility = 0;
        boolean ViewModelPlaybackStateEqualsBuffering = false;
        View.OnClickListener ViewModelPauseClickListener = null;
        View.OnClickListener ViewModelPlayClickListener = null;
        View.OnClickListener iconClickListener = null;

        // Example: a progress-only notice leaves 0x10. That passes 0x7f, fails 0x45, 0x43, 0x49
        // and 0x61, and matches only 0x51, so only the seek bar progress is read and set.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.title
                        ViewModelTitle = ViewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.playbackState
                        ViewModelPlaybackState = ViewModel.getPlaybackState();
                    }


                    // Both tests compare enum references. A null view model leaves the state null,
                    // so neither is true and the controls take the idle look: play image shown,
                    // progress bar gone.
                    ViewModelPlaybackStateEqualsBuffering = (ViewModelPlaybackState) == (PlaybackState.BUFFERING);
                    ViewModelPlaybackStateEqualsPlaying = (ViewModelPlaybackState) == (PlaybackState.PLAYING);
                if((dirtyFlags & 0x43L) != 0) {
                    if(ViewModelPlaybackStateEqualsBuffering) {
                                dirtyFlags |= 0x4000L;
                    }
                    else {
                                dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x43L) != 0) {
                    if(ViewModelPlaybackStateEqualsPlaying) {
                                // These branch bits go only into the local copy of the flags. Of
                                // them, 0x1000 (playing) and 0x800 (not playing) are read below to
                                // fetch just the pause or just the play listener.
                                dirtyFlags |= 0x1100L;
                    }
                    else {
                                dirtyFlags |= 0x880L;
                    }
                }
                if((dirtyFlags & 0x43L) != 0) {
                    if(!ViewModelPlaybackStateEqualsBuffering) {
                                dirtyFlags |= 0x400L;
                    }
                    else {
                                dirtyFlags |= 0x200L;
                    }
                }
                    // the progress bar is only shown while buffering
                    progressBarVisibility = ((ViewModelPlaybackStateEqualsBuffering) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // The icon's own context loads the pause image while playing and the play
                    // image in every other state, including null.
                    playPauseDrawable = ((ViewModelPlaybackStateEqualsPlaying) ? (AppCompatResources.getDrawable(mIconView.getContext(), Drawables.ic_pause)) : (AppCompatResources.getDrawable(mIconView.getContext(), Drawables.ic_play)));
                    // the icon is hidden while buffering
                    iconVisibility = ((!ViewModelPlaybackStateEqualsBuffering) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.maxProgress
                        ViewModelMaxProgress = ViewModel.getMaxProgress();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.progress
                        ViewModelProgress = ViewModel.getProgress();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.valueText
                        ViewModelValueText = ViewModel.getValueText();
                    }
            }
        }
        // Exactly one of 0x1000 and 0x800 is set, and only after the 0x43 block ran, so at most
        // one listener getter is called per pass.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (ViewModel != null) {
                    ViewModelPauseClickListener = ViewModel.getPauseClickListener();
                }
        }
        if ((dirtyFlags & 0x800L) != 0) {

                if (ViewModel != null) {
                    ViewModelPlayClickListener = ViewModel.getPlayClickListener();
                }
        }
        if ((dirtyFlags & 0x43L) != 0) {

                // While playing the icon pauses, otherwise it plays; for example, PLAYING sets
                // 0x1100, so the pause listener is fetched and installed.
                iconClickListener = ((ViewModelPlaybackStateEqualsPlaying) ? (ViewModelPauseClickListener) : (ViewModelPlayClickListener));
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // Click target, image and both visibilities all derive from playback state, so they
            // are applied together under one mask.
            this.mIconView.setOnClickListener(iconClickListener);
            ImageViewBindingAdapter.setImageDrawable(this.mIconView, playPauseDrawable);
            this.mIconView.setVisibility(iconVisibility);
            this.mProgressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Max is applied before progress because ProgressBar clamps progress to its max. With
            // max going from 100 to 300 and progress to 250, the reverse order would first clamp
            // 250 down to 100.
            this.mSeekBar.setMax(ViewModelMaxProgress);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            SeekBarBindingAdapter.setProgress(this.mSeekBar, ViewModelProgress);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.mTitleView, ViewModelTitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mValueView, ViewModelValueText);
        }
    }
    // dirty flag
    // 0x1: viewModel, 0x2: playbackState, 0x4: title, 0x8: maxProgress, 0x10: progress,
    // 0x20: valueText, 0x40: invalidateAll; higher bits only mark branches within executeBindings
    private  long dirtyFlags = 0xffffffffffffffffL;
}
