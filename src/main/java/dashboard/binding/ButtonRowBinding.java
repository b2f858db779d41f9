/*
 * Abstract base for the button row binding that holds the row layout and the dashboard view model;
 * a subclass such as ButtonRowActionBinding supplies setViewModel, which stores the model and
 * schedules a rebind.
 */
package dashboard.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModel;

public abstract class ButtonRowBinding extends ViewDataBinding {
	protected DashboardViewModel viewModel;
	public final LinearLayout rowLayout;

	protected ButtonRowBinding(
		Object obj,
		View view,
		int i,
		LinearLayout linearLayout
	) {
		super(obj, view, i);

		this.rowLayout = linearLayout;
	}

	public abstract void setViewModel(DashboardViewModel dashboardViewModel);

}
