/*
 * Binds a page model and a registration view model to a scrolling layout with a title label, a
 * button, a button bar and two included step rows. Every text and icon comes from the page model
 * (stepViewModel) and is pushed into the step rows and the label. The registration model is read
 * only when the button is clicked. Dirty bits are 0x4 for a new page model, 0x8 for a new
 * registration model and 0x10 for a full refresh.
 */
package app.deviceregistration.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import binding.TextBindingAdapter;
import callback.ClickHandlers;
import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.devicemodel.DeviceRegistrationState;
import app.ui2.BindingVariables;
import app.ui2.LayoutIds;
import app.ui2.ViewIds;
import app.wizard2.PageBase;

public class ScrollStepBinding extends RegisterDeviceBinding implements ClickHandlers.ClickCallback {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(7);
	
	@Nullable
	private static final SparseIntArray SPARSE_VIEW_IDS;

	static {
		// Both step rows are the same included layout, attached under slot 1 and placed in slots 5
		// and 6.
		String[] s = new String[] {"register_device_step_base", "register_device_step_base"};
		int[] is = new int[] {5, 6};
		int[] ix = new int[] {LayoutIds.REGISTER_DEVICE_STEP_BASE, LayoutIds.REGISTER_DEVICE_STEP_BASE};
		INCLUDED_LAYOUTS.setIncludes(1, s, is, ix);
		SPARSE_VIEW_IDS = new SparseIntArray();
		// The button bar has no binding expression and is found by id into slot 4.
		SPARSE_VIEW_IDS.put(ViewIds.BUTTON_BAR, 4);
	}

	// views
	@NonNull
	private final ScrollView scrollView;
	@NonNull
	private final AvmButton button;

	// values
	private long mDirtyFlags = -1L;

	// listeners

	@NonNull
	private final View.OnClickListener clickListener;

	public ScrollStepBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root
	) {

		// Seven slots: 0 is the ScrollView, 1 the ConstraintLayout, 2 the label, 3 the button, 4
		// the button bar root, and 5 and 6 the step bindings.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDED_LAYOUTS, SPARSE_VIEW_IDS));
	}

	private ScrollStepBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root,
			@NonNull Object[] bindings
	) {

		// There are two observable local fields, the step bindings, with ids 0 and 1.
		super(bindingComponent, root, 2,
				bindings[4] != null ? ButtonBarBinding.bind((View) bindings[4]) : null,
				(StepItemBinding) bindings[5],
				(StepItemBinding) bindings[6],
				(ConstraintLayout) bindings[1],
				(TextView) bindings[2]
		);
		this.scrollView = (ScrollView) bindings[0];
		this.scrollView.setTag(null);
		this.button = (AvmButton) bindings[3];
		this.button.setTag(null);
		setContainedBinding(this.stepOne);
		setContainedBinding(this.stepTwo);
		this.layout.setTag(null);
		this.label.setTag(null);
		setRootTag(root);
		// The button's listener uses source id 1; onClick does not read the id.
		this.clickListener = new ClickHandlers(this, 1);

		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(
			int localFieldId,
			@Nullable Object object,
			int fieldId
	) {
        // Field 0 sets 0x1 and field 1 sets 0x2. Neither bit is in the masks tested in
        // executeBindings, so they only trigger a pass whose tail runs the step bindings' own
        // pending work.
        return switch (localFieldId) {
            case 1 -> onChangeStepBase((StepItemBinding) object, fieldId);
            case 0 -> onChangeHeader((StepItemBinding) object, fieldId);
            default -> false;
        };
	}

	private boolean onChangeStepBase(
			@Nullable StepItemBinding objectStepBase,
			int fieldId
	) {

		if (fieldId == BindingVariables.ALL) {
			synchronized (this) {
				mDirtyFlags |= 2L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeHeader(
			@Nullable StepItemBinding objectHeader,
			int fieldId
	) {

		if (fieldId == BindingVariables.ALL) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		}

		return false;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {

		super.setLifecycleOwner(lifecycleOwner);
		this.stepOne.setLifecycleOwner(lifecycleOwner);
		this.stepTwo.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public boolean setVariable(
			int variableId,
			@Nullable Object variable
	) {

		boolean variableSet = true;

		// STEP_VIEW_MODEL takes a PageBase and VIEW_MODEL a RegisterDeviceViewModel; any other id
		// returns false.
		if (BindingVariables.STEP_VIEW_MODEL == variableId) {
			setStepViewModel((PageBase) variable);
		}
		else if (BindingVariables.VIEW_MODEL == variableId) {
			setRegistrationViewModel((RegisterDeviceViewModel) variable);
		}
		else {
			variableSet = false;
		}

		return variableSet;
	}

	@Override
	public void setStepViewModel(PageBase stepViewModel) {

		this.stepViewModel = stepViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x4L;
		}

		notifyPropertyChanged(BindingVariables.STEP_VIEW_MODEL);
		super.requestRebind();
	}

	@Override
	public void setRegistrationViewModel(RegisterDeviceViewModel registrationViewModel) {

		this.registrationViewModel = registrationViewModel;
		synchronized (this) {
			// Bit 0x8 schedules a rebind, but no mask in executeBindings contains it, because the
			// screen's texts and icons come only from the page model.
			mDirtyFlags |= 0x8L;
		}

		notifyPropertyChanged(BindingVariables.VIEW_MODEL);
		super.requestRebind();
	}

	@Override
	public final void onClick(int intentSource, View view) {
		// The current registration-state value, which may be null, is passed to finishAssembly and
		// must be a DeviceRegistrationState for the cast. If the model or its state LiveData is
		// null, the click does nothing.
		var viewModel = registrationViewModel;
		if (viewModel != null) {
			var installationStateLive = viewModel.getRegistrationState();
			if (installationStateLive != null) {
				viewModel.finishAssembly((DeviceRegistrationState) installationStateLive.getValue());
			}
		}
	}

	@Override
	protected void executeBindings() {

		long dirtyFlags;

		synchronized (this) {
			// The bits are copied and cleared under the lock, so a change that arrives during the
			// pass is kept for the next one.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		@Nullable String stringValueSecondaryLabel = null;
		@Nullable String stringValueTitle = null;
		@Nullable Drawable drawableValueSecondaryIcon = null;
		@Nullable String stringValueButtonLabel = null;
		@Nullable Drawable drawableValuePrimaryIcon = null;
		@Nullable String stringValueHelpText = null;
		@Nullable String stringValueSubtitle = null;
		@Nullable PageBase variableStepViewModel = stepViewModel;

		// Mask 0x14 is 0x10 and 0x4: page texts are read with the root context only for a new page
		// model or a full refresh. With no page model they all stay null and are written as null
		// below.
		if (((0x14L & dirtyFlags) != 0) && variableStepViewModel != null) {
			stringValueSecondaryLabel = variableStepViewModel.getSecondaryLabel(getRoot().getContext());
			stringValueTitle = variableStepViewModel.getTitle(getRoot().getContext());
			drawableValueSecondaryIcon = variableStepViewModel.getSecondaryIcon(getRoot().getContext());
			stringValueButtonLabel = variableStepViewModel.getButtonLabel(getRoot().getContext());
			drawableValuePrimaryIcon = variableStepViewModel.getPrimaryIcon(getRoot().getContext());
			stringValueHelpText = variableStepViewModel.getHelpText(getRoot().getContext());
			stringValueSubtitle = variableStepViewModel.getSubtitle(getRoot().getContext());
		}

		// The listener and the fixed step numbers 1 and 2 are set only on a full refresh.
		if ((dirtyFlags & 0x10L) != 0) {
			this.button.setOnClickListener(this.clickListener);
			this.stepOne.setIconResource(1);
			this.stepTwo.setIconResource(2);
		}
		// Step one takes the button label as title, the help text as subtitle and the primary
		// icon. Step two takes the subtitle as title, the secondary label as subtitle and the
		// secondary icon. The label shows the title.
		if ((dirtyFlags & 0x14L) != 0) {
			this.stepOne.setTitle(stringValueButtonLabel);
			this.stepOne.setSubtitle(stringValueHelpText);
			this.stepOne.setIcon(drawableValuePrimaryIcon);
			this.stepTwo.setTitle(stringValueSubtitle);
			this.stepTwo.setSubtitle(stringValueSecondaryLabel);
			this.stepTwo.setIcon(drawableValueSecondaryIcon);
			TextBindingAdapter.setText(this.label, stringValueTitle);
		}

		// The step bindings run after the values above are set, so they apply them in the same
		// pass.
		ViewDataBinding.executeBindingsOn(this.stepOne);
		ViewDataBinding.executeBindingsOn(this.stepTwo);
	}

	@Override
	public boolean hasPendingBindings() {

		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (this.stepOne.hasPendingBindings()) {
			return true;
		}
		if (this.stepTwo.hasPendingBindings()) {
			return true;
		}

		return false;
	}

	@Override
	public void invalidateAll() {

		synchronized (this) {
			// 0x10 is the full-refresh bit and is contained in both masks tested in
			// executeBindings.
			mDirtyFlags = 0x10L;
		}

		this.stepOne.invalidateAll();
		this.stepTwo.invalidateAll();

		requestRebind();
	}
}
