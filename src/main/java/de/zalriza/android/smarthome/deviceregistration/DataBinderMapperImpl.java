/*
 * Maps this module's data-binding layouts to their binding classes. A static table turns each
 * layout resource id from LayoutIds into a local number from 1 to 27. getDataBinder looks up that
 * number, checks the root view's tag against one exact "layout/<name>_0" string and constructs the
 * matching binding. getLayoutId goes the other way, from a tag string to a resource id, by
 * reflection on app.ui2.R.layout. The table is filled once in the static initializer and only read
 * afterwards, and collectDependencies names one further mapper.
 */
package de.zalriza.android.smarthome.deviceregistration;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ui2.LayoutIds;

import app.deviceregistration.databinding.RegistrationRunningDect301302FragmentBinding;
import app.deviceregistration.databinding.StepBaseBinding;
import app.deviceregistration.databinding.ScrollStepBinding;
import app.deviceregistration.databinding.ComposeStepBinding;
import app.deviceregistration.databinding.DeviceIconStepBinding;
import app.deviceregistration.databinding.DeviceStepScrollBinding;
import app.deviceregistration.databinding.StepButtonsBinding;
import app.deviceregistration.databinding.StepRetryBinding;
import app.deviceregistration.databinding.RegisterDeviceStepBaseBindingImpl;
import app.deviceregistration.databinding.RegisterDeviceStepErrorBindingImpl;
import app.deviceregistration.databinding.RegisterDeviceStepAltBindingImpl;
import app.deviceregistration.databinding.RegisterDeviceErrorBindingImpl;
import app.deviceregistration.databinding.RegisterDeviceHeaderBindingImpl;
import app.deviceregistration.databinding.RegisterDeviceStepDetailBinding;
import app.deviceregistration.databinding.RegisterDeviceErrorDeviceBoxBinding;
import app.deviceregistration.databinding.RegisterDeviceStepBindingImpl;
import app.deviceregistration.databinding.RegisterDeviceBindingImpl;
import app.deviceregistration.databinding.DeviceListBindingImpl;
import app.deviceregistration.databinding.RegisterDeviceRegistrationErrorEnergyMeterBindingImpl;
import app.deviceregistration.databinding.DeviceItemBindingImpl;
import app.deviceregistration.databinding.RegisterDeviceRegistrationErrorGenericFragmentBindingImpl;
import app.deviceregistration.databinding.StepErrorBindingImpl;
import app.deviceregistration.databinding.ProgressStepBindingImpl;
import app.deviceregistration.databinding.RegisterSummaryBindingImpl;
import app.deviceregistration.databinding.ImageStepBinding;
import app.deviceregistration.databinding.DeviceRegistrationActivityBinding;
import app.deviceregistration.databinding.RegisterDeviceStepRetryBinding;

/**
 * Which calls this mapper answers is decided only by the keys of layoutIdMap; layout ids absent
 * from it yield null from getDataBinder and 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the local case numbers; the capacity of 27 matches
   * the 27 entries put below. SparseIntArray.get returns 0 for a missing key, which is why the
   * numbering starts at 1 and both lookups test for a value greater than 0.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(27);

  static {
    // Each local number must match a case with the same number in getDataBinder. Adding a layout
    // means a put here with the next number (28) and a case 28 below; a mapped number with no case
    // falls out of the switch and returns null.
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_ASSEMBLE_THERMOSTAT_FRAGMENT, 1);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_ERROR_DEVICE_BOX, 2);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_BASE_FRAGMENT, 3);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_ERROR_DECT_100_200_210_FRAGMENT, 4);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_ERROR_DECT_301_302_FRAGMENT, 5);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_ERROR_DECT_303_FRAGMENT, 6);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_ERROR_DECT_350_FRAGMENT, 7);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_ERROR_DECT_400_440_FRAGMENT, 8);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_ERROR_DECT_500_FRAGMENT, 9);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_ERROR_ENERGY_METER, 10);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_ERROR_GENERIC_FRAGMENT, 11);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_100_200_210_FRAGMENT, 12);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_301_302_FRAGMENT, 13);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_303_FRAGMENT, 14);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_350_FRAGMENT, 15);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_400_440_FRAGMENT, 16);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_RUNNING_DECT_500_FRAGMENT, 17);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_RUNNING_ENERGYMETER_FRAGMENT, 18);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_RUNNING_GENERIC_FRAGMENT, 19);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_SUCCESSFUL_FRAGMENT, 20);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_REGISTRATION_SUCCESSFUL_THERMOSTAT_FRAGMENT, 21);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_SELECTION_FRAGMENT, 22);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_SELECTION_ITEM, 23);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_START_REGISTRATION_FRAGMENT, 24);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_STATE_CHECK_FRAGMENT, 25);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_STEP_BASE, 26);
    layoutIdMap.put(LayoutIds.REGISTER_DEVICE_STEP_ERROR_RETRY, 27);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // This module's layouts include only its own layouts; the root mapper adds the other modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The single dependency is the data-binding library's base adapters mapper, which is why the
    // list's initial capacity is 1.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: a layoutId equal to LayoutIds.REGISTER_DEVICE_STEP_BASE gives local number 26, and
    // a view tagged "layout/register_device_step_base_0" yields a new StepBaseBinding. An unknown
    // layoutId gives 0, and the method returns null without reading the view at all.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be this mapper's, so views of other
      // layouts are never required to carry one.
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag cannot be checked, so it fails with a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: the tag must equal the exact string for that layout,
      // otherwise an IllegalArgumentException reports the received tag. A view inflated from a
      // different layout than layoutId claims therefore fails here instead of being bound with the
      // wrong class.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/register_device_assemble_thermostat_fragment_0".equals(tag)) {
            return new ScrollStepBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_assemble_thermostat_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/register_device_error_device_box_0".equals(tag)) {
            return new ImageStepBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_error_device_box is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/register_device_registration_base_fragment_0".equals(tag)) {
            return new DeviceRegistrationActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_base_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/register_device_registration_error_dect_100_200_210_fragment_0".equals(tag)) {
            return new StepRetryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_error_dect_100_200_210_fragment is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/register_device_registration_error_dect_301_302_fragment_0".equals(tag)) {
            return new RegisterDeviceStepErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_error_dect_301_302_fragment is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/register_device_registration_error_dect_303_fragment_0".equals(tag)) {
            return new RegisterDeviceErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_error_dect_303_fragment is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/register_device_registration_error_dect_350_fragment_0".equals(tag)) {
            return new RegisterDeviceStepRetryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_error_dect_350_fragment is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/register_device_registration_error_dect_400_440_fragment_0".equals(tag)) {
            return new RegisterDeviceErrorDeviceBoxBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_error_dect_400_440_fragment is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/register_device_registration_error_dect_500_fragment_0".equals(tag)) {
            return new RegisterDeviceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_error_dect_500_fragment is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/register_device_registration_error_energy_meter_0".equals(tag)) {
            return new RegisterDeviceRegistrationErrorEnergyMeterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_error_energy_meter is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/register_device_registration_error_generic_fragment_0".equals(tag)) {
            return new RegisterDeviceRegistrationErrorGenericFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_error_generic_fragment is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/register_device_registration_running_dect_100_200_210_fragment_0".equals(tag)) {
            return new RegisterSummaryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_running_dect_100_200_210_fragment is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/register_device_registration_running_dect_301_302_fragment_0".equals(tag)) {
            return new RegistrationRunningDect301302FragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_running_dect_301_302_fragment is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/register_device_registration_running_dect_303_fragment_0".equals(tag)) {
            return new ComposeStepBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_running_dect_303_fragment is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/register_device_registration_running_dect_350_fragment_0".equals(tag)) {
            return new DeviceStepScrollBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_running_dect_350_fragment is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/register_device_registration_running_dect_400_440_fragment_0".equals(tag)) {
            return new StepButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_running_dect_400_440_fragment is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/register_device_registration_running_dect_500_fragment_0".equals(tag)) {
            return new RegisterDeviceStepBaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_running_dect_500_fragment is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/register_device_registration_running_energymeter_fragment_0".equals(tag)) {
            return new RegisterDeviceStepAltBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_running_energymeter_fragment is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/register_device_registration_running_generic_fragment_0".equals(tag)) {
            return new RegisterDeviceHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_running_generic_fragment is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/register_device_registration_successful_fragment_0".equals(tag)) {
            return new RegisterDeviceStepDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_successful_fragment is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/register_device_registration_successful_thermostat_fragment_0".equals(tag)) {
            return new RegisterDeviceStepBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_registration_successful_thermostat_fragment is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/register_device_selection_fragment_0".equals(tag)) {
            return new DeviceListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_selection_fragment is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/register_device_selection_item_0".equals(tag)) {
            return new DeviceItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_selection_item is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/register_device_start_registration_fragment_0".equals(tag)) {
            return new StepErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_start_registration_fragment is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/register_device_state_check_fragment_0".equals(tag)) {
            return new ProgressStepBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_state_check_fragment is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/register_device_step_base_0".equals(tag)) {
            return new StepBaseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_step_base is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/register_device_step_error_retry_0".equals(tag)) {
            return new DeviceIconStepBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for register_device_step_error_retry is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids missing from layoutIdMap, and for mapped numbers with no matching
    // case.
    return null;
  }

  /**
   * Variant for layouts inflated with several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any table lookup, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for null. There is no switch here, so every
      // path that does not throw returns null, whether or not the layout is mapped.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No names are kept for local binding-variable ids here; every id, including 0 and negative
    // ones, gives null.
    return null;
  }

  /** The layout of a processed layout's root tag ("layout/<name>_0"), if it is one of this module's. */
  @Override
  public int getLayoutId(String tag) {
    // Null tags and tags without the "layout/" prefix are not layout tags, so 0 is returned
    // without any reflection.
    if (tag == null || !tag.startsWith("layout/")) {
      return 0;
    }
    try {
      // substring(7, …) drops the 7-character "layout/" prefix and everything from the last
      // underscore on. So "layout/register_device_step_base_0" becomes
      // "register_device_step_base", which is then read as a static int field of app.ui2.R.layout
      // via getInt(null). A tag with no underscore after the prefix makes substring throw
      // StringIndexOutOfBoundsException, which the catch below does not cover.
      int layoutId = app.ui2.R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
      // A field that exists but whose value is not a key of layoutIdMap is not this mapper's
      // layout, so 0 is returned rather than that value.
      return layoutIdMap.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }
}
