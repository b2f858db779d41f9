/*
 * Binds a constraint-layout tile to a migration view model. It observes two string LiveData from
 * the model, turns them into a message text and an icon resource, and routes button clicks back to
 * the model. The two LiveData, setViewModel and invalidateAll each set a bit in mDirtyFlags under
 * the object's lock. executeBindings takes and clears the whole set at once, then updates only the
 * views whose inputs changed. The constructor maps the views and clears their tags before
 * invalidateAll schedules the first binding.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resourceids.ScalarConstants;
import app.resourceids.ViewIds;
import binding.TextBindingAdapter;
import callback.ActionListeners;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.dashboard.viewmodel.SuccessfulBoxMigrationViewModel;

public class ActionTileBinding extends ButtonItemBinding
		implements ActionListeners.ButtonClickCallback {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Maps the untagged views by id to slots 4 to 7 of the eight-slot bindings array; slots 0 to 3
	 * are found through their layout tags.
	 */
	private static final SparseIntArray sViewsWithIds;

	private final ConstraintLayout mRootLayout;
	private final View.OnClickListener mCallback;
	// One bit per observed LiveData, one for the view model and one for a full rebind
	private long mDirtyFlags = -1;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(ViewIds.rightIcon, 4);
		sViewsWithIds.put(ViewIds.separator, 5);
		sViewsWithIds.put(ViewIds.endBarrier, 6);
		sViewsWithIds.put(ViewIds.startBarrier, 7);
	}

	public ActionTileBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
	}

	private ActionTileBinding(
		DataBindingComponent bindingComponent,
		View view,
		Object[] bindings
	) {
		// The 2 is the number of observed local fields, matching the LiveData slots 0 and 1 used
		// in executeBindings.
		super(
			bindingComponent,
			view,
			2,
			(Barrier) bindings[7],
			(Barrier) bindings[6],
			(AvmButton) bindings[3],
			(View) bindings[2],
			(AppCompatImageView) bindings[1],
			(AppCompatImageView) bindings[4],
			(View) bindings[5]
		);

		// Clears the tags used for view lookup once the views have been mapped.
		this.button.setTag(null);
		this.divider.setTag(null);
		this.leftIcon.setTag(null);

		ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
		this.mRootLayout = constraintLayout;
		constraintLayout.setTag(null);

		setRootTag(view);
		// The listener reads mViewModel at click time, so it is created once and keeps working
		// when the view model is swapped.
		this.mCallback = new ActionListeners(this, 1);

		invalidateAll();
	}

	private boolean onChangeViewModelStatus(
		LiveData<String> liveData,
		int i
	) {
		// Only this field id counts as a change; any other id returns false and leaves the flags
		// alone.
		if (i != ScalarConstants.ZERO_VALUE)
			return false;
		synchronized (this) {
			this.mDirtyFlags |= 2;
		}
		return true;
	}

	private boolean onChangeViewModelTitle(
		LiveData<String> liveData,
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
		// The local field id is the slot passed to updateLiveDataRegistration: 0 is the
		// getOldModelName data and 1 is the getModelName data.
		if (localFieldId == 0)
			return onChangeViewModelTitle((LiveData<String>) obj, fieldId);

		if (localFieldId != 1)
			return false;

		return onChangeViewModelStatus((LiveData<String>) obj, fieldId);
	}

	@Override
	public boolean setVariable(
		int i,
		Object obj
	) {
		// Only the one variable id is accepted; other ids return false, so the caller knows the
		// variable was not handled.
		if (ScalarConstants.MAX_VALUE != i)
			return false;

		setViewModel((SuccessfulBoxMigrationViewModel) obj);
		return true;
	}

	@Override
	public void setViewModel(SuccessfulBoxMigrationViewModel successfulBoxMigrationViewModel) {
		this.mViewModel = successfulBoxMigrationViewModel;
		synchronized (this) {
			this.mDirtyFlags |= 4;
		}

		notifyPropertyChanged(ScalarConstants.MAX_VALUE);
		super.requestRebind();
	}

	@Override
	public final void onClick(
		int i,
		View view
	) {
		SuccessfulBoxMigrationViewModel successfulBoxMigrationViewModel = this.mViewModel;
		// With no view model set, a click does nothing.
		if (successfulBoxMigrationViewModel != null)
			successfulBoxMigrationViewModel.onButtonClicked();
	}

	@Override
	protected void executeBindings() {
		int iconRes;
		long dirtyFlags;
		LiveData<String> titleData;
		LiveData<String> statusData;
		String title;
		String status;

		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}

		SuccessfulBoxMigrationViewModel successfulBoxMigrationViewModel = this.mViewModel;
		String message = null;

		// Mask 15 covers all four bits, so any change rebuilds the message. Mask 14 leaves out bit
		// 1: if only the first LiveData changes, the flags are 1, 1 & 14 == 0, and the icon is not
		// reset.
		if ((dirtyFlags & 15) != 0) {
			if (successfulBoxMigrationViewModel != null) {
				titleData = successfulBoxMigrationViewModel.getOldModelName();
				statusData = successfulBoxMigrationViewModel.getModelName();
			} else {
				titleData = null;
				statusData = null;
			}
			// Registering again on each pass points slots 0 and 1 at the current view model's
			// LiveData, so the change callbacks follow a newly set model.
			updateLiveDataRegistration(0, titleData);
			updateLiveDataRegistration(1, statusData);

			title = titleData != null ? titleData.getValue() : null;
			status = statusData != null ? statusData.getValue() : null;

			// safeUnbox turns a null result, including the null used when there is no view model,
			// into 0.
			iconRes = ((dirtyFlags & 14) != 0 ?
					ViewDataBinding.safeUnbox(successfulBoxMigrationViewModel != null ? successfulBoxMigrationViewModel.resolveModelIcon(status) : null) : 0);

			if (successfulBoxMigrationViewModel != null)
				message = successfulBoxMigrationViewModel.buildMigrationMessage(getRoot().getContext(), title, status);
		} else {
			iconRes = 0;
		}

		// Bit 8 is set only by invalidateAll, so the listener is attached on a full binding and
		// not on every data change.
		if ((8 & dirtyFlags) != 0)
			this.button.setOnClickListener(this.mCallback);
		// The message goes into the view held as divider, cast to AppCompatTextView; with no view
		// model it is set to null.
		if ((dirtyFlags & 15) != 0)
			TextBindingAdapter.setText((AppCompatTextView) this.divider, message);
		if ((dirtyFlags & 14) != 0)
			this.leftIcon.setImageResource(iconRes);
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
			this.mDirtyFlags = 8;
		}

		requestRebind();
	}

}
