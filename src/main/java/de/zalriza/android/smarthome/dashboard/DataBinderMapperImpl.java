/*
 * Resolves the dashboard module's 22 layouts to their generated binding classes. getLayoutId turns
 * a root view tag into a layout resource id. getDataBinder maps that id through the static
 * layoutIds table to a local index from 1 to 22, confirms the view carries the tag expected for
 * that index, and constructs the matching binding. The box-migration fragment has a portrait and a
 * landscape tag that resolve to the same id but to different binding classes. Ids outside the
 * table give null, and the table is filled once at class load and only read afterwards.
 */
package de.zalriza.android.smarthome.dashboard;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.resourceids.LayoutIds;

import dashboard.binding.ActionTileBinding;
import dashboard.binding.ButtonItemBindingImpl;
import dashboard.binding.ButtonRowActionBinding;
import dashboard.binding.CardItemBinding;
import dashboard.binding.CardItemBindingImpl;
import dashboard.binding.DashboardBinding;
import dashboard.binding.DashboardDevicesBinding;
import dashboard.binding.DashboardItemBindingImpl;
import dashboard.binding.DashboardItemTemperatureBinding;
import dashboard.binding.DashboardItemTemplateBinding;
import dashboard.binding.DashboardSwitchItemBinding;
import dashboard.binding.DeviceCardBinding;
import dashboard.binding.DeviceItemBinding;
import dashboard.binding.ItemSimpleBinding;
import dashboard.binding.SimpleItemBinding;
import dashboard.binding.SwitchTileBinding;
import dashboard.binding.TextItemBinding;
import dashboard.binding.TileBinding;
import dashboard.binding.ToggleItemBinding;
import dashboard.binding.ToggleItemBindingImpl;
import dashboard.binding.ToggleItemBindingImpl2;
import dashboard.binding.UnitItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // maps layout resource ids to the local binder index used below
    private static final SparseIntArray layoutIds = new SparseIntArray(22);

    static {
        // Indices begin at 1 because SparseIntArray.get returns 0 for a key that was never put,
        // and getDataBinder treats 0 as not handled; each index here must match a case label in
        // getDataBinder.
        layoutIds.put(LayoutIds.dashboardFragment, 1);
        layoutIds.put(LayoutIds.dashboardItemBlind, 2);
        layoutIds.put(LayoutIds.dashboardItemBulb, 3);
        layoutIds.put(LayoutIds.dashboardItemBulbGroup, 4);
        layoutIds.put(LayoutIds.dashboardItemButton, 5);
        layoutIds.put(LayoutIds.dashboardItemOpenclosesensor, 6);
        layoutIds.put(LayoutIds.dashboardItemRemoteAccess, 7);
        layoutIds.put(LayoutIds.dashboardItemRoutine, 8);
        layoutIds.put(LayoutIds.dashboardItemScenario, 9);
        layoutIds.put(LayoutIds.dashboardItemSwitch, 10);
        layoutIds.put(LayoutIds.dashboardItemSwitchGroup, 11);
        layoutIds.put(LayoutIds.dashboardItemTemperature, 12);
        layoutIds.put(LayoutIds.dashboardItemTemplate, 13);
        layoutIds.put(LayoutIds.dashboardItemThermostat, 14);
        layoutIds.put(LayoutIds.dashboardItemThermostatGroup, 15);
        layoutIds.put(LayoutIds.dashboardItemUnknown, 16);
        layoutIds.put(LayoutIds.editDashboardFragment, 17);
        layoutIds.put(LayoutIds.editDashboardHeader, 18);
        layoutIds.put(LayoutIds.editDashboardItem, 19);
        layoutIds.put(LayoutIds.fragmentSuccessfulBoxMigration, 20);
        layoutIds.put(LayoutIds.layoutAllDevicesHidden, 21);
        // The initial capacity 22 equals the number of entries, so adding a layout means adding a
        // put here, a case in getDataBinder and a tag test in getLayoutId.
        layoutIds.put(LayoutIds.layoutNoDevices, 22);
    }

    /**
     * The base adapters and the action card module, whose view the remote-access tile shows; the
     * app's other module mappers are added by package by the root mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 fits the two mappers added; each call builds new instances instead of sharing
        // them.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.actioncard.DataBinderMapperImpl());
        return result;
    }

    /**
     * Binding class names here do not follow the layout names, so each case must be read to see
     * the pairing; for instance, dashboard_item_switch builds DashboardItemBindingImpl and
     * edit_dashboard_item builds ToggleItemBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: LayoutIds.dashboardItemTemperature yields 12 and reaches the temperature case;
        // an unregistered id yields 0, skips the block, and the method returns null without
        // reading the tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag throws RuntimeException before any case is tried, so it is reported
            // apart from a tag that is present but wrong; a null view fails earlier with a
            // NullPointerException from getTag.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly the tag for its layout and otherwise throws
            // IllegalArgumentException quoting the received tag, so a registered id never quietly
            // produces null.
            switch(localizedLayoutId) {
                case  1: {
                    // The dashboard fragment binds DashboardDevicesBinding, while
                    // edit_dashboard_fragment in case 17 binds DashboardBinding; swapping them
                    // would attach the wrong binding to the view.
                    if ("layout/dashboard_fragment_0".equals(tag)) {
                        return new DashboardDevicesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_fragment is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/dashboard_item_blind_0".equals(tag)) {
                        return new DeviceItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_blind is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/dashboard_item_bulb_0".equals(tag)) {
                        return new UnitItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_bulb is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/dashboard_item_bulb_group_0".equals(tag)) {
                        return new ToggleItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_bulb_group is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/dashboard_item_button_0".equals(tag)) {
                        return new CardItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_button is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/dashboard_item_openclose_sensor_0".equals(tag)) {
                        return new DashboardSwitchItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_openclose_sensor is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/dashboard_item_remote_access_0".equals(tag)) {
                        // This binding sits in the same dashboard.binding package as the others
                        // but is named in full here.
                        return new dashboard.binding.ActionCardItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_remote_access is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/dashboard_item_routine_0".equals(tag)) {
                        return new SwitchTileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_routine is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/dashboard_item_scenario_0".equals(tag)) {
                        return new DeviceCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_scenario is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/dashboard_item_switch_0".equals(tag)) {
                        return new DashboardItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_switch is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/dashboard_item_switch_group_0".equals(tag)) {
                        return new ToggleItemBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_switch_group is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/dashboard_item_temperature_0".equals(tag)) {
                        return new DashboardItemTemperatureBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_temperature is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/dashboard_item_template_0".equals(tag)) {
                        return new DashboardItemTemplateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_template is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/dashboard_item_thermostat_0".equals(tag)) {
                        return new TileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_thermostat is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/dashboard_item_thermostat_group_0".equals(tag)) {
                        return new CardItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_thermostat_group is invalid. Received: " + tag);
                }
                // The unknown-item layout is an ordinary entry and needs its own registered id and
                // tag like any other.
                case  16: {
                    if ("layout/dashboard_item_unknown_0".equals(tag)) {
                        return new SimpleItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dashboard_item_unknown is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/edit_dashboard_fragment_0".equals(tag)) {
                        return new DashboardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for edit_dashboard_fragment is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/edit_dashboard_header_0".equals(tag)) {
                        return new TextItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for edit_dashboard_header is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/edit_dashboard_item_0".equals(tag)) {
                        return new ToggleItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for edit_dashboard_item is invalid. Received: " + tag);
                }
                case  20: {
                    // Two tags are accepted for this one layout id: the default-orientation tag
                    // builds ButtonItemBindingImpl and the layout-land tag builds
                    // ActionTileBinding. Example: a landscape root tagged
                    // layout-land/fragment_successful_box_migration_0 fails this test and is bound
                    // by the next one.
                    if("layout/fragment_successful_box_migration_0".equals(tag)) {
                        return new ButtonItemBindingImpl(component, view);
                    }
                    if("layout-land/fragment_successful_box_migration_0".equals(tag)) {
                        return new ActionTileBinding(component, view);
                    }
                    // Only a tag matching neither orientation reaches this throw.
                    throw new IllegalArgumentException("The tag for fragment_successful_box_migration is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/layout_all_devices_hidden_0".equals(tag)) {
                        return new ButtonRowActionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_all_devices_hidden is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/layout_no_devices_0".equals(tag)) {
                        return new ItemSimpleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_no_devices is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids not in layoutIds; every registered index from 1 to 22 has a case
        // that returns or throws first.
        return null;
    }

    /**
     * This multi-view overload validates the first view's tag for registered ids but never builds
     * a binding, so every path that does not throw returns null; null or empty arrays return null
     * before the lookup.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is checked; the other entries in the array are not inspected.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Also returned when the tag passed the null check.
        return null;
    }

    /**
     * Gives null for every id, so this mapper supplies no names for binding variable ids.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /** The layout of a processed layout's root tag. */
    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0 before any comparison, the same result as a tag that matches none of
        // the tests below.
        if (tag == null) {
            return 0;
        }
        // The tests are exact matches on distinct strings, so their order does not change the
        // result; each returned id is registered in layoutIds, so getDataBinder accepts it for the
        // same tag.
        if ("layout/dashboard_fragment_0".equals(tag)) {
            return LayoutIds.dashboardFragment;
        }
        if ("layout/dashboard_item_blind_0".equals(tag)) {
            return LayoutIds.dashboardItemBlind;
        }
        if ("layout/dashboard_item_bulb_0".equals(tag)) {
            return LayoutIds.dashboardItemBulb;
        }
        if ("layout/dashboard_item_bulb_group_0".equals(tag)) {
            return LayoutIds.dashboardItemBulbGroup;
        }
        if ("layout/dashboard_item_button_0".equals(tag)) {
            return LayoutIds.dashboardItemButton;
        }
        if ("layout/dashboard_item_openclose_sensor_0".equals(tag)) {
            return LayoutIds.dashboardItemOpenclosesensor;
        }
        if ("layout/dashboard_item_remote_access_0".equals(tag)) {
            return LayoutIds.dashboardItemRemoteAccess;
        }
        if ("layout/dashboard_item_routine_0".equals(tag)) {
            return LayoutIds.dashboardItemRoutine;
        }
        if ("layout/dashboard_item_scenario_0".equals(tag)) {
            return LayoutIds.dashboardItemScenario;
        }
        if ("layout/dashboard_item_switch_0".equals(tag)) {
            return LayoutIds.dashboardItemSwitch;
        }
        if ("layout/dashboard_item_switch_group_0".equals(tag)) {
            return LayoutIds.dashboardItemSwitchGroup;
        }
        if ("layout/dashboard_item_temperature_0".equals(tag)) {
            return LayoutIds.dashboardItemTemperature;
        }
        if ("layout/dashboard_item_template_0".equals(tag)) {
            return LayoutIds.dashboardItemTemplate;
        }
        if ("layout/dashboard_item_thermostat_0".equals(tag)) {
            return LayoutIds.dashboardItemThermostat;
        }
        if ("layout/dashboard_item_thermostat_group_0".equals(tag)) {
            return LayoutIds.dashboardItemThermostatGroup;
        }
        if ("layout/dashboard_item_unknown_0".equals(tag)) {
            return LayoutIds.dashboardItemUnknown;
        }
        if ("layout/edit_dashboard_fragment_0".equals(tag)) {
            return LayoutIds.editDashboardFragment;
        }
        if ("layout/edit_dashboard_header_0".equals(tag)) {
            return LayoutIds.editDashboardHeader;
        }
        if ("layout/edit_dashboard_item_0".equals(tag)) {
            return LayoutIds.editDashboardItem;
        }
        if ("layout/fragment_successful_box_migration_0".equals(tag)) {
            return LayoutIds.fragmentSuccessfulBoxMigration;
        }
        // The landscape tag maps to the same id as the default tag above; getDataBinder then tells
        // the two apart by the tag again to pick the binding class.
        if ("layout-land/fragment_successful_box_migration_0".equals(tag)) {
            return LayoutIds.fragmentSuccessfulBoxMigration;
        }
        if ("layout/layout_all_devices_hidden_0".equals(tag)) {
            return LayoutIds.layoutAllDevicesHidden;
        }
        if ("layout/layout_no_devices_0".equals(tag)) {
            return LayoutIds.layoutNoDevices;
        }
        // 0 signals an unrecognised tag, for which no layout id is returned.
        return 0;
    }
}
