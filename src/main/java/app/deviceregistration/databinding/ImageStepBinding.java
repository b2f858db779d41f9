/*
 * Shows two images chosen by the registration view model. imageOne follows the box icon resource
 * for the current LiveData value, and imageTwo follows the model image for the selected device
 * model. The LiveData is observed as local field 0, so its changes set bit 0x1 and refresh only
 * imageOne. A new model (0x2) or invalidateAll (0x4) refreshes both.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.automation.TelbeVia2;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.devicemodel.DeviceModel;
import app.ui2.BindingVariables;
import app.ui2.ViewIds;

public class ImageStepBinding extends ImageBaseBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
	
	@Nullable
	private static final SparseIntArray SPARSE_VIEW_IDS;

	static {
		SPARSE_VIEW_IDS = new SparseIntArray();
		// imageThree has no binding expression, so it is found by id and put in slot 3.
		SPARSE_VIEW_IDS.put(ViewIds.IMAGE_THREE, 3);
	}

	// views
	@NonNull
	private final ConstraintLayout layout;

	// values
	private long mDirtyFlags = -1L;

	public ImageStepBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root
	) {

		// Four slots: 0 is the root ConstraintLayout, 1 imageTwo, 2 imageOne and 3 imageThree.
		// Slots 2 and 1 are handed to the superclass in that order.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDED_LAYOUTS, SPARSE_VIEW_IDS));
	}

	private ImageStepBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root,
			@NonNull Object[] bindings
	) {

		super(bindingComponent, root, 1,
				(ImageView) bindings[2],
				(ImageView) bindings[1],
				(ImageView) bindings[3]
		);
		this.imageOne.setTag(null);
		this.imageTwo.setTag(null);
		this.layout = (ConstraintLayout) bindings[0];
		this.layout.setTag(null);
		setRootTag(root);

		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(
			int localFieldId,
			@Nullable Object object,
			int fieldId
	) {
        // Only local field 0, the LiveData, is observed. A whole-object change sets 0x1 and
        // returns true so a rebind is scheduled; any other id returns false.
        return localFieldId == 0 ? onChangeIcon((LiveData) object, fieldId) : false;
	}

	private boolean onChangeIcon(
			@Nullable LiveData<TelbeVia2> objectIcon,
			int fieldId
	) {

		if (fieldId == BindingVariables.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}

		return false;
	}

	@Override
	public boolean setVariable(
			int variableId,
			@Nullable Object variable
	) {

		boolean variableSet = true;

		if (BindingVariables.VIEW_MODEL == variableId) {
			setViewModel((RegisterDeviceViewModel) variable);
		}
		else {
			variableSet = false;
		}

		return variableSet;
	}

	@Override
	public void setViewModel(RegisterDeviceViewModel viewModel) {

		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 0x2 is in both masks, so a new model refreshes both images and re-registers the
			// LiveData.
			mDirtyFlags |= 0x2L;
		}

		notifyPropertyChanged(BindingVariables.VIEW_MODEL);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {

		long dirtyFlags;

		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		int viewModelBoxIconRes_Resource = 0;
		int viewModelModelImageRes_Resource = 0;
		@Nullable TelbeVia2 viewModelTelbeViaLiveValue = null;
		@Nullable LiveData<TelbeVia2> viewModelTelbeViaLive = null;
		@Nullable RegisterDeviceViewModel viewModel = this.viewModel;
		@Nullable DeviceModel viewModelSelectedDeviceModel = null;

		// Mask 0x7 covers every bit. For example, a LiveData change gives 0x1, which passes here
		// but fails the 0x6 check, so the device model is not read again and imageTwo keeps its
		// image.
		if ((dirtyFlags & 0x7L) != 0) {
			if ((dirtyFlags & 0x6L) != 0) {
				if (viewModel != null) {
					viewModelSelectedDeviceModel = viewModel.getDeviceModel();
				}
				// read viewModel.getModelImageRes(viewModel.getDeviceModel())
				viewModelModelImageRes_Resource = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getModelImageRes(viewModelSelectedDeviceModel) : null);
			}
			if (viewModel != null) {
				viewModelTelbeViaLive = viewModel.getTelbeViaLive();
			}

			// The observer is re-registered on each pass so a swapped LiveData is followed; null
			// drops the previous registration.
			updateLiveDataRegistration(0, viewModelTelbeViaLive);
			// The image resource is computed from the current value, which may be null; with no
			// model, safeUnbox of null gives 0.
			if (viewModelTelbeViaLive != null) {
				// read viewModel.telbeViaLive
				viewModelTelbeViaLiveValue = viewModelTelbeViaLive.getValue();
			}
			// read viewModel.getTelbeViaImageRes(viewModel.telbeViaLive)
			viewModelBoxIconRes_Resource = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getTelbeViaImageRes(viewModelTelbeViaLiveValue) : null);
		}
		if ((dirtyFlags & 0x7L) != 0) {
			this.imageOne.setImageResource(viewModelBoxIconRes_Resource);
		}
		if ((dirtyFlags & 0x6L) != 0) {
			this.imageTwo.setImageResource(viewModelModelImageRes_Resource);
		}

	}

	@Override
	public boolean hasPendingBindings() {

		synchronized (this) {
			// There are no child bindings, so only this binding's own bits count.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {

		synchronized (this) {
			// 0x4 is the full-refresh bit and lies in both masks tested in executeBindings.
			mDirtyFlags = 0x4L;
		}

		requestRebind();
	}
}
