/*
 * Declares the typed binding for the color picker layout, holding the picker view and the included
 * brightness slider's binding as final fields set once in the constructor. The attached
 * LightBulbDetailsViewModel lives in a protected field that a subclass fills through setViewModel
 * and getViewModel returns. Both inflate overloads end in inflateInternal with the COLOR_PICKER
 * layout id; the three-argument form supplies DataBindingUtil's default component.
 */
package details.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skydoves.colorpickerview.ColorPickerView;

import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel;

public abstract class ColorPickerBinding extends androidx.databinding.ViewDataBinding {
  public final ColorPickerView colorPicker;
  /**
   * Binding of an included layout, not a plain view, so the slider's own views are reached through
   * it.
   */
  public final SeekBarLayoutBinding brightnessSlider;
  protected LightBulbDetailsViewModel viewModel;

  protected ColorPickerBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      ColorPickerView colorPicker,
      SeekBarLayoutBinding brightnessSlider
  ) {
    super(bindingComponent, root, localFieldCount);
    this.colorPicker = colorPicker;
    this.brightnessSlider = brightnessSlider;
  }

  public abstract void setViewModel(LightBulbDetailsViewModel viewModel);

  public LightBulbDetailsViewModel getViewModel() {
    return viewModel;
  }

  public static ColorPickerBinding inflate(
      LayoutInflater inflater,
      ViewGroup root,
      boolean attachToRoot
  ) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColorPickerBinding inflate(
      LayoutInflater inflater,
      ViewGroup root,
      boolean attachToRoot,
      Object bindingComponent
  ) {
    return ViewDataBinding.inflateInternal(
        inflater,
        LayoutIds2.COLOR_PICKER,
        root,
        attachToRoot,
        bindingComponent
    );
  }
}
