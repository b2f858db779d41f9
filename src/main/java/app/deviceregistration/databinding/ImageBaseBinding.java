/*
 * Base for a binding with three image views and a registration view model. Subclasses pass the
 * views found at inflation to the constructor and implement setViewModel to store the model and
 * schedule a rebind.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public abstract class ImageBaseBinding extends ViewDataBinding {

	// views
	@NonNull
	public final ImageView imageOne;
	@NonNull
	public final ImageView imageTwo;
	@NonNull
	public final ImageView imageThree;

	// variables
	@Nullable
	protected RegisterDeviceViewModel viewModel;

	protected ImageBaseBinding(
			@NonNull Object _bindingComponent,
			@NonNull View _root,
			int _localFieldCount,
			@Nullable
			ImageView param1,
			@Nullable
			ImageView param2,
			@Nullable
			ImageView param3
	) {

		// The local field count sizes ViewDataBinding's table of observed fields; subclasses pass
		// one entry per LiveData they register.
		super(_bindingComponent, _root, _localFieldCount);

		this.imageOne = param1;
		this.imageTwo = param2;
		this.imageThree = param3;
	}

	public abstract void setViewModel(@Nullable RegisterDeviceViewModel viewModel);
}
