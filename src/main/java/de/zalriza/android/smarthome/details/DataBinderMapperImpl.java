/*
 * Turns an inflated data-binding layout into its generated binding object, for the layouts of one
 * module. A static table maps each known layout resource id to a dense index from 1 to 38. Both
 * getDataBinder overloads switch on that index, check the root view's tag against the expected
 * "layout/<name>_0" string, and construct the binding class paired with that layout. Unknown
 * layouts yield null, a missing tag throws RuntimeException and a wrong tag throws
 * IllegalArgumentException. collectDependencies lists other packages' mappers, while getLayoutId
 * always returns 0 and convertBrIdToString always returns null.
 */
package de.zalriza.android.smarthome.details;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import details.binding.ActionButtonBinding;
import details.binding.ActionButtonsBinding;
import details.binding.CardActionBinding;
import details.binding.CardBindingImpl;
import details.binding.CardStatusBinding;
import details.binding.ConfigPageBinding2;
import details.binding.ConnectionButtonBinding;
import details.binding.ControlErrorCardBinding;
import details.binding.DetailsActionBinding;
import details.binding.DetailsCardBindingImpl;
import details.binding.DetailsConfigBinding;
import details.binding.DetailsConfigPageBinding;
import details.binding.DetailsListBindingImpl;
import details.binding.DetailsPanelBindingImpl;
import details.binding.DetailsTextBinding;
import details.binding.DeviceConnectionBindingImpl;
import details.binding.DeviceControlBinding;
import details.binding.DeviceDetailsBinding;
import details.binding.DeviceInfoBinding;
import details.binding.DeviceInfoTextBindingImpl;
import details.binding.DeviceRowBindingImpl;
import details.binding.ButtonBinding;
import details.binding.ItemBindingImpl;
import details.binding.LightBulbBrightnessBinding;
import details.binding.LightBulbColorBindingImpl;
import details.binding.LightBulbColorsBinding;
import details.binding.LightBulbDetailsBinding;
import details.binding.SeekBarLayoutBindingImpl;
import details.binding.SensorDetailsBinding;
import details.binding.StatusIconBinding;
import details.binding.SwitchConfigPageBinding;
import details.binding.TemplateCardBinding;
import details.binding.ThermostatControlBinding2;
import details.binding.ThermostatDetailBinding;
import details.binding.ThermostatDetailsBinding;
import details.binding.ThermostatDetailsBinding2;
import details.binding.ToggleButtonBinding;
import details.binding.UnitSummaryBinding;

/**
 * Holds no instance state: every method reads only the static table and its own arguments, and the
 * table is never written after class initialisation, so one instance can serve any number of
 * lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by layout resource id and valued by the case index used in both switches. It is sized
   * for its 38 entries, so the static block fills it without growing, and it is only read
   * afterwards.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(38);
  static {
    // Indices run from 1 to 38 in the alphabetical order of the layout names. No index may be 0,
    // because SparseIntArray.get returns 0 for an absent key and getDataBinder treats 0 as an
    // unknown layout. A new layout needs an entry here and a matching case in each getDataBinder
    // that should build it.
    layoutIdToIndex.put(LayoutIds2.boost_antifreeze_fragment, 1);
    layoutIdToIndex.put(LayoutIds2.chart_placeholder_view, 2);
    layoutIdToIndex.put(LayoutIds2.color_picker_fragment, 3);
    layoutIdToIndex.put(LayoutIds2.control_error_card, 4);
    layoutIdToIndex.put(LayoutIds2.control_warning_extension, 5);
    layoutIdToIndex.put(LayoutIds2.details_config_page_button, 6);
    layoutIdToIndex.put(LayoutIds2.device_meta_data_item, 7);
    layoutIdToIndex.put(LayoutIds2.energy_meter_details, 8);
    layoutIdToIndex.put(LayoutIds2.generic_details, 9);
    layoutIdToIndex.put(LayoutIds2.group_members_meta_data_item, 10);
    layoutIdToIndex.put(LayoutIds2.group_meta_data_item_child_device, 11);
    layoutIdToIndex.put(LayoutIds2.header_meta_data_item, 12);
    layoutIdToIndex.put(LayoutIds2.item_temperature, 13);
    layoutIdToIndex.put(LayoutIds2.light_bulb_brightness_control, 14);
    layoutIdToIndex.put(LayoutIds2.light_bulb_color_button, 15);
    // Layouts 16 and 19 are the only two whose binding constructors take a View array, and the
    // only ones the View[] overload can build.
    layoutIdToIndex.put(LayoutIds2.light_bulb_color_picker, 16);
    layoutIdToIndex.put(LayoutIds2.light_bulb_control_fragment, 17);
    layoutIdToIndex.put(LayoutIds2.light_bulb_details, 18);
    layoutIdToIndex.put(LayoutIds2.light_bulb_temperature_picker, 19);
    layoutIdToIndex.put(LayoutIds2.light_bulb_template_item, 20);
    layoutIdToIndex.put(LayoutIds2.marker_chart, 21);
    layoutIdToIndex.put(LayoutIds2.motor_blind_details, 22);
    layoutIdToIndex.put(LayoutIds2.open_close_sensor_control_fragment, 23);
    layoutIdToIndex.put(LayoutIds2.open_close_sensor_details, 24);
    layoutIdToIndex.put(LayoutIds2.scenario_control_fragment, 25);
    layoutIdToIndex.put(LayoutIds2.scenario_details, 26);
    layoutIdToIndex.put(LayoutIds2.scenario_meta_data_item, 27);
    layoutIdToIndex.put(LayoutIds2.switch_control_fragment, 28);
    layoutIdToIndex.put(LayoutIds2.switch_details, 29);
    layoutIdToIndex.put(LayoutIds2.template_control_fragment, 30);
    layoutIdToIndex.put(LayoutIds2.template_item_common, 31);
    layoutIdToIndex.put(LayoutIds2.templates_details, 32);
    layoutIdToIndex.put(LayoutIds2.thermostat_control, 33);
    layoutIdToIndex.put(LayoutIds2.thermostat_control_fragment, 34);
    layoutIdToIndex.put(LayoutIds2.thermostat_details, 35);
    layoutIdToIndex.put(LayoutIds2.thermostat_quick_selection, 36);
    layoutIdToIndex.put(LayoutIds2.thermostat_quick_selection_end_time, 37);
    layoutIdToIndex.put(LayoutIds2.user_manual_meta_data_item, 38);
  }

  /**
   * Builds a fresh list on every call, with capacity 7 for exactly the seven mappers added below,
   * in the order of the add calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The mappers of the modules in the build; the root mapper adds the others by package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The data-binding library's base adapters mapper comes first, followed by six mappers from
    // other packages of this program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.actioncard.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.boxsearch.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.feedback.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.utils.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.validation.DataBinderMapperImpl());
    result.add(new de.zalriza.android.fundamentals.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves the binding for a layout inflated as a single root view. For example, a layoutId of
   * LayoutIds2.switch_details maps to index 29; a tag of "layout/switch_details_0" then yields a
   * SwitchConfigPageBinding, while any other non-null tag throws IllegalArgumentException carrying
   * the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View view, int layoutId) {
    // A layout id missing from the table comes back as 0, which skips the switch and ends at the
    // null return at the bottom.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // Table values are exactly 1 to 38 and each has a case below, so a positive index always
    // reaches a case that returns or throws.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to the table, so a tagless view of an
      // unknown layout returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal, so a tag of any type is accepted as input,
      // but only an equal String passes. Every case either returns or throws, so none falls
      // through to the next.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/boost_antifreeze_fragment_0".equals(tag)) {
            // The class built is fixed per index and need not resemble the layout name, so keep
            // each tag string paired with its constructor when editing cases.
            return new DetailsPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for boost_antifreeze_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/chart_placeholder_view_0".equals(tag)) {
            return new ItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for chart_placeholder_view is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/color_picker_fragment_0".equals(tag)) {
            return new LightBulbBrightnessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for color_picker_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/control_error_card_0".equals(tag)) {
            return new CardStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for control_error_card is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/control_warning_extension_0".equals(tag)) {
            return new StatusIconBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for control_warning_extension is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/details_config_page_button_0".equals(tag)) {
            return new ButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for details_config_page_button is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/device_meta_data_item_0".equals(tag)) {
            return new DeviceConnectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for device_meta_data_item is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/energy_meter_details_0".equals(tag)) {
            return new DetailsConfigPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for energy_meter_details is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/generic_details_0".equals(tag)) {
            return new DetailsCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for generic_details is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/group_members_meta_data_item_0".equals(tag)) {
            return new ConnectionButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for group_members_meta_data_item is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/group_meta_data_item_child_device_0".equals(tag)) {
            return new UnitSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for group_meta_data_item_child_device is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/header_meta_data_item_0".equals(tag)) {
            return new DetailsTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for header_meta_data_item is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_temperature_0".equals(tag)) {
            return new DeviceInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_temperature is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/light_bulb_brightness_control_0".equals(tag)) {
            return new SeekBarLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for light_bulb_brightness_control is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/light_bulb_color_button_0".equals(tag)) {
            return new CardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for light_bulb_color_button is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/light_bulb_color_picker_0".equals(tag)) {
            // Unlike the other cases, this binding's constructor takes a View array, so the single
            // view is wrapped in a one-element array. The View[] overload builds the same class
            // from the array it receives.
            return new LightBulbColorBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for light_bulb_color_picker is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/light_bulb_control_fragment_0".equals(tag)) {
            return new LightBulbDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for light_bulb_control_fragment is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/light_bulb_details_0".equals(tag)) {
            return new DeviceDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for light_bulb_details is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/light_bulb_temperature_picker_0".equals(tag)) {
            // The view is wrapped in a one-element array for the same reason as in case 16, and
            // the View[] overload builds LightBulbColorsBinding the same way.
            return new LightBulbColorsBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for light_bulb_temperature_picker is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/light_bulb_template_item_0".equals(tag)) {
            return new TemplateCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for light_bulb_template_item is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/marker_chart_0".equals(tag)) {
            return new DeviceInfoTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for marker_chart is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/motor_blind_details_0".equals(tag)) {
            return new DetailsListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for motor_blind_details is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/open_close_sensor_control_fragment_0".equals(tag)) {
            return new ControlErrorCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_close_sensor_control_fragment is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/open_close_sensor_details_0".equals(tag)) {
            return new SensorDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for open_close_sensor_details is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/scenario_control_fragment_0".equals(tag)) {
            return new CardActionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scenario_control_fragment is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/scenario_details_0".equals(tag)) {
            return new DetailsConfigBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scenario_details is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/scenario_meta_data_item_0".equals(tag)) {
            return new DeviceRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for scenario_meta_data_item is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/switch_control_fragment_0".equals(tag)) {
            return new DeviceControlBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for switch_control_fragment is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/switch_details_0".equals(tag)) {
            return new SwitchConfigPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for switch_details is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/template_control_fragment_0".equals(tag)) {
            return new ToggleButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_control_fragment is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/template_item_common_0".equals(tag)) {
            return new ActionButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_item_common is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/templates_details_0".equals(tag)) {
            return new ConfigPageBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for templates_details is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/thermostat_control_0".equals(tag)) {
            return new ThermostatDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for thermostat_control is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/thermostat_control_fragment_0".equals(tag)) {
            return new ThermostatDetailsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for thermostat_control_fragment is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/thermostat_details_0".equals(tag)) {
            return new ThermostatDetailsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for thermostat_details is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/thermostat_quick_selection_0".equals(tag)) {
            return new ThermostatControlBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for thermostat_quick_selection is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/thermostat_quick_selection_end_time_0".equals(tag)) {
            return new ActionButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for thermostat_quick_selection_end_time is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/user_manual_meta_data_item_0".equals(tag)) {
            return new DetailsActionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_manual_meta_data_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from the table, since every known index returns or
    // throws inside the switch.
    return null;
  }

  /**
   * Resolves the binding for a layout whose inflation produced several root views. Only indices 16
   * and 19 are handled; every other table entry returns null here, even though the single-view
   * overload builds it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, which also keeps the views[0] access
    // below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views are passed to the binding
      // constructor as they are.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Indices other than 16 and 19 match no case and leave the switch, reaching the null return
      // below.
      switch(localizedLayoutId) {
        case  16: {
          if ("layout/light_bulb_color_picker_0".equals(tag)) {
            // The whole array goes to the constructor, in the order the caller gave it.
            return new LightBulbColorBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for light_bulb_color_picker is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/light_bulb_temperature_picker_0".equals(tag)) {
            return new LightBulbColorsBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for light_bulb_temperature_picker is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layout id, or for a known layout that only the single-view overload
    // builds.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 whatever the tag, so no layout id is found by tag through this mapper.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, so this mapper supplies no string name for any binding id.
    return null;
  }
}
