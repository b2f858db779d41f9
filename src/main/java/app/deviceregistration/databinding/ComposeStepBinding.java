/*
 * Binds a troubleshooting view model to a scrolling layout with two included step rows, an action
 * button, a separator, a hint label and a Compose view. Setters and change callbacks only OR bits
 * into mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock and refreshes only the views whose masks match. The hint-visibility LiveData is
 * observed as local field 1, so its changes come back through onFieldChange as bit 0x2. Tapping
 * the action button calls the view model's toggleHintVisibility.
 */
package app.deviceregistration.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import binding.TextBindingAdapter;
import callback.ClickHandlers;
import androidx.core.content.ContextCompat;
import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.molecules.AvmBindings;
import troubleshoot.TroubleshootViewModel;
import app.ui2.BindingVariables;
import app.ui2.DrawableIds;
import app.ui2.LayoutIds;
import app.ui2.ViewIds;
import app.resources.VisibilityUtils;

public class ComposeStepBinding extends ComposeStepBaseBinding implements ClickHandlers.ClickCallback {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(9);
	
	@Nullable
	private static final SparseIntArray SPARSE_VIEW_IDS;

	static {
		// Both step rows use the same included layout, placed in slots 6 and 7 and attached under
		// the view in slot 1, which is the ConstraintLayout passed to the superclass.
		String[] s = new String[] {"register_device_step_base", "register_device_step_base"};
		int[] is = new int[] {6, 7};
		int[] ix = new int[] {LayoutIds.REGISTER_DEVICE_STEP_BASE, LayoutIds.REGISTER_DEVICE_STEP_BASE};
		INCLUDED_LAYOUTS.setIncludes(1, s, is, ix);
		SPARSE_VIEW_IDS = new SparseIntArray();
		// These views have no binding expression, so they are found by id: the button bar goes
		// into slot 5 and the Compose view into slot 8.
		SPARSE_VIEW_IDS.put(ViewIds.BUTTON_BAR_COMPOSE, 5);
		SPARSE_VIEW_IDS.put(ViewIds.COMPOSE_VIEW, 8);
	}

	// views
	@NonNull
	private final ScrollView scrollView;

	// values
	private long mDirtyFlags = -1L;

	// listeners

	@NonNull
	private final View.OnClickListener clickListener;

	public ComposeStepBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root
	) {

		// mapBindings walks the inflated tree once and returns a 9-entry array indexed by slot.
		// Slot 0 is the ScrollView, 1 the ConstraintLayout, 2 the action button, 3 the separator,
		// 4 the label, 5 the button bar root, 6 and 7 the step bindings, and 8 the Compose view.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDED_LAYOUTS, SPARSE_VIEW_IDS));
	}

	private ComposeStepBinding(
			@NonNull DataBindingComponent bindingComponent,
			@NonNull View root,
			@NonNull Object[] bindings
	) {

		// The count 3 covers the observable local field ids 0 to 2 that onFieldChange handles. The
		// button bar slot holds a plain View, so it is wrapped with ButtonBarBinding.bind only
		// when present; otherwise null is passed.
		super(bindingComponent, root, 3,
				(StepItemBinding) bindings[6],
				(StepItemBinding) bindings[7],
				bindings[5] != null ? ButtonBarBinding.bind((View) bindings[5]) : null,
				(ComposeView) bindings[8],
				(ConstraintLayout) bindings[1],
				(AvmButton) bindings[2],
				(View) bindings[3],
				(TextView) bindings[4]
		);
		this.scrollView = (ScrollView) bindings[0];
		// Clearing the tags drops the slot markers that mapBindings read, leaving the views' tags
		// free.
		this.scrollView.setTag(null);
		// Marks both step bindings as children of this one; their pending work is run at the end
		// of executeBindings and checked in hasPendingBindings.
		setContainedBinding(this.stepOne);
		setContainedBinding(this.stepTwo);
		this.layout.setTag(null);
		this.actionButton.setTag(null);
		this.separator.setTag(null);
		this.label.setTag(null);
		setRootTag(root);
		// The only click listener, built with this binding as its callback and source id 1;
		// onClick does not read the id.
		this.clickListener = new ClickHandlers(this, 1);

		// Seeds the full-refresh bit and queues the first pass, so the views are filled even
		// before any variable is set.
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(
			int localFieldId,
			@Nullable Object object,
			int fieldId) {
		// Local field ids map to dirty bits: 0 to 0x1, 1 (the hint LiveData) to 0x2, and 2 to 0x4.
		// An unknown id returns false, so no rebind is scheduled.
		return switch (localFieldId) {
			case 0 -> onChangeStepBase((StepItemBinding) object, fieldId);
			case 1 -> onChangeLoading((LiveData) object, fieldId);
			case 2 -> onChangeHeader((StepItemBinding) object, fieldId);
			default -> false;
		};
	}

	private boolean onChangeStepBase(
			@Nullable StepItemBinding objectStepBase,
			int fieldId) {

		// Only a whole-object change (BindingVariables.ALL) marks the binding dirty; any other
		// field id returns false and leaves the flags alone.
		if (fieldId == BindingVariables.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeLoading(
			@Nullable LiveData<Boolean> objectLoading,
			int fieldId) {

		if (fieldId == BindingVariables.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}

		return false;
	}

	private boolean onChangeHeader(
			@Nullable StepItemBinding objectHeader,
			int fieldId) {

		if (fieldId == BindingVariables.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}

		return false;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {

		// The lifecycle owner is also handed to both step bindings, so their LiveData follows the
		// same lifecycle.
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

		// Only the view model variable is accepted; any other id returns false. The value must be
		// a TroubleshootViewModel, or the cast throws ClassCastException.
		if (BindingVariables.VIEW_MODEL == variableId) {
			setViewModel((TroubleshootViewModel) variable);
		}
		else {
			variableSet = false;
		}

		return variableSet;
	}

	@Override
	public void setViewModel(TroubleshootViewModel viewModel) {

		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 0x8 is in both the 0x18 and 0x1a masks, so a new model re-reads every text and
			// the hint state.
			mDirtyFlags |= 0x8L;
		}

		notifyPropertyChanged(BindingVariables.VIEW_MODEL);
		super.requestRebind();
	}

	@Override
	public final void onClick(int intentSource, View view) {
		var viewModelRef = viewModel;
		if (viewModelRef != null) {
			viewModelRef.toggleHintVisibility();
		}
	}

	@Override
	protected void executeBindings() {

		long dirtyFlags;

		synchronized (this) {
			// The bits are copied and cleared in one locked step. A change that arrives while
			// bindings run sets fresh bits and requests another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		@Nullable String viewModelHintText = null;
		@Nullable Drawable viewModelImageHint = null;
		@Nullable String viewModelButtonText = null;
		@Nullable TroubleshootViewModel viewModel = this.viewModel;
		@Nullable String viewModelSubtitleText = null;
		@Nullable String viewModelTitleText = null;
		LiveData<Boolean> viewModelHintVisibilityLive = null;
		@Nullable Boolean viewModelHintVisibilityLiveValue = null;
		boolean viewModelShowHintVisibilityLive = false;

		// Mask 0x1a is 0x2 (hint LiveData), 0x8 (view model) and 0x10 (full refresh). For example,
		// after a LiveData change alone dirtyFlags is 0x2: this block runs, the 0x18 check below
		// fails, and only the icon and visibility are recomputed.
		if ((dirtyFlags & 0x1aL) != 0) {
			// Texts are read with the root view's context, and only for a new model or a full
			// refresh; with no model they stay null.
			if (((0x18L & dirtyFlags) != 0) && viewModel != null) {
				viewModelSubtitleText = viewModel.getSubtitleText(getRoot().getContext());
				viewModelButtonText = viewModel.getButtonText(getRoot().getContext());
				viewModelHintText = viewModel.getHintText(getRoot().getContext());
				viewModelTitleText = viewModel.getTitleText(getRoot().getContext());
			}

			if (viewModel != null) {
				viewModelHintVisibilityLive = viewModel.getHintVisibilityLive();
			}
			// The observer for local field 1 is re-registered on each pass, so a swapped LiveData
			// is followed; passing null when there is no model drops the old registration.
			updateLiveDataRegistration(1, viewModelHintVisibilityLive);

			if (viewModelHintVisibilityLive != null) {
				// read viewModel.hintVisibilityLive
				viewModelHintVisibilityLiveValue = viewModelHintVisibilityLive.getValue();
			}
			// shouldShowHint gets the raw Boolean, which may be null, and its result sets the
			// visibility of both the separator and the label.
			if (viewModel != null) {
				// read viewModel.shouldShowHint(getRoot().getContext(),
				// viewModel.hintVisibilityLive)
				viewModelShowHintVisibilityLive = viewModel.shouldShowHint(getRoot().getContext(), viewModelHintVisibilityLiveValue);
			}

			// safeUnbox turns a null value into false, so a missing or unset hint value selects
			// the unchecked icon.
			var viewModelHintVisibilityLiveValueJBoolean = ViewDataBinding.safeUnbox(viewModelHintVisibilityLiveValue);
			if ((dirtyFlags & 0x1aL) != 0) {
				if (viewModelHintVisibilityLiveValueJBoolean) {
					dirtyFlags |= 0x40L;
				}
				else {
					dirtyFlags |= 0x20L;
				}
			}

			// the button icon follows the current hint visibility
			Context context;
			int drawableId;
			if (viewModelHintVisibilityLiveValueJBoolean) {
				context = this.actionButton.getContext();
				drawableId = DrawableIds.ICON_CHECKED;
			}
			else {
				context = this.actionButton.getContext();
				drawableId = DrawableIds.ICON_UNCHECKED;
			}
			viewModelImageHint = ContextCompat.getDrawable(context, drawableId);
		}

		// Bit 0x10 comes only from invalidateAll, so the listener and the fixed step numbers 1 and
		// 2 are set on the first pass and after each full invalidation.
		if ((0x10L & dirtyFlags) != 0) {
			this.actionButton.setOnClickListener(this.clickListener);
			this.stepOne.setIconResource(1);
			this.stepTwo.setIconResource(2);
		}
		// With a null model this writes null into both step titles, the button text and the label.
		if ((dirtyFlags & 0x18L) != 0) {
			this.stepOne.setTitle(viewModelTitleText);
			this.stepTwo.setTitle(viewModelSubtitleText);
			AvmBindings.setText(actionButton, viewModelButtonText, null);
			TextBindingAdapter.setText(this.label, viewModelHintText);
		}
		// The icon and both visibilities share the hint mask, so the separator and the label
		// always show or hide together.
		if ((dirtyFlags & 0x1aL) != 0) {
			AvmBindings.setIcon(this.actionButton, viewModelImageHint, null);
			this.separator.setVisibility(VisibilityUtils.toViewVisibility(viewModelShowHintVisibilityLive));
			this.label.setVisibility(VisibilityUtils.toViewVisibility(viewModelShowHintVisibilityLive));
		}

		// Child bindings run after this one, so the titles and step numbers set above are applied
		// in the same pass.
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
			// This assigns rather than ORs, because 0x10 lies inside every mask that
			// executeBindings tests, so this one bit stands for a full refresh.
			mDirtyFlags = 0x10L;
		}

		this.stepOne.invalidateAll();
		this.stepTwo.invalidateAll();

		requestRebind();
	}
}
