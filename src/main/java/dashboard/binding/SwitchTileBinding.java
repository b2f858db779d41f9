/*
 * Binds a card tile with a switch to a routine toggle view model, observing five LiveData: a
 * sending state, the toggle state, the routine data, an online state and a request resource. The
 * LiveData in slots 0 to 4 set dirty bits 1, 2, 4, 8 and 16, setViewModel sets 32, and
 * invalidateAll sets 64. executeBindings reads and clears these bits under the lock, reloads only
 * the inputs whose bits are set, then pushes the results into the views. Switch changes go the
 * other way, through onCheckedChanged to the view model, together with the current routine data.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.automation.RoutineData;
import app.resourceids.ScalarConstants;
import app.resourceids.ViewIds;
import binding.BindingAdapter;
import binding.TextBindingAdapter;
import callback.CheckedChangeListener;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.RoutineToggleViewModel;
import de.zalriza.android.smarthome.repository.remote.Resource;

public class SwitchTileBinding extends ToggleTileBinding
		implements CheckedChangeListener.CheckedChangeCallback {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	private static final SparseIntArray sViewsWithIds;

	/**
	 * The listener reads viewModel when the switch changes, so it is created once in the
	 * constructor and never replaced.
	 */
	private final CompoundButton.OnCheckedChangeListener mCallback;
	// One bit per observed LiveData, one for the view model and one for a full rebind
	private long mDirtyFlags = -1;

	static {
		sViewsWithIds = new SparseIntArray();
		// The icon and the barrier have no layout tags and are found by id in slots 5 and 6; slots
		// 0 to 4 come from tags.
		sViewsWithIds.put(ViewIds.icon, 5);
		sViewsWithIds.put(ViewIds.toggleBarrier, 6);
	}

	public SwitchTileBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
	}

	private SwitchTileBinding(
		DataBindingComponent bindingComponent,
		View view,
		Object[] bindings
	) {
		// The 5 is the count of observed local fields, one per LiveData slot in executeBindings.
		// The bindings order puts the status text in slot 1 and the title text in slot 3.
		super(
			bindingComponent,
			view,
			5,
			(CardView) bindings[0],
			(AppCompatImageView) bindings[5],
			(ProgressBar) bindings[2],
			(TextView) bindings[3],
			(SwitchCompat) bindings[4],
			(Barrier) bindings[6],
			(TextView) bindings[1]
		);

		this.cardRoot.setTag(null);
		this.progressBar.setTag(null);
		this.titleView.setTag(null);
		this.toggleSwitch.setTag(null);
		this.statusView.setTag(null);

		setRootTag(view);
		this.mCallback = new CheckedChangeListener(this, 1);

		invalidateAll();
	}

	private boolean onChangeViewModelSubtitle(
		androidx.lifecycle.LiveData<Boolean> liveData,
		int i
	) {
		// A notification for any other field id is not a change to this binding's data and returns
		// false.
		if (i != ScalarConstants.ZERO_VALUE)
			return false;
		synchronized (this) {
			this.mDirtyFlags |= 2;
		}
		return true;
	}

	private boolean onChangeViewModelEnabled(
		androidx.lifecycle.LiveData<Boolean> liveData,
		int i
	) {
		if (i != ScalarConstants.ZERO_VALUE)
			return false;
		synchronized (this) {
			this.mDirtyFlags |= 8;
		}
		return true;
	}

	private boolean onChangeViewModelDevices(
		androidx.lifecycle.LiveData<Resource<kotlin.Unit>> liveData,
		int i
	) {
		if (i != ScalarConstants.ZERO_VALUE)
			return false;
		synchronized (this) {
			this.mDirtyFlags |= 16;
		}
		return true;
	}

	private boolean onChangeViewModelName(
		androidx.lifecycle.LiveData<RoutineData> liveData,
		int i
	) {
		if (i != ScalarConstants.ZERO_VALUE)
			return false;
		synchronized (this) {
			this.mDirtyFlags |= 4;
		}
		return true;
	}

	private boolean onChangeViewModelChecked(
		androidx.lifecycle.LiveData<Boolean> liveData,
		int i
	) {
		if (i != ScalarConstants.ZERO_VALUE)
			return false;
		synchronized (this) {
			this.mDirtyFlags |= 1;
		}
		return true;
	}

	@Override
	protected boolean onFieldChange(
		int localFieldId,
		Object obj,
		int fieldId
	) {
		// Each local field id is the slot passed to updateLiveDataRegistration: 0 sending state, 1
		// toggle state, 2 routine data, 3 online state, 4 request resource. Each handler sets the
		// bit of the slot it serves, whatever its name.
		if (localFieldId != 0) {
			if (localFieldId != 1) {
				if (localFieldId != 2) {
					if (localFieldId != 3) {
						if (localFieldId != 4)
							return false;

						return onChangeViewModelDevices((androidx.lifecycle.LiveData<Resource<kotlin.Unit>>) obj, fieldId);
					}
					return onChangeViewModelEnabled((androidx.lifecycle.LiveData<Boolean>) obj, fieldId);
				}
				return onChangeViewModelName((androidx.lifecycle.LiveData<RoutineData>) obj, fieldId);
			}
			return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<Boolean>) obj, fieldId);
		}
		return onChangeViewModelChecked((androidx.lifecycle.LiveData<Boolean>) obj, fieldId);
	}

	@Override
	public boolean setVariable(
		int i,
		Object obj
	) {
		// Only the one variable id selects the view model; other ids return false.
		if (ScalarConstants.MAX_VALUE != i)
			return false;

		setViewModel((RoutineToggleViewModel) obj);
		return true;
	}

	public void setViewModel(RoutineToggleViewModel routineToggleViewModel) {
		this.viewModel = routineToggleViewModel;
		synchronized (this) {
			this.mDirtyFlags |= 32;
		}

		notifyPropertyChanged(ScalarConstants.MAX_VALUE);
		super.requestRebind();
	}

	@Override
	public final void onCheckedChanged(
		int i,
		CompoundButton compoundButton,
		boolean isChecked
	) {
		RoutineToggleViewModel routineToggleViewModel = this.viewModel;
		if (routineToggleViewModel != null) {
			androidx.lifecycle.LiveData<RoutineData> entityData = routineToggleViewModel.getRoutineLiveData();

			// If the routine LiveData is absent, the change is dropped; if present, its value is
			// passed through as is, even when it is null.
			if (entityData != null)
				routineToggleViewModel.onToggleChanged(compoundButton, isChecked, entityData.getValue());
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;

		int progressVisibility = 0;
		int stateVisibility = 0;
		boolean checked = false;
		boolean enabled = false;
		String stateText = null;
		String name = null;

		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}

		RoutineToggleViewModel routineToggleViewModel = this.viewModel;

		// 127 covers all seven bits, so when none is set no input is reloaded.
		if ((127 & dirtyFlags) != 0) {
			// Mask 97 is bits 1, 32 and 64: the sending state, a new view model or a full rebind.
			if ((97 & dirtyFlags) != 0) {
				androidx.lifecycle.LiveData<Boolean> loadingData;
				if (routineToggleViewModel != null)
					loadingData = routineToggleViewModel.getSendingStateLiveData();
				else
					loadingData = null;

				updateLiveDataRegistration(0, loadingData);

				// safeUnbox reads a missing value as false, so a LiveData with no value counts as
				// not sending.
				boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);

				dirtyFlags |= loading ? 1280 : 640;

				// These are the View visibility constants. While sending, the progress bar is
				// VISIBLE (0) and the title text is INVISIBLE (4), keeping its space. Otherwise
				// the bar is GONE (8) and the title is VISIBLE.
				progressVisibility = loading ? 0 : 8;
				stateVisibility = loading ? 4 : 0;
			}
			// Mask 98 is bits 2, 32 and 64. The raw Boolean, possibly null, goes to toggleLabel,
			// while the switch uses the unboxed value, so a missing value leaves the switch
			// unchecked.
			if ((dirtyFlags & 98) != 0) {
				androidx.lifecycle.LiveData<Boolean> checkedData;
				if (routineToggleViewModel != null)
					checkedData = routineToggleViewModel.getToggleStateLiveData();
				else
					checkedData = null;
				updateLiveDataRegistration(1, checkedData);

				Boolean checkedValue;
				if (checkedData != null)
					checkedValue = checkedData.getValue();
				else
					checkedValue = null;

				checked = ViewDataBinding.safeUnbox(checkedValue);
				if (routineToggleViewModel != null)
					stateText = routineToggleViewModel.toggleLabel(getRoot().getContext(), checkedValue);
			}
			// Mask 100 is bits 4, 32 and 64; the name stays null when there is no routine data.
			if ((dirtyFlags & 100) != 0) {
				androidx.lifecycle.LiveData<RoutineData> entityData;
				if (routineToggleViewModel != null)
					entityData = routineToggleViewModel.getRoutineLiveData();
				else
					entityData = null;
				updateLiveDataRegistration(2, entityData);

				RoutineData entity;
				if (entityData != null)
					entity = entityData.getValue();
				else
					entity = null;

				if (entity != null)
					name = entity.getName();
			}
			// Mask 120 is bits 8, 16, 32 and 64, so a change in either the online state or the
			// request resource re-runs isToggleEnabled with both current values. With no view
			// model, enabled stays false and the switch is disabled.
			if ((dirtyFlags & 120) != 0) {
				androidx.lifecycle.LiveData<Boolean> enabledData;
				androidx.lifecycle.LiveData<Resource<kotlin.Unit>> devicesData;
				if (routineToggleViewModel != null) {
					enabledData = routineToggleViewModel.getOnlineState();
					devicesData = routineToggleViewModel.getRequestResource();
				} else {
					enabledData = null;
					devicesData = null;
				}

				updateLiveDataRegistration(3, enabledData);
				updateLiveDataRegistration(4, devicesData);
				Boolean bool = enabledData != null ? enabledData.getValue() : null;

				Resource<kotlin.Unit> devices = devicesData != null ? devicesData.getValue() : null;

				if (routineToggleViewModel != null)
					enabled = routineToggleViewModel.isToggleEnabled(devices, bool);
			}
		}

		// Views are written only for the masks recomputed above, so views whose inputs did not
		// change keep their state. For example, flags of 2 match only masks 98 and 127, so only
		// the title text and the checked state are updated.
		if ((dirtyFlags & 97) != 0) {
			this.progressBar.setVisibility(progressVisibility);
			this.titleView.setVisibility(stateVisibility);
		}

		if ((dirtyFlags & 98) != 0) {
			TextBindingAdapter.setText(this.titleView, stateText);
			this.toggleSwitch.setChecked(checked);
		}

		if ((dirtyFlags & 120) != 0)
			this.toggleSwitch.setEnabled(enabled);

		// Bit 64 is set only by invalidateAll, so the listener is attached on a full binding
		// rather than on each data change.
		if ((dirtyFlags & 64) != 0)
			BindingAdapter.setListeners(this.toggleSwitch, this.mCallback, null);

		// The routine name goes into statusView, while the toggle label above goes into titleView.
		if ((dirtyFlags & 100) != 0)
			TextBindingAdapter.setText(this.statusView, name);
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
			this.mDirtyFlags = 64;
		}

		requestRebind();
	}

}
