/*
 * Binds a template details screen: a title, a scroll view whose opacity follows the online state,
 * a swipe-refresh indicator, and two included layouts that share the TemplateDetailsViewModel.
 * Four LiveData values from the view model are observed under local ids 0, 1, 3 and 5. A change in
 * one of them, a new view model or invalidateAll sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then reads only the values whose masks match, writes them to the views, and
 * finally runs the included bindings in the same pass.
 */
package details.binding;

import androidx.lifecycle.LiveData;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.automation.Template;

import binding.TextBindingAdapter;

import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.TemplateDetailsViewModel;

public class ConfigPageBinding2 extends DeviceDetailsFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 4, the inner ConstraintLayout, includes two layouts placed in slots 5 and 6. The
        // five views in sViewsWithIds are found by id and placed in slots 7 to 11, which makes the
        // 12 slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
            4, new String[] {"template_control_fragment","details_config_page_button"},
            new int[] {5,6},
            new int[] {LayoutIds2.template_control_fragment,LayoutIds2.details_config_page_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.coordinator, 7);
        sViewsWithIds.put(ViewIds.appBar, 8);
        sViewsWithIds.put(ViewIds.toolbar, 9);
        sViewsWithIds.put(ViewIds.relative_container, 10);
        sViewsWithIds.put(ViewIds.recyclerView, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mContainer;
    /**
     * Bits 0x1 to 0x20 follow local field ids 0 to 5; 0x40 marks a new view model and 0x80 a full
     * invalidation. The starting value -1 sets all of them, so the first pass binds everything.
     */
    private long mDirtyFlags = -1;
    public ConfigPageBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ConfigPageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local field ids handled by onFieldChange. The slots are cast to the
        // types the superclass expects, including the two included bindings from slots 5 and 6.
        super(bindingComponent, root, 6,
            (ConfigPageBinding) bindings[6],
            (androidx.core.widget.NestedScrollView) bindings[3],
            (com.google.android.material.appbar.AppBarLayout) bindings[8],
            (android.widget.LinearLayout) bindings[0],
            (android.widget.RelativeLayout) bindings[10],
            (AbstractButtonCardBinding) bindings[5],
            (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7],
            (androidx.recyclerview.widget.RecyclerView) bindings[11],
            (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2],
            (androidx.appcompat.widget.Toolbar) bindings[9],
            (android.widget.TextView) bindings[1]
            );
        // Registering each included binding as contained sends its rebind requests through this
        // binding.
        this.setContainedBinding(headerBinding);
        this.scrollView.setTag(null);
        this.linearContainer.setTag(null);
        this.setContainedBinding(contentBinding);
        this.swipeRefresh.setTag(null);
        this.titleText.setTag(null);
        this.mContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either included binding still has dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 128 is bit 0x80, which every mask below contains, so the next pass re-reads and
                // re-applies every value. The included bindings keep their own flags, so they are
                // invalidated separately.
                mDirtyFlags = 128;
        }
        contentBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed object reports under its local id. Its handler sets the matching bit only
        // for a whole-object change (BindingIds.ALL) and returns true, which makes the library
        // request a rebind; any other field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<Template>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPage((AbstractButtonCardBinding) object, fieldId);
            case 3 :
                return onChangeViewModelVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeIncludeButton((ConfigPageBinding) object, fieldId);
            case 5 :
                return onChangeViewModelRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<Template> ViewModelTitle, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 here and bit 0x10 below are in none of the masks in executeBindings. A change of
     * this kind therefore leads only to a pass that re-runs the included bindings.
     */
    private boolean onChangeViewModelPage(AbstractButtonCardBinding ViewModelPage, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeButton(ConfigPageBinding IncludeButton, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingIds.VIEW_MODEL == variableId) {
            setViewModel((TemplateDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TemplateDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // notifyPropertyChanged lets listeners on this binding see the new view model before
            // the rebind is requested.
            mDirtyFlags |= 0x40L;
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGetLabel = null;
        Template viewModelTitleGet = null;
        java.lang.Boolean viewModelLoadingGet = null;
        java.lang.Boolean viewModelVisibleGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRefreshing = null;
        float viewModelLoadingViewAlpha = 0;
        int viewModelVisibleViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingGet = false;
        java.lang.Boolean viewModelRefreshingGet = null;

        // 0xeb is 0x80, 0x40, 0x20, 0x08, 0x02 and 0x01 combined. The reads run on invalidation,
        // on a new view model, or on a change in any of the four observed LiveData.
        if ((dirtyFlags & 0xebL) != 0) {


                // 0xc1 is 0x80 | 0x40 | 0x01, so the title is re-read on invalidation, on a new
                // view model, or on a template change.
                if ((dirtyFlags & 0xc1L) != 0) {
                    // read ViewModel.templateState
                    androidx.lifecycle.LiveData<Template> ViewModelTitle = null;
                    if (viewModel != null) {
                        // read ViewModel.templateState
                        ViewModelTitle = viewModel.getTemplate();
                    }
                    // Registration is renewed on every read so the observer follows whichever
                    // LiveData the current view model returns. Passing null drops the earlier
                    // observation.
                    updateLiveDataRegistration(0, ViewModelTitle);



                    if (ViewModelTitle != null) {
                        // read ViewModel.templateState.getValue()
                        viewModelTitleGet = ViewModelTitle.getValue();
                    }


                    // If the view model, the LiveData or its value is null, the label stays null,
                    // and null is passed to the text adapter.
                    if (viewModelTitleGet != null) {
                        // read ViewModel.templateState.getValue().getLabel()
                        viewModelTitleGetLabel = viewModelTitleGet.getLabel();
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    // read ViewModel.onlineState
                    androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading = null;
                    if (viewModel != null) {
                        // read ViewModel.onlineState
                        ViewModelLoading = viewModel.getOnlineState();
                    }
                    updateLiveDataRegistration(1, ViewModelLoading);



                    if (ViewModelLoading != null) {
                        // read ViewModel.onlineState.getValue()
                        viewModelLoadingGet = ViewModelLoading.getValue();
                    }

                    boolean viewModelLoadingGetBooleanFalse = false;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.onlineState.getValue())
                    viewModelLoadingGetBooleanFalse = ViewDataBinding.safeUnbox(viewModelLoadingGet);
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(viewModelLoadingGetBooleanFalse) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.onlineState.getValue()) ? 1f : 0.5f
                    viewModelLoadingViewAlpha = ((viewModelLoadingGetBooleanFalse) ? (1f) : (0.5f));
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                    // read ViewModel.deviceEditable
                    androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVisible = null;
                    if (viewModel != null) {
                        // read ViewModel.deviceEditable
                        ViewModelVisible = viewModel.isDeviceEditable();
                    }
                    updateLiveDataRegistration(3, ViewModelVisible);



                    if (ViewModelVisible != null) {
                        // read ViewModel.deviceEditable.getValue()
                        viewModelVisibleGet = ViewModelVisible.getValue();
                    }

                    boolean viewModelVisibleGetBooleanFalse = false;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.deviceEditable.getValue())
                    viewModelVisibleGetBooleanFalse = ViewDataBinding.safeUnbox(viewModelVisibleGet);
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(viewModelVisibleGetBooleanFalse) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.deviceEditable.getValue()) ? View.VISIBLE : View.GONE
                    viewModelVisibleViewVISIBLEViewGONE = ((viewModelVisibleGetBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                    // read ViewModel.refreshing
                    viewModelRefreshing = null;
                    if (viewModel != null) {
                        // read ViewModel.refreshing
                        viewModelRefreshing = viewModel.isRefreshing();
                    }
                    updateLiveDataRegistration(5, viewModelRefreshing);



                    if (viewModelRefreshing != null) {
                        // read ViewModel.refreshing.getValue()
                        viewModelRefreshingGet = viewModelRefreshing.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.refreshing.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingGet = ViewDataBinding.safeUnbox(viewModelRefreshingGet);
                }
        }
        // 0xc0 means invalidation or a new view model only. The included bindings get the view
        // model at those times, not on every LiveData change.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.headerBinding.setViewModel(viewModel);
            this.contentBinding.bindViewModel(viewModel);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.headerBinding.getRoot().setVisibility(viewModelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // setAlpha exists only from API level 11, hence the check.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.scrollView.setAlpha(viewModelLoadingViewAlpha);
            }
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.swipeRefresh.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextBindingAdapter.setText(this.titleText, viewModelTitleGetLabel);
        }
        // Runs the included bindings' pending work after their variables were set above, so a new
        // view model shows in this same pass.
        ViewDataBinding.executeBindingsOn(contentBinding);
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
}
