/*
 * Maps this module's single data-binding layout to its generated binding class and leaves all
 * other layouts to the mappers listed in collectDependencies. layoutIdMap turns a layout resource
 * id into a local index. The root view's tag must name the expected layout file before a binding
 * is built.
 */
package de.zalriza.android.networkdevicecard;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.networkdevicecard.databinding.NetworkDeviceCardBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for an absent key. Local indices therefore start at 1, and 0
   * means the layout is not from this module.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(LayoutResources.NETWORK_DEVICE_CARD, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added. Each one answers lookups for its own
    // module's layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.actioncard.DataBinderMapperImpl());
    result.add(new de.zalriza.android.adc.molecules.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For an unknown layoutId the lookup yields 0, the check fails, and the method returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the tag layout/network_device_card_0 is accepted. Any other tag on this layout
          // throws instead of binding the wrong view.
          if("layout/network_device_card_0".equals(tag)) {
            return new NetworkDeviceCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for network_device_card is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout, only the first view's tag is checked, and then null is returned, the
    // same result as for an unknown layout.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This module keeps no own BR name table; null lets the caller ask the dependency mappers.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for an unknown or null tag, matching the lookup convention of layoutIdMap.
    if("layout/network_device_card_0".equals(tag)) {
      return LayoutResources.NETWORK_DEVICE_CARD;
    }
    return 0;
  }

}
