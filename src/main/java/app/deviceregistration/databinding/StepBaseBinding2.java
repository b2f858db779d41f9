/*
 * Base for a binding with a ConstraintLayout and a nullable included step row, holding an action
 * view model that subclasses set through setViewModel.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import action.ActionViewModel;

public abstract class StepBaseBinding2 extends ViewDataBinding {

	// views
	@NonNull
	public final ConstraintLayout layout;

	@Nullable
	public final StepItemBinding stepBase;

	// variables
	@Nullable
	protected ActionViewModel viewModel;

	protected StepBaseBinding2(
			@NonNull Object _bindingComponent,
			@NonNull View _root,
			int _localFieldCount,
			@Nullable
			StepItemBinding param1,
			@Nullable
			ConstraintLayout param2
	) {

		// Both views come from the subclass's slot lookup; stepBase is nullable, so check it
		// before use.
		super(_bindingComponent, _root, _localFieldCount);

		this.stepBase = param1;
		this.layout = param2;
	}

	public abstract void setViewModel(@Nullable ActionViewModel viewModel);
}
