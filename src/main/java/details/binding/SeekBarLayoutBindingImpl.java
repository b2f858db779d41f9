/*
 * Drives a seek bar row from six variables: two click listeners for the icon and arrow, an enabled
 * flag, a label text and two Integer values. Each setter stores its value, ORs in its dirty bit
 * and requests a rebind. executeBindings takes and clears the bits under the lock, derives enabled
 * and disabled flags once, then applies only the bindings whose masks match. The color value sets
 * the seek bar's position, and the progress value goes to the container through
 * LightBulbViewBindings.setBrightnessLevel.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;

import binding.ClickBindingAdapter;
import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbViewBindings;

public class SeekBarLayoutBindingImpl extends SeekBarLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ID table, mapBindings fills all six slots from tags: 0 root, 1 container, 2 label
     * text, 3 arrow, 4 icon and 5 seek bar.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;
    private final TextView mboundView2;

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public SeekBarLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SeekBarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order runs opposite to parameter order: seekBar is 5, iconView 4, arrowView 3 and
        // container 1.
        super(bindingComponent, root, 0, (SeekBar) bindings[5], (ImageView) bindings[4], (ImageView) bindings[3], (FrameLayout) bindings[1]);
        this.mDirtyFlags = -1L;
        this.seekBar.setTag(null);
        this.iconView.setTag(null);
        this.arrowView.setTag(null);
        this.container.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        TextView textView = (TextView) bindings[2];
        this.mboundView2 = textView;
        textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Six variable IDs are accepted; any other returns false without side effects.
        if (BindingIds.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        } else if (BindingIds.enabled == variableId) {
            setEnabled((Boolean) variable);
            return true;
        } else if (BindingIds.secondaryClickListener == variableId) {
            setSecondaryClickListener((View.OnClickListener) variable);
            return true;
        } else if (BindingIds.label == variableId) {
            setLabel((String) variable);
            return true;
        } else if (BindingIds.progress == variableId) {
            setProgress((Integer) variable);
            return true;
        } else if (BindingIds.color != variableId) {
            return false;
        } else {
            setColor((Integer) variable);
            return true;
        }
    }

    @Override
    public void setProgress(Integer progress) {
        this.progress = progress;
        synchronized (this) {
            // Each setter ORs only its own bit, so several changes before the next pass merge into
            // one executeBindings run.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BindingIds.progress);
        super.requestRebind();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.enabled);
        super.requestRebind();
    }

    @Override
    public void setColor(Integer color) {
        this.color = color;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BindingIds.color);
        super.requestRebind();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BindingIds.label);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.clickListener);
        super.requestRebind();
    }

    @Override
    public void setSecondaryClickListener(View.OnClickListener secondaryClickListener) {
        this.secondaryClickListener = secondaryClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BindingIds.secondaryClickListener);
        super.requestRebind();
    }

    // Dirty bits: 1 click listener, 2 enabled, 4 secondary click listener, 8 label, 0x10 progress, 0x20 color, 0x40 all
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        Boolean enabled = this.enabled;
        View.OnClickListener secondaryClickListener = this.secondaryClickListener;
        String label = this.label;
        Integer progress = this.progress;
        Integer color = this.color;
        // The icon's click binding needs both the listener and the enabled flag, hence mask 0x43
        // (bits 1 and 2 plus the all bit).
        long clickDirtyFlags = dirtyFlags & 0x43L;
        int colorValue = 0;
        boolean isEnabled;
        boolean isDisabled;
        // 0x47 covers every binding that reads isEnabled or isDisabled; a null enabled unboxes to
        // false, so a full refresh with no value gives isEnabled false and isDisabled true.
        if ((dirtyFlags & 0x47L) != 0L) {
            isEnabled = ViewDataBinding.safeUnbox(enabled);
            // isDisabled is needed only for the input block, so it is computed only under 0x42;
            // otherwise it stays false and is not read.
            isDisabled = (dirtyFlags & 0x42L) != 0L ? ViewDataBinding.safeUnbox(Boolean.valueOf(!isEnabled)) : false;
        } else {
            isEnabled = false;
            isDisabled = false;
        }
        // The arrow listener also reads isEnabled, so its mask 0x46 adds bit 2 to its own bit 4
        // and the all bit.
        long secondaryClickDirtyFlags = dirtyFlags & 0x46L;
        long labelDirtyFlags = dirtyFlags & 0x48L;
        long progressDirtyFlags = dirtyFlags & 0x50L;
        // For example, setColor(30) gives flags 0x20; only 0x60 matches, so the seek bar moves to
        // 30 and nothing else is touched.
        long colorDirtyFlags = dirtyFlags & 0x60L;
        if (colorDirtyFlags != 0L) {
            // A null color unboxes to 0, which sets the seek bar to position 0.
            colorValue = ViewDataBinding.safeUnbox(color);
        }
        // Both callers hand the bulb's level in as "color" (its level LiveData, which the screen locks
        // while the slider is dragged): it moves the slider.
        if (colorDirtyFlags != 0L) {
            SeekBarBindingAdapter.setProgress(this.seekBar, colorValue);
        }
        if ((dirtyFlags & 0x42L) != 0L) {
            // The seek bar gets isDisabled, the negation of the unboxed enabled flag; enabled true
            // passes false.
            LightBulbViewBindings.setInputBlocked(this.seekBar, isDisabled);
        }
        if (clickDirtyFlags != 0L) {
            // The enabled flag travels with each listener into ClickBindingAdapter, so both are
            // applied again when either of them changes.
            ClickBindingAdapter.setClickListener(this.iconView, clickListener, isEnabled);
        }
        if (secondaryClickDirtyFlags != 0L) {
            ClickBindingAdapter.setClickListener(this.arrowView, secondaryClickListener, isEnabled);
        }
        if (progressDirtyFlags != 0L) {
            // progress is passed boxed, and possibly null, straight to the container binding.
            LightBulbViewBindings.setBrightnessLevel(this.container, progress);
        }
        if (labelDirtyFlags != 0L) {
            // The label text goes to the TextView in slot 2, which has no public field.
            TextBindingAdapter.setText(this.mboundView2, label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x40 is part of every mask, so one full pass applies all six variables again.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }
}
