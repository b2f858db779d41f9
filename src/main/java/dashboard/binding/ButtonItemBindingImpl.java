/*
 * Binds a SuccessfulBoxMigrationViewModel to the button row. executeBindings reads the old and the
 * new model name from two LiveData, derives the left icon from the new name and a message from
 * both, and forwards button clicks to the view model. Setting the model, invalidating, or a change
 * in either LiveData ORs a bit into mDirtyFlags and schedules a rebind, and executeBindings
 * consumes the bits to refresh only what depends on them. The two LiveData are registered under
 * local field ids 0 and 1, which is how onFieldChange routes their changes to bits 0x1 and 0x2.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resourceids.BR;
import app.resourceids.ViewIds;
import binding.TextBindingAdapter;
import callback.ActionListeners;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.dashboard.viewmodel.SuccessfulBoxMigrationViewModel;

public class ButtonItemBindingImpl extends ButtonItemBinding implements ActionListeners.ButtonClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Views with no binding expression are found by id, and mapBindings stores each one at the
        // index given here, filling slots 4 to 7 of the eight-slot array.
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.footer, 4);
        viewIds.put(ViewIds.rightIcon, 5);
        viewIds.put(ViewIds.bottomBarrier, 6);
        viewIds.put(ViewIds.topBarrier, 7);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Created once in the constructor with this binding as the callback and source id 1, and
     * attached to the button only on full invalidation.
     */
    private final View.OnClickListener clickListener;

    public ButtonItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    private ButtonItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved for the two observed LiveData, and the casts depend on the
        // slot layout that mapBindings produced.
        super(bindingComponent, root, 2
            , (Barrier) bindings[7]
            , (Barrier) bindings[6]
            , (AvmButton) bindings[3]
            , (View) bindings[2]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[5]
            , (View) bindings[4]
        );
        this.button.setTag(null);
        this.divider.setTag(null);
        this.leftIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ActionListeners(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit, and it is the only bit that causes the click
                // listener to be attached.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The model is accepted under the item variable id, and setViewModel announces the change
        // under that same id.
        if (BR.item == variableId) {
            setViewModel((SuccessfulBoxMigrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SuccessfulBoxMigrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the old-model-name LiveData and field 1 is the model-name
                // LiveData, matching the registration order in executeBindings.
                return onChangeSubtitle((LiveData) object, fieldId);
            case 1 :
                return onChangeTitle((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubtitle(LiveData<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            // Only a whole-value change (BR._all) marks the LiveData dirty; returning true tells
            // the base binding to schedule a rebind, while any other field id returns false.
            case BR._all:
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case BR._all:
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SuccessfulBoxMigrationViewModel viewModel = mViewModel;
        String ViewModelSubtitleLiveData = null;
        int ViewModelIconRes = 0;
        LiveData<String> ViewModelSubtitleLiveData1 = null;
        String ViewModelButtonText = null;
        String ViewModelTitleLiveData = null;
        LiveData<String> ViewModelTitleLiveData1 = null;

        // 0xf matches any bit, so both LiveData are re-read and re-registered on every pass;
        // registering null, for example after the model is set to null, stops observing the
        // earlier LiveData.
        if ((dirtyFlags & 0xfL) != 0) {


                if(viewModel != null) {
                    ViewModelSubtitleLiveData1 = viewModel.getOldModelName();
                    ViewModelTitleLiveData1 = viewModel.getModelName();
                }
                updateLiveDataRegistration(0, ViewModelSubtitleLiveData1);
                updateLiveDataRegistration(1, ViewModelTitleLiveData1);


                if(ViewModelSubtitleLiveData1 != null) {
                        ViewModelSubtitleLiveData = ViewModelSubtitleLiveData1.getValue();
                }


                if(ViewModelTitleLiveData1 != null) {
                        ViewModelTitleLiveData = ViewModelTitleLiveData1.getValue();
                }


                // Mask 0xe leaves out the subtitle bit, so a change in the old model name alone
                // (flags 0x1) leaves the icon untouched, because the icon depends only on the new
                // name.
                if ((dirtyFlags & 0xeL) != 0) {
                    // A null model or a null icon result unboxes to 0.
                    ViewModelIconRes = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.resolveModelIcon(ViewModelTitleLiveData) : null);
                }
                if(viewModel != null) {
                    // The message is rebuilt on any dirty bit because it uses both names; a
                    // missing name is passed on as null.
                    ViewModelButtonText = viewModel.buildMigrationMessage(getRoot().getContext(), ViewModelSubtitleLiveData, ViewModelTitleLiveData);
                }
        }
        // The listener is attached only on full invalidation, which the constructor triggers; a
        // later model needs no new listener because onClick reads mViewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.button.setOnClickListener(clickListener);
        }
            if ((dirtyFlags & 0xfL) != 0) {
                TextBindingAdapter.setText((TextView) this.divider, ViewModelButtonText);
            }
        if ((dirtyFlags & 0xeL) != 0) {
            this.leftIcon.setImageResource(ViewModelIconRes);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        // localize variables for thread safety
        // viewModel
        SuccessfulBoxMigrationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;




        // Reading the field once into a local keeps a concurrent setViewModel from nulling it
        // between the check and the call; with a null model the click does nothing, and sourceId
        // is not used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onButtonClicked();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.subtitleLiveData
        flag 1 (0x2L): viewModel.titleLiveData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
