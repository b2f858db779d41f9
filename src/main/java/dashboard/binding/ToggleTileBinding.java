/*
 * Abstract base that holds the views of a switch tile (a card with an icon, a progress bar, two
 * text views, a switch and a barrier) plus the routine toggle view model that a subclass such as
 * SwitchTileBinding reads during binding.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.RoutineToggleViewModel;

public abstract class ToggleTileBinding extends ViewDataBinding {

	protected RoutineToggleViewModel viewModel;

	public final CardView cardRoot;

	public final AppCompatImageView iconView;

	public final ProgressBar progressBar;

	public final TextView statusView;

	public final Barrier toggleBarrier;

	public final SwitchCompat toggleSwitch;

	public final TextView titleView;

	/**
	 * The statusView argument comes last, after the barrier, so subclasses must pass the views in
	 * exactly this order.
	 */
	protected ToggleTileBinding(
		Object obj,
		View view,
		int i,
		CardView cardView,
		AppCompatImageView appCompatImageView,
		ProgressBar progressBar,
		TextView textView,
		SwitchCompat toggleSwitch,
		Barrier barrier,
		TextView statusView
	) {
		super(obj, view, i);

		this.cardRoot = cardView;
		this.iconView = appCompatImageView;
		this.progressBar = progressBar;
		this.titleView = textView;
		this.toggleSwitch = toggleSwitch;
		this.toggleBarrier = barrier;
		this.statusView = statusView;
	}

}
