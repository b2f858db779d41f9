package androidx.databinding;

/**
 * The root mapper DataBindingUtil creates: it joins the app's mapper and the module mappers, as the
 * data-binding compiler's root mapper does. They are added by package (the runtime loads the
 * package's DataBinderMapperImpl), so a module whose mapper is not
 * in the build is skipped when the lookup loads them.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("de.zalriza.android.smarthome");
        addMapper("de.zalriza.android.smarthome.appwidget");
        addMapper("de.zalriza.android.smarthome.commonviews");
        addMapper("de.zalriza.android.smarthome.dashboard");
        addMapper("de.zalriza.android.smarthome.details");
        addMapper("de.zalriza.android.smarthome.deviceregistration");
        addMapper("de.zalriza.android.smarthome.settings");
        addMapper("de.zalriza.android.smarthome.setup");
        addMapper("de.zalriza.android.adc.feedback");
        addMapper("de.zalriza.android.adc.utils");
        addMapper("de.zalriza.android.adc.validation");
        addMapper("de.zalriza.android.adc.wizard");
        addMapper("de.zalriza.android.fundamentals");
        addMapper("de.zalriza.android.networkdevicecard");
        addMapper("de.zalriza.fundamentals");
        addMapper("de.zalriza.android.adc.boxsearch");
    }
}
