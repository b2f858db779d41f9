/*
 * Binding for a layout with a LinearLayout root, an AvmButton and two plain views: it binds two
 * Boolean flags to the visibility of the two views and routes button clicks to a
 * DeviceDetailsViewModel. Each setter stores its value, sets one bit in dirtyFlags, notifies the
 * property change and requests a rebind. executeBindings then takes and clears the bits under the
 * object lock and touches only views whose inputs changed. Bit 0x1 is firstFlag, 0x2 secondFlag,
 * 0x4 the view model and 0x8 the full refresh from invalidateAll.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel;
import app.resources.VisibilityUtils;

public class DetailsActionBinding extends ToggleBaseBinding  {

    /**
     * Both tables are null: the layout has no includes and no ID-only views, only the four tagged
     * views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final AvmButton actionButton;
    private final View mboundView2;
    private final View mboundView3;
    // listeners
    private DetailsActionBinding.ViewModelClickListener clickListener;

    // 每一位标记一个需要重新绑定的变量
    private long dirtyFlags = -1;

    public DetailsActionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailsActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so no LiveData or observable object is tracked, and
        // onFieldChange has nothing to report.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionButton = (AvmButton) bindings[1];
        this.actionButton.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);

        // Marks everything dirty and requests the first rebind, so views get initial values even
        // before any setter runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is contained in every mask executeBindings checks (0x9, 0xa, 0xc), so the
                // next pass rebinds all three inputs.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mFieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public boolean setVariable(int mVariableId, Object mVariable) {
        boolean mVariableSet = false;
        // Any id not handled here returns false; a value of the wrong type fails the cast in the
        // chosen branch.
        if (BindingIds.firstFlag == mVariableId) {
            setFirstFlag((Boolean) mVariable);
            mVariableSet = true;
        }
        else if (BindingIds.secondFlag == mVariableId) {
            setSecondFlag((Boolean) mVariable);
            mVariableSet = true;
        }
        else if (BindingIds.viewModel == mVariableId) {
            setViewModel((DeviceDetailsViewModel) mVariable);
            mVariableSet = true;
        }
        return mVariableSet;
    }

    @Override
    public void setFirstFlag(Boolean FirstFlag) {
        this.firstFlag = FirstFlag;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.firstFlag);
        super.requestRebind();
    }
    @Override
    public void setSecondFlag(Boolean SecondFlag) {
        this.secondFlag = SecondFlag;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.secondFlag);
        super.requestRebind();
    }
    @Override
    public void setViewModel(DeviceDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean FirstFlag = this.firstFlag;
        java.lang.Boolean SecondFlag = this.secondFlag;
        DeviceDetailsViewModel ViewModel = this.viewModel;

        boolean FirstFlagJavaLangObjectNull = false;
        boolean SecondFlagJavaLangObjectNull = false;
        DetailsActionBinding.ViewModelClickListener ViewModelClickListener = null;
        // Mask 0x9 is the firstFlag bit or a full refresh; safeUnbox turns a null flag into false,
        // so a null firstFlag binds like false.
        if ((dirtyFlags & 0x9L) != 0) {
                // 值可以为空
                FirstFlagJavaLangObjectNull = ViewDataBinding.safeUnbox(FirstFlag);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // 值可以为空
                SecondFlagJavaLangObjectNull = ViewDataBinding.safeUnbox(SecondFlag);
        }
        // Mask 0xc is the view model bit or a full refresh, and this only runs when a view model
        // exists. Otherwise the local listener stays null, and the button's click listener is set
        // to null below.
        if (((dirtyFlags & 0xcL) != 0) && (ViewModel != null)) {
            // 复用已有的监听器实例
            ViewModelClickListener = this.clickListener;
            if ((ViewModelClickListener) == null) {
                ViewModelClickListener = new ViewModelClickListener();
                this.clickListener = ViewModelClickListener;
            }
            // withViewModel returns this same instance here because ViewModel is non-null.
            ViewModelClickListener = ViewModelClickListener.withViewModel(ViewModel);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            this.actionButton.setOnClickListener(ViewModelClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView2.setVisibility(VisibilityUtils.toViewVisibility(SecondFlagJavaLangObjectNull));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView3.setVisibility(VisibilityUtils.toViewVisibility(FirstFlagJavaLangObjectNull));
        }
    }
    // Listener Stub Implementations
    public static class ViewModelClickListener implements View.OnClickListener{
        private DeviceDetailsViewModel value;
        /**
         * Returns null for a null view model, so the caller clears the button's listener instead
         * of installing one with no target.
         */
        public ViewModelClickListener withViewModel(DeviceDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
