package de.zalriza.android.smarthome.setup;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Data binding mapper for the setup module; it has no layouts of its own and only forwards to its
 * dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Empty, so every lookup yields 0 and the tag check never runs.
   */
  private static final SparseIntArray tagIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 28 matches the entries added below; unlike the settings mapper this list does not
    // include the setup mapper itself.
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
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // Unknown layout ids map to 0, which skips the tag check.
    int tagId = tagIds.get(layoutId);
    if (tagId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Always null: this mapper binds no layout itself.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // Guards views[0] against a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int tagId = tagIds.get(layoutId);
    if (tagId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
