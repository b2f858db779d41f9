/*
 * Adds no layouts of its own and serves to gather dependency mappers: collectDependencies returns
 * eleven fresh instances, the base adapters' mapper first and then one per listed package. Its
 * layout table is empty, so both getDataBinder overloads return null, getLayoutId returns 0 and
 * convertBrIdToString returns null.
 */
package de.zalriza.android.smarthome;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Never filled, so every lookup gives SparseIntArray's default of 0 and the tag checks below
   * never run.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The mappers of the modules in the build; the root mapper adds the others by package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    // The utils, validation and fundamentals mappers below each list this same base adapters'
    // mapper again as their own dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.actioncard.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.boxsearch.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.feedback.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.utils.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.validation.DataBinderMapperImpl());
    result.add(new de.zalriza.android.fundamentals.DataBinderMapperImpl());
    result.add(new de.zalriza.android.smarthome.dashboard.DataBinderMapperImpl());
    result.add(new de.zalriza.android.smarthome.deviceregistration.DataBinderMapperImpl());
    result.add(new de.zalriza.android.smarthome.settings.DataBinderMapperImpl());
    result.add(new de.zalriza.android.smarthome.setup.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper,
      View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper,
      View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is touched.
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

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
