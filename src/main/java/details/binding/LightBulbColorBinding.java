/*
 * Declares the typed binding for the light bulb color panel: a grid and a row of color choices, a
 * power button and a divider, all assigned once in the constructor after the base records the root
 * and the local field count. The LightBulbDetailsViewModel sits in a protected field filled only
 * by a subclass's setViewModel, which accepts null.
 */
package details.binding;

import androidx.lifecycle.LiveData;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel;

@SuppressWarnings("unchecked")
public abstract class LightBulbColorBinding
    extends androidx.databinding.ViewDataBinding {

  @androidx.annotation.NonNull
  public final GridLayout colorGrid;

  @androidx.annotation.NonNull
  public final AvmButton powerButton;

  @androidx.annotation.NonNull
  public final LinearLayout colorRow;

  @androidx.annotation.NonNull
  public final View divider;

  protected LightBulbDetailsViewModel viewModel;

  protected LightBulbColorBinding(
      final Object bindingComponent,
      final View root_,
      final int localFieldCount,
      final GridLayout colorGrid,
      final AvmButton powerButton,
      final LinearLayout colorRow,
      final View divider) {
    super(bindingComponent, root_, localFieldCount);
    this.colorGrid = colorGrid;
    this.powerButton = powerButton;
    this.colorRow = colorRow;
    this.divider = divider;
  }

  public abstract void setViewModel(
      @androidx.annotation.Nullable  LightBulbDetailsViewModel
      viewModel);
}
