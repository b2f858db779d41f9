/*
 * Binds a device-registration view model and a step number to a layout with a device icon, a start
 * button, a toggle button, a retry view, a navigation group and one included step row. Each
 * observed LiveData has its own local field id and dirty bit, so a change to one recomputes only
 * the views that depend on it. A new view model (0x40) or invalidateAll (0x80) recomputes all of
 * them. Three click listeners share this binding as their callback, and onClick tells them apart
 * by source id.
 */
package app.deviceregistration.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.automation.TelbeVia2;
import callback.ClickHandlers;
import androidx.core.content.ContextCompat;
import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.ui2.BindingVariables;
import app.ui2.DrawableIds;
import app.ui2.LayoutIds;
import app.ui2.StringIds;
import app.ui2.ViewIds;
import app.resources.VisibilityUtils;

public class DeviceIconStepBinding extends StepErrorRetryBinding implements ClickHandlers.ClickCallback {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(8);
	
	@Nullable
	private static final SparseIntArray SPARSE_VIEW_IDS;

	static {
		// The single step row is an include attached under the root view in slot 0, and it takes
		// slot 7.
		INCLUDED_LAYOUTS.setIncludes(0, new String[] {"register_device_step_base"}, new int[] {7}, new int[] {LayoutIds.REGISTER_DEVICE_STEP_BASE});
		SPARSE_VIEW_IDS = new SparseIntArray();
		// The button bar has no binding expression, so it is found by id and put in slot 6.
		SPARSE_VIEW_IDS.put(ViewIds.BUTTON_BAR_DEVICE, 6);
	}

	// views
	@NonNull
	private final ConstraintLayout layout;

	// values
	private long mDirtyFlags = -1L;

	// listeners

	@NonNull
	private final View.OnClickListener clickListenerOne;

	@NonNull
	private final View.OnClickListener clickListenerTwo;

	@NonNull
	private final View.OnClickListener clickListenerThree;

	public DeviceIconStepBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root
	) {

		// Eight slots: 0 is the root ConstraintLayout, 1 to 5 hold the views handed to the
		// superclass, 6 is the button bar root and 7 is the step binding.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDED_LAYOUTS, SPARSE_VIEW_IDS));
	}

	private DeviceIconStepBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root,
			@NonNull Object[] bindings
	) {

		// There are 5 observable local fields: 0 is the step binding, and 1 to 4 are the LiveData
		// registered in executeBindings.
		super(bindingComponent, root, 5,
				(Group) bindings[5],
				(ImageView) bindings[1],
				(TextView) bindings[4],
				bindings[6] != null ? ButtonBarBinding.bind((View) bindings[6]) : null,
				(AvmButton) bindings[3],
				(AvmButton) bindings[2],
				(StepItemBinding) bindings[7]
		);
		this.group.setTag(null);
		this.layout = (ConstraintLayout) bindings[0];
		this.layout.setTag(null);
		this.boxIcon.setTag(null);
		this.retryView.setTag(null);
		this.toggleButton.setTag(null);
		this.startButton.setTag(null);
		setContainedBinding(this.stepItem);
		setRootTag(root);
		// Source ids pair with onClick as follows: 1 is start (start button), 3 is retry (retry
		// view), 2 is toggle (toggle button). The field names do not follow the id order, so check
		// the setOnClickListener calls before changing one.
		this.clickListenerOne = new ClickHandlers(this, 1);
		this.clickListenerTwo = new ClickHandlers(this, 3);
		this.clickListenerThree = new ClickHandlers(this, 2);

		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(
			int localFieldId,
			@Nullable Object object,
			int fieldId
	) {
        // Field ids map to dirty bits: 0 (step binding) to 0x1, 1 (subscription progress) to 0x2,
        // 2 (in progress) to 0x4, 3 (box icon source) to 0x8, and 4 (navigation visibility) to
        // 0x10. Any other id returns false.
        return switch (localFieldId) {
            case 4 -> onChangeVisible((LiveData) object, fieldId);
            case 3 -> onChangeIcon((LiveData) object, fieldId);
            case 2 -> onChangeSecondary((LiveData) object, fieldId);
            case 1 -> onChangeEnabled((LiveData) object, fieldId);
            case 0 -> onChangeStepBase((StepItemBinding) object, fieldId);
            default -> false;
        };
	}

	private boolean onChangeStepBase(
			@Nullable StepItemBinding objectStepBase,
			int fieldId) {

		// Only a whole-object change counts; more specific field ids leave the flags untouched.
		if (fieldId == BindingVariables.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeEnabled(
			@Nullable LiveData<Boolean> objectEnabled,
			int fieldId) {

		if (fieldId == BindingVariables.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeSecondary(
			@Nullable LiveData<Boolean> objectSecondary,
			int fieldId) {

		if (fieldId == BindingVariables.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeIcon(
			@Nullable LiveData<TelbeVia2> objectIcon,
			int fieldId) {

		if (fieldId == BindingVariables.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeVisible(
			@Nullable LiveData<Boolean> objectVisible,
			int fieldId) {

		if (fieldId == BindingVariables.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}

		return false;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {

		super.setLifecycleOwner(lifecycleOwner);
		this.stepItem.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public boolean setVariable(
			int variableId,
			@Nullable Object variable
	) {

		boolean variableSet = true;

		// STEP_INDEX must be a non-null Integer, because setStepIndex takes an int and unboxing
		// null throws NullPointerException.
		if (BindingVariables.STEP_INDEX == variableId) {
			setStepIndex((Integer) variable);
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
	public void setStepIndex(int stepIndex) {

		this.stepIndex = stepIndex;
		synchronized (this) {
			// Bit 0x20 is only in mask 0xa0, so a new step index refreshes the step row's icon and
			// nothing else.
			mDirtyFlags |= 0x20L;
		}

		notifyPropertyChanged(BindingVariables.STEP_INDEX);
		super.requestRebind();
	}

	@Override
	public void setRegistrationViewModel(RegisterDeviceViewModel registrationViewModel) {

		this.registrationViewModel = registrationViewModel;
		synchronized (this) {
			// Bit 0x40 is in every LiveData mask (0xc2, 0xc4, 0xc8 and 0xd0), so a new model
			// re-fetches and re-registers all four LiveData.
			mDirtyFlags |= 0x40L;
		}

		notifyPropertyChanged(BindingVariables.VIEW_MODEL);
		super.requestRebind();
	}

	@Override
	public final void onClick(int intentSource, View view) {
        // Each case reads the model field afresh and does nothing when it is null; unknown source
        // ids are ignored.
        switch (intentSource) {
            case 1 -> {
                // start
                @Nullable RegisterDeviceViewModel registrationViewModel = this.registrationViewModel;
                if (registrationViewModel != null) {
                    registrationViewModel.startRegistration();
                }
            }
            case 2 -> {
                // toggle
                @Nullable RegisterDeviceViewModel registrationViewModel1 = this.registrationViewModel;
                if (registrationViewModel1 != null) {
                    registrationViewModel1.toggleInProgress();
                }
            }
            case 3 -> {
                // retry
                @Nullable RegisterDeviceViewModel registrationViewModel2 = this.registrationViewModel;
                if (registrationViewModel2 != null) {
                    registrationViewModel2.retry();
                }
            }
            default -> {
            }
        }
	}

	@Override
	protected void executeBindings() {

		long dirtyFlags;

		synchronized (this) {
			// The bits are copied and cleared under the lock, so changes made during this pass set
			// fresh bits for the next one.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		int stepIndex = this.stepIndex;
		RegisterDeviceViewModel registrationViewModel = this.registrationViewModel;
		boolean viewModelVisibleValueJBoolean = false;
		@Nullable Boolean viewModelIsSubscriptionInProgressLiveValue = null;
		boolean viewModelIsSubscriptionInProgressLiveValueJBoolean = false;
		boolean viewModelInProgressLiveValueJBoolean = false;
		@Nullable Drawable viewModelToggleButtonIcon = null;
		int viewModelBoxIconRes_Resource = 0;

		// Mask 0xde joins 0x2, 0x4, 0x8, 0x10, 0x40 and 0x80, which are all the bits that feed a
		// LiveData-derived value. Bits 0x1 and 0x20 are left out because they need no view-model
		// reads.
		if ((0xdeL & dirtyFlags) != 0) {
			// Mask 0xc2 is 0x80, 0x40 and 0x2. The start button is enabled only while the
			// subscription is not in progress. A null value unboxes to false and is then negated,
			// so with no model the button is enabled.
			if ((dirtyFlags & 0xc2L) != 0) {
				@Nullable LiveData<Boolean> viewModelIsSubscriptionInProgressLive = null;
				if (registrationViewModel != null) {
					viewModelIsSubscriptionInProgressLive = registrationViewModel.isSubscriptionInProgress();
				}
				updateLiveDataRegistration(1, viewModelIsSubscriptionInProgressLive);
				if (viewModelIsSubscriptionInProgressLive != null) {
					// read viewModel.isSubscriptionInProgressLive
					viewModelIsSubscriptionInProgressLiveValue = viewModelIsSubscriptionInProgressLive.getValue();
				}

				// read !(viewModel.isSubscriptionInProgressLive)
				viewModelIsSubscriptionInProgressLiveValueJBoolean = !ViewDataBinding.safeUnbox(viewModelIsSubscriptionInProgressLiveValue);
			}
			if ((dirtyFlags & 0xc4L) != 0) {
				@Nullable LiveData<Boolean> viewModelInProgressLive = null;
				if (registrationViewModel != null) {
					viewModelInProgressLive = registrationViewModel.getInProgress();
				}
				// Registering as field 2 makes each in-progress change return as bit 0x4, which
				// re-runs only this branch and the writes under mask 0xc4.
				updateLiveDataRegistration(2, viewModelInProgressLive);
				// read viewModel.inProgressLive
				viewModelInProgressLiveValueJBoolean = ViewDataBinding.safeUnbox(viewModelInProgressLive != null ? viewModelInProgressLive.getValue() : null);
				if ((dirtyFlags & 0xc4L) != 0) {
					if (viewModelInProgressLiveValueJBoolean) {
						dirtyFlags |= 0x200L;
					}
					else {
						dirtyFlags |= 0x100L;
					}
				}
				Context context;
				int drawableId;
				// The checked icon shows while in progress and the unchecked one otherwise; both
				// are resolved with the toggle button's context.
				if (viewModelInProgressLiveValueJBoolean) {
					context = this.toggleButton.getContext();
					drawableId = DrawableIds.ICON_CHECKED;
				}
				else {
					context = this.toggleButton.getContext();
					drawableId = DrawableIds.ICON_UNCHECKED;
				}
				viewModelToggleButtonIcon = ContextCompat.getDrawable(context, drawableId);
			}
			if ((dirtyFlags & 0xc8L) != 0) {
				@Nullable LiveData<TelbeVia2> viewModelTelbeViaLive = null;
				if (registrationViewModel != null) {
					viewModelTelbeViaLive = registrationViewModel.getTelbeViaLive();
				}
				// This registers as field 3. The image resource comes from the model for the
				// current value, which may be null, and is 0 when there is no model.
				updateLiveDataRegistration(3, viewModelTelbeViaLive);
				// read viewModel.telbeViaLive
				@Nullable TelbeVia2 viewModelTelbeViaLiveValue = viewModelTelbeViaLive != null ? viewModelTelbeViaLive.getValue() : null;
				// read viewModel.getTelbeViaImageRes(viewModel.telbeViaLive)
				viewModelBoxIconRes_Resource = ViewDataBinding.safeUnbox(registrationViewModel != null ? registrationViewModel.getTelbeViaImageRes(viewModelTelbeViaLiveValue) : null);
			}
			if ((dirtyFlags & 0xd0L) != 0) {
				@Nullable LiveData<Boolean> viewModelVisible = null;
				if (registrationViewModel != null) {
					viewModelVisible = registrationViewModel.getShowNavigation();
				}
				// This registers as field 4. The navigation group's visibility follows the unboxed
				// value, with null counting as false.
				updateLiveDataRegistration(4, viewModelVisible);
				// read viewModel.getShowNavigation()
				viewModelVisibleValueJBoolean = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
			}
		}

		if ((dirtyFlags & 0xd0L) != 0) {
			this.group.setVisibility(VisibilityUtils.toViewVisibility(viewModelVisibleValueJBoolean));
		}
		if ((dirtyFlags & 0xc8L) != 0) {
			this.boxIcon.setImageResource(viewModelBoxIconRes_Resource);
		}
		if ((dirtyFlags & 0xc4L) != 0) {
			// The retry view's visibility and the toggle icon follow the same in-progress value.
			this.retryView.setVisibility(VisibilityUtils.toViewVisibility(viewModelInProgressLiveValueJBoolean));
			AvmBindings.setIcon(this.toggleButton, viewModelToggleButtonIcon, null);
		}
		// The listeners and the step title from StringIds.STEP_TITLE are set only on a full
		// refresh, because only invalidateAll sets 0x80.
		if ((0x80L & dirtyFlags) != 0) {
			this.retryView.setOnClickListener(this.clickListenerTwo);
			this.toggleButton.setOnClickListener(this.clickListenerThree);
			this.startButton.setOnClickListener(this.clickListenerOne);
			this.stepItem.setTitle(getRoot().getResources().getString(StringIds.STEP_TITLE));
		}
		if ((dirtyFlags & 0xc2L) != 0) {
			AvmBindings.setEnabledFlag(this.startButton, viewModelIsSubscriptionInProgressLiveValueJBoolean);
			// setInProgress gets the raw Boolean, possibly null, while the enabled flag uses the
			// negated unboxed value.
			AvmBindings.setInProgress(this.startButton, viewModelIsSubscriptionInProgressLiveValue, null);
		}
		if ((dirtyFlags & 0xa0L) != 0) {
			this.stepItem.setIconResource(stepIndex);
		}

		// The child step binding runs last, after its title and icon number have been set above.
		ViewDataBinding.executeBindingsOn(this.stepItem);
	}

	@Override
	public boolean hasPendingBindings() {

		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (this.stepItem.hasPendingBindings()) {
			return true;
		}

		return false;
	}

	@Override
	public void invalidateAll() {

		synchronized (this) {
			// 0x80 is the full-refresh bit and is contained in every mask tested in
			// executeBindings.
			mDirtyFlags = 0x80L;
		}

		this.stepItem.invalidateAll();

		requestRebind();
	}
}
