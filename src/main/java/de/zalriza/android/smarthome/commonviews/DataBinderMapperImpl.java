/*
 * Resolves the common-views module's single layout to its generated binding class. getLayoutId
 * maps the root tag to the layout id. getDataBinder maps that id through the static layoutIds
 * table to local index 1, checks the view's tag again and builds LightBulbColorViewBinding; ids
 * not in the table give null. collectDependencies returns 27 mappers created fresh on each call,
 * and convertBrIdToString gives null for every id.
 */
package de.zalriza.android.smarthome.commonviews;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import commonviewlayouts.CommonViewIds;

import java.util.ArrayList;
import java.util.List;

import commonviewbindings.LightBulbColorViewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // maps layout resource ids to the local binder index used below
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        // Index 1 is used rather than 0 because SparseIntArray.get yields 0 for an absent key,
        // which getDataBinder reads as not handled by this mapper.
        layoutIds.put(CommonViewIds.lightBulbColorViewId, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 27 matches the mappers added below; the list holds the same modules as the
        // widget mapper's list apart from this module itself.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(27);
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
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: the light bulb layout id gives 1 and enters the switch; any other id gives 0
        // and the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag throws before the switch, separately from the wrong-tag case below, so
            // the two failures report different messages.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only this exact tag is accepted; a different tag throws
                    // IllegalArgumentException naming the received tag instead of returning null.
                    if ("layout/light_bulb_color_view_0".equals(tag)) {
                        return new LightBulbColorViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for light_bulb_color_view is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays return null at once; otherwise only the first view's tag is
        // checked, and the method ends in null whenever it does not throw.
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

    /**
     * Null and unrecognised tags both give 0; the one tag matched is the same one getDataBinder
     * accepts, so a returned id always passes its tag check for that view.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        if ("layout/light_bulb_color_view_0".equals(tag)) {
            return CommonViewIds.lightBulbColorViewId;
        }
        return 0;
    }

    /**
     * Gives null for whatever id is passed.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
