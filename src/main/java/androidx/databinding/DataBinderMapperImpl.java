package androidx.databinding;

/**
 * The root mapper DataBindingUtil creates: it joins the app's mapper and the module mappers, as the
 * data-binding compiler's root mapper does. They are added by name, so a module whose mapper is not
 * in the build is skipped when the lookup loads them.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("de.zalriza.android.smarthome.DataBinderMapperImpl");
        addMapper("de.zalriza.android.smarthome.appwidget.DataBinderMapperImpl");
        addMapper("de.zalriza.android.smarthome.commonviews.DataBinderMapperImpl");
        addMapper("de.zalriza.android.smarthome.dashboard.DataBinderMapperImpl");
        addMapper("de.zalriza.android.smarthome.details.DataBinderMapperImpl");
        addMapper("de.zalriza.android.smarthome.deviceregistration.DataBinderMapperImpl");
        addMapper("de.zalriza.android.smarthome.settings.DataBinderMapperImpl");
        addMapper("de.zalriza.android.smarthome.setup.DataBinderMapperImpl");
        addMapper("de.zalriza.android.adc.feedback.DataBinderMapperImpl");
        addMapper("de.zalriza.android.adc.utils.DataBinderMapperImpl");
        addMapper("de.zalriza.android.adc.validation.DataBinderMapperImpl");
        addMapper("de.zalriza.android.adc.wizard.DataBinderMapperImpl");
        addMapper("de.zalriza.android.fundamentals.DataBinderMapperImpl");
        addMapper("de.zalriza.android.networkdevicecard.DataBinderMapperImpl");
        addMapper("de.zalriza.fundamentals.DataBinderMapperImpl");
        addMapper("de.zalriza.android.adc.boxsearch"); // the runtime appends ".DataBinderMapperImpl" to the package
    }
}
