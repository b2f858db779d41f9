/*
 * Lists the data-binding mappers of the other modules and otherwise binds nothing itself. Its
 * private tagIds table is created empty and never filled, so both getDataBinder overloads return
 * null. getLayoutId answers 0 for every tag, and convertBrIdToString answers null for every id.
 */
package de.zalriza.android.smarthome.settings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray tagIds = new SparseIntArray(0);

  /**
   * A new list is built on every call. Its initial capacity of 8 matches the eight mappers added,
   * so it never has to grow.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The mappers of the modules in the build; the root mapper adds the others by package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.actioncard.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.boxsearch.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.feedback.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.utils.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.validation.DataBinderMapperImpl());
    result.add(new de.zalriza.android.fundamentals.DataBinderMapperImpl());
    result.add(new de.zalriza.android.smarthome.setup.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // With no entries in tagIds, get returns its default of 0. The tag check is then skipped and
    // null is returned.
    int tagId = tagIds.get(layoutId);
    if (tagId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // Returning early for a null or empty array keeps views[0] from being read out of bounds.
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

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
