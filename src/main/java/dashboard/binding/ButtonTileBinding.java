/*
 * Abstract base that holds the views of a card tile (a button, an icon, an image, a progress bar,
 * a title and a subtitle) plus a scenario item view model; it binds nothing itself and leaves the
 * data work to a subclass.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.ScenarioItemViewModel;

public abstract class ButtonTileBinding extends ViewDataBinding {

	public final AvmButton actionButton;

	public final CardView cardRoot;

	public final CardView cardSecondary;

	public final AppCompatImageView iconView;

	public final ImageView imageView;

	public final ProgressBar progressBar;

	public final TextView subtitleView;

	public final TextView titleView;

	protected ScenarioItemViewModel viewModel;

	/**
	 * Subclasses must pass the views in this parameter order, which differs from the field order:
	 * the second card comes after the icon, and the image sits between the two text views.
	 */
	protected ButtonTileBinding(
		Object obj,
		View view,
		int i,
		CardView cardView,
		AvmButton avmButton,
		AppCompatImageView appCompatImageView,
		CardView cardView2,
		ProgressBar progressBar,
		TextView textView,
		ImageView imageView,
		TextView textView2

	) {
		super(obj, view, i);

		this.cardRoot = cardView;
		this.actionButton = avmButton;
		this.iconView = appCompatImageView;
		this.cardSecondary = cardView2;
		this.progressBar = progressBar;
		this.titleView = textView;
		this.imageView = imageView;
		this.subtitleView = textView2;
	}

}
