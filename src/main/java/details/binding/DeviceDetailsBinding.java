package details.binding;

import androidx.lifecycle.LiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import adapters.TextBindings;
import de.zalriza.android.smarthome.details.BR;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel;

/**
 * Binds the light bulb details screen: six observed fields, bits 1 to 32, plus the view model at
 * 64 and a full refresh at 128 in mDirtyFlags.
 */
public class DeviceDetailsBinding extends DetailsScreenBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mContainer;

    public DeviceDetailsBinding(DataBindingComponent bindingComponent, View view) {
        // The layout holds 12 bound views; indexes 7 to 11 come from sViewsWithIds and 5 and 6 are
        // the included layouts registered in the static block.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private DeviceDetailsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 6, (ConfigPageBinding) bindings[6], (NestedScrollView) bindings[3], (AppBarLayout) bindings[8], (LinearLayout) bindings[0], (RelativeLayout) bindings[10], (AbstractSwitchConfigBinding) bindings[5], (CoordinatorLayout) bindings[7], (RecyclerView) bindings[11], (SwipeRefreshLayout) bindings[2], (Toolbar) bindings[9], (TextView) bindings[1]);
        // Starts with every bit set so the first executeBindings pass treats all fields as
        // changed.
        this.mDirtyFlags = -1;
        // Includes register as contained bindings so lifecycle owner and rebind requests reach
        // them.
        setContainedBinding(this.includedBinding);
        this.scrollView.setTag(null);
        this.linearContent.setTag(null);
        setContainedBinding(this.contentBinding);
        this.refreshLayout.setTag(null);
        this.titleView.setTag(null);
        this.mContainer = (ConstraintLayout) bindings[4];
        this.mContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers must match the ids passed to updateLiveDataRegistration in
        // executeBindings, for example 0 for the online state and 5 for refreshing.
        switch (localFieldId) {
            case 0:
                return onChangeEnabled((LiveData) object, fieldId);
            case 1:
                return onChangeTitle((LiveData) object, fieldId);
            case 2:
                return onChangeButtonBinding((AbstractSwitchConfigBinding) object, fieldId);
            case 3:
                return onChangeContentVisible((LiveData) object, fieldId);
            case 4:
                return onChangeHeaderBinding((ConfigPageBinding) object, fieldId);
            case 5:
                return onChangeRefreshing((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a change of all fields marks the include dirty; a single field change returns false and
     * sets no bit.
     */
    private boolean onChangeHeaderBinding(ConfigPageBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonBinding(AbstractSwitchConfigBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(LiveData<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContentVisible(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshing(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner so their LiveData observers follow this screen's
        // lifecycle.
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable other than viewModel is ignored and reported as not handled.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((LightBulbDetailsViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(LightBulbDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        // Bit 64 forces every view model derived value to be read again on the next pass.
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        float alpha = 0.0f;
        int deviceEditableJava = 0;
        int refreshingJava = 0;
        String titleJava = null;
        LightBulbDetailsViewModel viewModel = this.viewModel;
        // Each bit of mDirtyFlags marks one observed field or variable as changed.
        if ((235 & j) != 0) {
            // 193 is 128 plus 64 plus 1: full refresh, new view model or online state change.
            if ((j & 193) != 0) {
                LiveData<Boolean> onlineState;
                if (viewModel != null) {
                    onlineState = viewModel.getOnlineState();
                } else {
                    onlineState = null;
                }
                updateLiveDataRegistration(0, onlineState);
                // A null LiveData or null value unboxes to false, which dims the scroll view to
                // half alpha.
                boolean onlineStateJava = safeUnbox(onlineState != null ? onlineState.getValue() : null);
                if ((j & 193) != 0) {
                    // Bits 256 and 512 only record the branch taken; no later check reads them.
                    j |= onlineStateJava ? 256 : 512;
                }
                alpha = onlineStateJava ? 1.0f : 0.5f;
            }
            if ((j & 194) != 0) {
                LiveData<String> title;
                if (viewModel != null) {
                    title = viewModel.getName();
                } else {
                    title = null;
                }
                updateLiveDataRegistration(1, title);
                if (title != null) {
                    titleJava = title.getValue();
                }
            }
            // 200 is 128 plus 64 plus 8. Bit 8 comes from local field 3, which holds the device
            // editable LiveData.
            if ((j & 200) != 0) {
                LiveData<Boolean> deviceEditable;
                if (viewModel != null) {
                    deviceEditable = viewModel.isDeviceEditable();
                } else {
                    deviceEditable = null;
                }
                updateLiveDataRegistration(3, deviceEditable);
                boolean deviceEditableValue = safeUnbox(deviceEditable != null ? deviceEditable.getValue() : null);
                if ((j & 200) != 0) {
                    if (deviceEditableValue) {
                        j |= 2048;
                    } else {
                        j |= 1024;
                    }
                }
                // Editable shows the include (0, View.VISIBLE); otherwise it is hidden with 8,
                // View.GONE.
                deviceEditableJava = deviceEditableValue ? 0 : 8;
            }
            if ((j & 224) != 0) {
                LiveData<Boolean> refreshing;
                if (viewModel != null) {
                    refreshing = viewModel.isRefreshing();
                } else {
                    refreshing = null;
                }
                updateLiveDataRegistration(5, refreshing);
                refreshingJava = safeUnbox(refreshing != null ? refreshing.getValue() : null) ? 1 : 0;
            }
        }
        // Includes get a new view model only on full refresh or view model change, not on field
        // changes.
        if ((192 & j) != 0) {
            this.includedBinding.setViewModel(viewModel);
            this.contentBinding.setViewModel(viewModel);
        }
        if ((200 & j) != 0) {
            this.includedBinding.getRoot().setVisibility(deviceEditableJava);
        }
        // setAlpha needs API 11 or later, so older builds keep the full alpha.
        if ((193 & j) != 0 && getBuildSdkInt() >= 11) {
            this.scrollView.setAlpha(alpha);
        }
        if ((224 & j) != 0) {
            this.refreshLayout.setRefreshing(refreshingJava != 0);
        }
        if ((194 & j) != 0) {
            TextBindings.setText(this.titleView, titleJava);
        }
        // Runs pending bindings of the includes after this binding so they draw in the same frame.
        ViewDataBinding.executeBindingsOn(this.contentBinding);
        ViewDataBinding.executeBindingsOn(this.includedBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts as pending for this screen.
        if (this.contentBinding.hasPendingBindings() || this.includedBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full refresh bit; the -1 from the constructor already covers the first
            // pass.
            this.mDirtyFlags = 128;
        }
        this.contentBinding.invalidateAll();
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    static {
        IncludedLayouts includes = new IncludedLayouts(12);
        sIncludes = includes;
        String[] strArr = new String[2];
        strArr[0] = "light_bulb_control_fragment";
        strArr[1] = "details_config_page_button";
        // Index 4 is the container holding the includes; bindings 5 and 6 use the two layouts, in
        // the order of the names.
        includes.setIncludes(4, strArr, new int[]{5, 6}, new int[]{LayoutIds2.lightBulbControlFragment, LayoutIds2.detailsConfigPageButton});
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(ViewIds.coordinator, 7);
        sViewsWithIds.put(ViewIds.appBar, 8);
        sViewsWithIds.put(ViewIds.toolbar, 9);
        sViewsWithIds.put(ViewIds.relativeLayout, 10);
        sViewsWithIds.put(ViewIds.recyclerView, 11);
    }
}
