package details.binding;

import androidx.lifecycle.LiveData;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import app.automation.ColorTable;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.IconResources;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel;

import java.util.List;

/**
 * Keeps every view in the light bulb color section in sync with the view model. Each observed
 * LiveData owns one bit in dirtyFlags, and executeBindings redraws only the views whose bits are
 * set.
 */
public class LightBulbColorBindingImpl extends LightBulbColorBinding {

  @androidx.annotation.Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @androidx.annotation.Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 19 is the total slot count in the bindings array: four direct views plus fifteen included
    // button layouts.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
    // Twelve buttons are included under slot 0 (the grid), taking array slots 4 to 15.
    sIncludes.setIncludes(
        0,
        new String[] {"light_bulb_color_button", "light_bulb_color_button", "light_bulb_color_button", "light_bulb_color_button", "light_bulb_color_button", "light_bulb_color_button", "light_bulb_color_button", "light_bulb_color_button", "light_bulb_color_button", "light_bulb_color_button", "light_bulb_color_button", "light_bulb_color_button"},
        new int[] {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
        new int[] {LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON});
    // Three more buttons are included under slot 1 (the row), taking array slots 16 to 18.
    sIncludes.setIncludes(
        1,
        new String[] {"light_bulb_color_button", "light_bulb_color_button", "light_bulb_color_button"},
        new int[] {16, 17, 18},
        new int[] {LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON, LayoutIds2.LIGHT_BULB_COLOR_BUTTON});
    // No views are looked up by id alone; every bound view comes from a tag or an include.
    sViewsWithIds = null;
  }
  // views
  @androidx.annotation.NonNull
  private final CardBinding colorButton10;
  @androidx.annotation.NonNull
  private final CardBinding colorButton11;
  @androidx.annotation.NonNull
  private final CardBinding colorButton12;
  @androidx.annotation.NonNull
  private final CardBinding colorButton13;
  @androidx.annotation.NonNull
  private final CardBinding colorButton14;
  @androidx.annotation.NonNull
  private final CardBinding colorButton15;
  @androidx.annotation.NonNull
  private final CardBinding colorButton5;
  @androidx.annotation.NonNull
  private final CardBinding colorButton6;
  @androidx.annotation.NonNull
  private final CardBinding colorButton7;
  @androidx.annotation.NonNull
  private final CardBinding colorButton8;
  @androidx.annotation.NonNull
  private final CardBinding colorButton9;
  @androidx.annotation.NonNull
  private final CardBinding colorButton1;
  @androidx.annotation.NonNull
  private final CardBinding colorButton2;
  @androidx.annotation.NonNull
  private final CardBinding colorButton3;
  @androidx.annotation.NonNull
  private final CardBinding colorButton4;
  // listeners
  @androidx.annotation.Nullable
  private LightBulbColorBindingImpl.ToggleClickListener toggleListener;

  @androidx.annotation.Nullable
  private LightBulbColorBindingImpl.PowerClickListener powerListener;

  @androidx.annotation.Nullable
  private LightBulbColorBindingImpl.ColorClickListener colorListener;

  /**
   * Bit map: 0x1 to 0x20 belong to local fields 0 to 5, 0x40 to the view model, and 0x80 to a full
   * invalidate. The -1 start value is replaced by invalidateAll in the constructor.
   */
  private long dirtyFlags = -1;

  public LightBulbColorBindingImpl(@androidx.annotation.NonNull final androidx.databinding.DataBindingComponent bindingComponent,
      @androidx.annotation.NonNull final View[] views) {
    this(bindingComponent, views, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, views, 19, sIncludes, sViewsWithIds));
  }
  private LightBulbColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] views,
      Object[] bindings) {
    // The 6 reserves one observer slot per LiveData. Slots 0 to 3 hold the grid, the row, the
    // divider and the power button.
    super(bindingComponent, views[0], 6
        , (android.widget.GridLayout) bindings[0]
        , (AvmButton) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (View) bindings[2]
        );
    // Tags are cleared once the views have been mapped, so later binding lookups do not mistake
    // them for unbound views.
    this.colorGrid.setTag(null);
    this.powerButton.setTag(null);
    this.colorRow.setTag(null);
    this.divider.setTag(null);
    // Field numbers do not follow array order. For example, colorButton3 sits in slot 14, a grid
    // button, while colorButton13 sits in slot 16, a row button.
    this.colorButton1 = (CardBinding) bindings[4];
    // Registering each button as contained lets it share this binding's lifecycle and rebinding.
    setContainedBinding(this.colorButton1);
    this.colorButton2 = (CardBinding) bindings[5];
    setContainedBinding(this.colorButton2);
    this.colorButton3 = (CardBinding) bindings[14];
    setContainedBinding(this.colorButton3);
    this.colorButton4 = (CardBinding) bindings[15];
    setContainedBinding(this.colorButton4);
    this.colorButton5 = (CardBinding) bindings[6];
    setContainedBinding(this.colorButton5);
    this.colorButton6 = (CardBinding) bindings[7];
    setContainedBinding(this.colorButton6);
    this.colorButton7 = (CardBinding) bindings[8];
    setContainedBinding(this.colorButton7);
    this.colorButton8 = (CardBinding) bindings[9];
    setContainedBinding(this.colorButton8);
    this.colorButton9 = (CardBinding) bindings[10];
    setContainedBinding(this.colorButton9);
    this.colorButton10 = (CardBinding) bindings[11];
    setContainedBinding(this.colorButton10);
    this.colorButton11 = (CardBinding) bindings[12];
    setContainedBinding(this.colorButton11);
    this.colorButton12 = (CardBinding) bindings[13];
    setContainedBinding(this.colorButton12);
    this.colorButton13 = (CardBinding) bindings[16];
    setContainedBinding(this.colorButton13);
    this.colorButton14 = (CardBinding) bindings[17];
    setContainedBinding(this.colorButton14);
    this.colorButton15 = (CardBinding) bindings[18];
    setContainedBinding(this.colorButton15);
    // The root tag lets DataBindingUtil find this binding again from the root view.
    setRootTag(views);
    // Forces a full first pass, so every view is bound before the first frame.
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(@androidx.annotation.Nullable final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Included bindings are not reached through super, so each one must get the owner too; without
    // it their LiveData would not be observed.
    super.setLifecycleOwner(lifecycleOwner);
    this.colorButton1.setLifecycleOwner(lifecycleOwner);
    this.colorButton2.setLifecycleOwner(lifecycleOwner);
    this.colorButton5.setLifecycleOwner(lifecycleOwner);
    this.colorButton6.setLifecycleOwner(lifecycleOwner);
    this.colorButton7.setLifecycleOwner(lifecycleOwner);
    this.colorButton8.setLifecycleOwner(lifecycleOwner);
    this.colorButton9.setLifecycleOwner(lifecycleOwner);
    this.colorButton10.setLifecycleOwner(lifecycleOwner);
    this.colorButton11.setLifecycleOwner(lifecycleOwner);
    this.colorButton12.setLifecycleOwner(lifecycleOwner);
    this.colorButton3.setLifecycleOwner(lifecycleOwner);
    this.colorButton4.setLifecycleOwner(lifecycleOwner);
    this.colorButton13.setLifecycleOwner(lifecycleOwner);
    this.colorButton14.setLifecycleOwner(lifecycleOwner);
    this.colorButton15.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, @androidx.annotation.Nullable final Object obj, final int fieldId) {
    // The local field id is the slot given to updateLiveDataRegistration. Returning true marks the
    // binding dirty so it rebinds; an unknown id returns false and is ignored.
    switch (localFieldId) {
      case 0 :
        return onHueChanged((androidx.lifecycle.LiveData<Integer>) obj, fieldId);
      case 1 :
        return onColorListChanged((androidx.lifecycle.LiveData<List<ColorTable>>) obj, fieldId);
      case 2 :
        return onOnlineChanged((androidx.lifecycle.LiveData<Boolean>) obj, fieldId);
      case 3 :
        return onPowerChanged((androidx.lifecycle.LiveData<Boolean>) obj, fieldId);
      case 4 :
        return onLoadingChanged((androidx.lifecycle.LiveData<Boolean>) obj, fieldId);
      case 5 :
        return onSelectedColorChanged((androidx.lifecycle.LiveData<Integer>) obj, fieldId);
    }
    return false;
  }

  private boolean onHueChanged(final androidx.lifecycle.LiveData<Integer> HueIndexLiveData, final int fieldId) {
    // Only a whole-object change (ALL) sets the bit; notifications about single fields are
    // ignored.
    if (fieldId == de.zalriza.android.smarthome.details.BindingIds.ALL) {
      synchronized(this) {
          this.dirtyFlags |= 0x1L;
      }
      return true;
    }
  
    return false;
  }

  private boolean onColorListChanged(final androidx.lifecycle.LiveData<List<ColorTable>> ColorDefaultsLiveData, final int fieldId) {
    if (fieldId == de.zalriza.android.smarthome.details.BindingIds.ALL) {
      synchronized(this) {
          this.dirtyFlags |= 0x2L;
      }
      return true;
    }
  
    return false;
  }

  private boolean onOnlineChanged(final androidx.lifecycle.LiveData<Boolean> OnlineLiveData, final int fieldId) {
    if (fieldId == de.zalriza.android.smarthome.details.BindingIds.ALL) {
      synchronized(this) {
          this.dirtyFlags |= 0x4L;
      }
      return true;
    }
  
    return false;
  }

  private boolean onPowerChanged(final androidx.lifecycle.LiveData<Boolean> PowerLiveData, final int fieldId) {
    if (fieldId == de.zalriza.android.smarthome.details.BindingIds.ALL) {
      synchronized(this) {
          this.dirtyFlags |= 0x8L;
      }
      return true;
    }
  
    return false;
  }

  private boolean onLoadingChanged(final androidx.lifecycle.LiveData<Boolean> ColorRequestLoadingLiveData,
      final int fieldId) {
    if (fieldId == de.zalriza.android.smarthome.details.BindingIds.ALL) {
      synchronized(this) {
          this.dirtyFlags |= 0x10L;
      }
      return true;
    }
  
    return false;
  }

  private boolean onSelectedColorChanged(final androidx.lifecycle.LiveData<Integer> SaturationIndexLiveData,
      final int fieldId) {
    if (fieldId == de.zalriza.android.smarthome.details.BindingIds.ALL) {
      synchronized(this) {
          this.dirtyFlags |= 0x20L;
      }
      return true;
    }
  
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change arriving during this pass
      // sets a bit for the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean viewModelDefaultColorActiveValue = null;
    Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCustomColorModeLiveDataEValue = null;
    androidx.lifecycle.LiveData<Boolean> viewModelCustomColorModeLiveData = null;
    androidx.lifecycle.LiveData<Boolean> viewModelColorRequestLoadingLiveData = null;
    androidx.lifecycle.LiveData<Integer> viewModelHueIndexLiveData = null;
    androidx.lifecycle.LiveData<Integer> viewModelSaturationIndexLiveData = null;
    Integer viewModelSaturationIndexLiveDataValue = null;
    int viewModelDefaultColorActiveValueApplyGoneViewVISIBLEViewGONE = 0;
    Integer androidxDatabindingViewDataBindingSafeUnboxViewModelHueIndexLiveDataE = null;
    androidx.lifecycle.LiveData<List<ColorTable>> viewModelColorDefaultsLiveData = null;
    List<ColorTable> viewModelColorDefaultsLiveDataValue = null;
    androidx.lifecycle.LiveData<Boolean> viewModelDefaultColorActiveLiveData = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCustomColorModeLiveDataEValue1 = false;
    Drawable androidxDatabindingViewModelCustomColorModeLiveDataEJJavaLangDrawableJavaLangBoolean = null;
    boolean androidxDatabindingViewModelDefaultColorActiveLiveDataEValue1 = false;
    Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelColorRequestLoadingLiveDataEValue = null;

    LightBulbDetailsViewModel viewModel = this.viewModel;
    LightBulbColorBindingImpl.ToggleClickListener viewModelOnColorTemplateHintClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView = null;
    LightBulbColorBindingImpl.ColorClickListener viewModelOnSaturationClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView = null;
    LightBulbColorBindingImpl.PowerClickListener viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView = null;

    // 0xff covers the field, view model and invalidate bits. The 0x100 to 0x800 bits set further
    // down are local and never stored back.
    if ((dirtyFlags & 0xffL) != 0) {

        // 0xc5 is 0x80, 0x40, 0x4 and 0x1: a full invalidate, a new view model, or either of local
        // fields 0 and 2.
        if ((dirtyFlags & 0xc5L) != 0) {
          // read viewModel.saturationIndexLiveData
          if (viewModel != null) {
            viewModelSaturationIndexLiveData = viewModel.getSaturationIndexLiveData();
          }
          // Passing null unregisters the previous observer in slot 0, so a view model that was
          // swapped out is no longer observed.
          updateLiveDataRegistration(0, viewModelSaturationIndexLiveData);



          if (viewModelSaturationIndexLiveData != null) {
            // read viewModel.saturationIndexLiveData.getValue()
            viewModelSaturationIndexLiveDataValue = viewModelSaturationIndexLiveData.getValue();
          }
        }
        if ((dirtyFlags & 0xe2L) != 0) {
          // read viewModel.colorDefaultsLiveData
          if (viewModel != null) {
            viewModelColorDefaultsLiveData = viewModel.getColorDefaultsLiveData();
          }
          updateLiveDataRegistration(1, viewModelColorDefaultsLiveData);



          if (viewModelColorDefaultsLiveData != null) {
            // read viewModel.colorDefaultsLiveData.getValue()
            viewModelColorDefaultsLiveDataValue = viewModelColorDefaultsLiveData.getValue();
          }
        }
        // 0xc0 means the listeners are rebound only on a new view model or a full invalidate,
        // never on LiveData changes.
        if ((dirtyFlags & 0xc0L) != 0) {



          if (viewModel != null) {
            // read viewModel::onColorTemplateHintClicked
            viewModelOnColorTemplateHintClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView = (((toggleListener == null) ? (toggleListener = new LightBulbColorBindingImpl.ToggleClickListener()) : toggleListener).bind(viewModel));
            // read viewModel::onHueClicked
            viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView = (((powerListener == null) ? (powerListener = new LightBulbColorBindingImpl.PowerClickListener()) : powerListener).bind(viewModel));
            // read viewModel::onSaturationClicked
            viewModelOnSaturationClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView = (((colorListener == null) ? (colorListener = new LightBulbColorBindingImpl.ColorClickListener()) : colorListener).bind(viewModel));
          }
        }
        if ((dirtyFlags & 0xe5L) != 0) {
          // read viewModel.customColorModeLiveData
          if (viewModel != null) {
            viewModelCustomColorModeLiveData = viewModel.getCustomColorModeLiveData();
          }
          updateLiveDataRegistration(2, viewModelCustomColorModeLiveData);



          if (viewModelCustomColorModeLiveData != null) {
            // read viewModel.customColorModeLiveData.getValue()
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomColorModeLiveDataEValue = viewModelCustomColorModeLiveData.getValue();
          }
          // 0xc4 is 0x80, 0x40 and 0x4. The icon is reloaded only when its own input or the view
          // model changes.
          if((dirtyFlags & 0xc4L) != 0) {
            // read safeUnbox(viewModel.customColorModeLiveData.getValue())
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomColorModeLiveDataEValue1 = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelCustomColorModeLiveDataEValue);
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelCustomColorModeLiveDataEValue1) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
            // read safeUnbox(viewModel.customColorModeLiveData.getValue()) ? custom color on icon : custom color off icon
            androidxDatabindingViewModelCustomColorModeLiveDataEJJavaLangDrawableJavaLangBoolean = j.a_2.b(this.powerButton.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelCustomColorModeLiveDataEValue1 ? IconResources.CUSTOM_COLOR_ON : IconResources.CUSTOM_COLOR_OFF);
          }
        }
        if ((dirtyFlags & 0xe8L) != 0) {
          // read viewModel.colorRequestLoadingLiveData
          if (viewModel != null) {
            viewModelColorRequestLoadingLiveData = viewModel.getColorRequestLoadingLiveData();
          }
          updateLiveDataRegistration(3, viewModelColorRequestLoadingLiveData);



          if (viewModelColorRequestLoadingLiveData != null) {
            // read viewModel.colorRequestLoadingLiveData.getValue()
            androidxDatabindingViewDataBindingSafeUnboxViewModelColorRequestLoadingLiveDataEValue = viewModelColorRequestLoadingLiveData.getValue();
          }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
          // read viewModel.defaultColorActiveLiveData
          if (viewModel != null) {
            viewModelDefaultColorActiveLiveData = viewModel.getDefaultColorActiveLiveData();
          }
          updateLiveDataRegistration(4, viewModelDefaultColorActiveLiveData);



          if (viewModelDefaultColorActiveLiveData != null) {
            // read viewModel.defaultColorActiveLiveData.getValue()
            viewModelDefaultColorActiveValue = viewModelDefaultColorActiveLiveData.getValue();
          }
          // read safeUnbox(viewModel.defaultColorActiveLiveData.getValue())
          androidxDatabindingViewModelDefaultColorActiveLiveDataEValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDefaultColorActiveValue);
          if((dirtyFlags & 0xd0L) != 0) {
            if(androidxDatabindingViewModelDefaultColorActiveLiveDataEValue1) {
                dirtyFlags |= 0x800L;
            }
            else {
                dirtyFlags |= 0x400L;
            }
          }
          // read safeUnbox(viewModel.defaultColorActiveLiveData.getValue()) ? View.VISIBLE : View.GONE
          viewModelDefaultColorActiveValueApplyGoneViewVISIBLEViewGONE = androidxDatabindingViewModelDefaultColorActiveLiveDataEValue1 ? View.VISIBLE : View.GONE;
        }
        // 0xee is 0x80, 0x40, 0x20, 0x8, 0x4 and 0x2. The hue index is read whenever any view that
        // uses it may be redrawn.
        if ((dirtyFlags & 0xeeL) != 0) {
          // read viewModel.hueIndexLiveData
          if (viewModel != null) {
            viewModelHueIndexLiveData = viewModel.getHueIndexLiveData();
          }
          updateLiveDataRegistration(5, viewModelHueIndexLiveData);



          if (viewModelHueIndexLiveData != null) {
            // read viewModel.hueIndexLiveData.getValue()
            androidxDatabindingViewDataBindingSafeUnboxViewModelHueIndexLiveDataE = viewModelHueIndexLiveData.getValue();
          }
        }
    }
    // Values read above stay null when their bit was not set; each apply call below is guarded by
    // a mask no wider than the read it depends on.
    if ((dirtyFlags & 0xc2L) != 0) {
      de.zalriza.android.smarthome.details.viewmodel.LightBulbViewBindings.applyColorDefaults(this.colorGrid, viewModelColorDefaultsLiveDataValue);
    }
    if ((dirtyFlags & 0xe4L) != 0) {
      de.zalriza.android.smarthome.details.viewmodel.LightBulbViewBindings.updateColorSelection(this.colorGrid, androidxDatabindingViewDataBindingSafeUnboxViewModelHueIndexLiveDataE, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomColorModeLiveDataEValue);
    }
    if ((dirtyFlags & 0xe8L) != 0) {
      de.zalriza.android.smarthome.details.viewmodel.LightBulbViewBindings.updateLoadingState(this.colorGrid, androidxDatabindingViewDataBindingSafeUnboxViewModelColorRequestLoadingLiveDataEValue, androidxDatabindingViewDataBindingSafeUnboxViewModelHueIndexLiveDataE);
    }
    // The power button and divider always share one visibility value.
    if ((dirtyFlags & 0xd0L) != 0) {
      this.powerButton.setVisibility(viewModelDefaultColorActiveValueApplyGoneViewVISIBLEViewGONE);
      this.divider.setVisibility(viewModelDefaultColorActiveValueApplyGoneViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc0L) != 0) {
      this.powerButton.setOnClickListener(viewModelOnColorTemplateHintClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      // The object stored in powerListener calls onHueClicked. All twelve grid buttons get it,
      // while the three row buttons get the saturation listener.
      this.colorButton1.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton2.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton3.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton4.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton5.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton6.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton7.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton8.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton9.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton10.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton11.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton12.setClickListener(viewModelOnHueClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton13.setClickListener(viewModelOnSaturationClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton14.setClickListener(viewModelOnSaturationClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
      this.colorButton15.setClickListener(viewModelOnSaturationClickedAndroidViewViewAndroidxDatabindingViewComponentImplAndroidViewView);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      de.zalriza.android.adc.molecules.AvmBindings.setIcon(this.powerButton, androidxDatabindingViewModelCustomColorModeLiveDataEJJavaLangDrawableJavaLangBoolean, null);
    }
    if ((dirtyFlags & 0xe2L) != 0) {
      de.zalriza.android.smarthome.details.viewmodel.LightBulbViewBindings.applyHueSelection(this.colorRow, viewModelColorDefaultsLiveDataValue, androidxDatabindingViewDataBindingSafeUnboxViewModelHueIndexLiveDataE);
    }
    if ((dirtyFlags & 0xc5L) != 0) {
      de.zalriza.android.smarthome.details.viewmodel.LightBulbViewBindings.updateColorSelection(this.colorRow, viewModelSaturationIndexLiveDataValue, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomColorModeLiveDataEValue);
    }
    // Icon resources are constants, so they are set only on a full invalidate (0x80).
    if ((dirtyFlags & 0x80L) != 0) {
      this.colorButton1.setIconRes(1);
      this.colorButton2.setIconRes(2);
      this.colorButton3.setIconRes(11);
      this.colorButton4.setIconRes(12);
      this.colorButton5.setIconRes(3);
      this.colorButton6.setIconRes(4);
      this.colorButton7.setIconRes(5);
      this.colorButton8.setIconRes(6);
      this.colorButton9.setIconRes(7);
      this.colorButton10.setIconRes(8);
      this.colorButton11.setIconRes(9);
      this.colorButton12.setIconRes(10);
      this.colorButton13.setIconRes(1);
      this.colorButton14.setIconRes(2);
      this.colorButton15.setIconRes(3);
    }

    // Included bindings are run right after this one, so the buttons reflect the same pass.
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton1);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton2);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton5);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton6);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton7);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton8);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton9);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton10);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton11);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton12);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton3);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton4);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton13);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton14);
    androidx.databinding.ViewDataBinding.executeBindingsOn(this.colorButton15);
  }

  @Override
  public boolean hasPendingBindings() {
    // Only the read of this binding's own flags is locked; child checks run outside the lock.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in any included button counts as pending for the whole section.
    if (this.colorButton1.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton2.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton5.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton6.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton7.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton8.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton9.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton10.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton11.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton12.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton3.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton4.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton13.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton14.hasPendingBindings()) {
        return true;
    }
    if (this.colorButton15.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning, not OR-ing, 0x80 is enough, because every guard mask in executeBindings
      // contains 0x80.
      this.dirtyFlags = 0x80L;
    }
    this.colorButton1.invalidateAll();
    this.colorButton2.invalidateAll();
    this.colorButton5.invalidateAll();
    this.colorButton6.invalidateAll();
    this.colorButton7.invalidateAll();
    this.colorButton8.invalidateAll();
    this.colorButton9.invalidateAll();
    this.colorButton10.invalidateAll();
    this.colorButton11.invalidateAll();
    this.colorButton12.invalidateAll();
    this.colorButton3.invalidateAll();
    this.colorButton4.invalidateAll();
    this.colorButton13.invalidateAll();
    this.colorButton14.invalidateAll();
    this.colorButton15.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(final int variableId, @androidx.annotation.Nullable final Object variable)  {
    boolean variableSet = true;
    // Only the view model variable is accepted; any other id returns false so the caller knows it
    // was not applied.
    if (de.zalriza.android.smarthome.details.BindingIds.VIEW_MODEL == variableId) {
      setViewModel((LightBulbDetailsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@androidx.annotation.Nullable final LightBulbDetailsViewModel ViewModel) {
    // The field is written outside the lock, while the flag is set inside it; executeBindings
    // reads the field after taking the flags.
    this.viewModel = ViewModel;
    synchronized(this) {
      this.dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(de.zalriza.android.smarthome.details.BindingIds.VIEW_MODEL);
    // Schedules a rebind rather than running one now, so several setter calls collapse into a
    // single pass.
    super.requestRebind();
  }

  /**
   * One reusable listener per handler kind. onClick assumes bind was last called with a non-null
   * view model.
   */
  public static class PowerClickListener implements android.view.View.OnClickListener{
    private LightBulbDetailsViewModel value;
    /**
     * Returns null for a null view model, so the view gets no listener at all.
     */
    public PowerClickListener bind(LightBulbDetailsViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      this.value.onHueClicked(view);
    }
  }
  public static class ColorClickListener implements android.view.View.OnClickListener{
    private LightBulbDetailsViewModel value;
    public ColorClickListener bind(LightBulbDetailsViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      this.value.onSaturationClicked(view);
    }
  }
  public static class ToggleClickListener implements android.view.View.OnClickListener{
    private LightBulbDetailsViewModel value;
    public ToggleClickListener bind(LightBulbDetailsViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      this.value.onColorTemplateHintClicked(view);
    }
  }
}
