/*
 * Resolves the widget-configuration module's two layouts to their generated binding classes. A
 * static table maps each layout resource id to a local index, 1 or 2. getDataBinder looks the id
 * up, checks the root view's tag against the one tag that index accepts, and constructs the
 * binding. Ids outside the table return null. collectDependencies returns 28 further mappers,
 * built fresh on each call, and the table is filled once when the class loads and only read after
 * that.
 */
package de.zalriza.android.smarthome.appwidget;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.constants.AppWidgetIds;

import widgetbindings.ActivityWidgetConfigurationBinding;
import widgetbindings.WidgetConfigurationEmptyStateBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // maps layout resource ids to the local binder index used below
    private static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        // Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
        // getDataBinder treats anything not above 0 as not handled by this mapper.
        layoutIds.put(AppWidgetIds.activityWidgetConfigurationId, 1);
        layoutIds.put(AppWidgetIds.widgetConfigurationEmptyStateId, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 28 equals the number of mappers added below, so the list never has to grow;
        // keep the two in step when a module is added or removed.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(28);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.actioncard.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.adc_core.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.animation.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.appintro.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.atoms.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.atoms_device_icons.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.atoms_icons.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.avm_qr_code_scanner.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.boxlogin.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.boxsearch.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.boxutils.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.fds_symbols.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.feedback.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.hintcard.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.messagebar.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.molecules.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.networkdevicecard.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.opensourcelibraries.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.preferences.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.timeline.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.timeline2.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.twofactorauth.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.utils.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.validation.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.wizard.DataBinderMapperImpl());
        result.add(new de.zalriza.android.fundamentals.DataBinderMapperImpl());
        result.add(new de.zalriza.android.smarthome.commonviews.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: an id other than the two registered ones comes back as 0, skips the block and
        // ends in null without the view being touched.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is checked before the switch, so a view without a tag fails with its own
            // message rather than the wrong-tag one; a null view fails here with a
            // NullPointerException from getTag.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must equal this exact string; any other tag on a view whose layout
                    // id mapped to 1 throws instead of returning null.
                    if ("layout/activity_widget_configuration_0".equals(tag)) {
                        return new ActivityWidgetConfigurationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_widget_configuration is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/widget_configuration_empty_state_0".equals(tag)) {
                        return new WidgetConfigurationEmptyStateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for widget_configuration_empty_state is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * This multi-view overload checks only the first view's tag for a registered id and returns
     * null on every path that does not throw; a null or empty array returns null at once.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
