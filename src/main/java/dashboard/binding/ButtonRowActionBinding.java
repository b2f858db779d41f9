/*
 * Binds a linear row with one button to the dashboard view model, and calls the model's
 * finishRefresh when the button is clicked. It observes no LiveData, so its dirty flags use only
 * two bits: 1 from setViewModel and 2 from invalidateAll. executeBindings clears both bits but
 * does view work only for bit 2.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resourceids.ScalarConstants;
import callback.ActionListeners;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModel;

public class ButtonRowActionBinding extends ButtonRowBinding
		implements ActionListeners.ButtonClickCallback {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * No views are looked up by id; both slots of the two-slot bindings array come from layout
	 * tags, the row layout at 0 and the button at 1.
	 */
	private static final SparseIntArray sViewsWithIds = null;

	private final AvmButton mButton;
	private final View.OnClickListener mCallback;
	/**
	 * Starts with every bit set; the constructor's invalidateAll then replaces this with 2.
	 */
	private long mDirtyFlags = -1;

	public ButtonRowActionBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
	}

	private ButtonRowActionBinding(
		DataBindingComponent bindingComponent,
		View view,
		Object[] bindings
	) {
		// The 0 is the count of observed local fields, which is why onFieldChange always returns
		// false.
		super(
			bindingComponent,
			view,
			0,
			(LinearLayout) bindings[0]
		);

		this.rowLayout.setTag(null);

		AvmButton avmButton = (AvmButton) bindings[1];
		this.mButton = avmButton;
		avmButton.setTag(null);

		setRootTag(view);
		this.mCallback = new ActionListeners(this, 1);

		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(
		int localFieldId,
		Object obj,
		int fieldId
	) {
		return false;
	}

	@Override
	public boolean setVariable(
		int i,
		Object obj
	) {
		if (ScalarConstants.MAX_VALUE != i)
			return false;
		setViewModel((DashboardViewModel) obj);
		return true;
	}

	@Override
	public void setViewModel(DashboardViewModel dashboardViewModel) {
		this.viewModel = dashboardViewModel;
		synchronized (this) {
			this.mDirtyFlags |= 1;
		}
		notifyPropertyChanged(ScalarConstants.MAX_VALUE);
		super.requestRebind();
	}

	@Override
	public final void onClick(
		int i,
		View view
	) {
		DashboardViewModel dashboardViewModel = this.viewModel;
		// A click before any view model is set is ignored.
		if (dashboardViewModel != null)
			dashboardViewModel.finishRefresh();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;

		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		// Only a full rebind attaches the listener. A view model change needs no view update,
		// because onClick reads viewModel when the click happens.
		if ((dirtyFlags & 2) != 0)
			this.mButton.setOnClickListener(this.mCallback);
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
			this.mDirtyFlags = 2;
		}

		requestRebind();
	}

}
