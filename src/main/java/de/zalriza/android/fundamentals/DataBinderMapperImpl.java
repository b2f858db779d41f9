/*
 * Maps two log layouts to bindings. The static table maps each layout id to a local code.
 * getDataBinder checks the view's tag against the expected layout tag before building a binding,
 * and getLayoutId runs the other way, from tag to layout id. Any other id falls through to null,
 * and any other tag to 0.
 */
package de.zalriza.android.fundamentals;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.logview.LogIds;
import ui.binding.TextItemBindingImpl;
import ui.binding.ToolbarListBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, which the > 0
   * tests read as not handled here.
   */
  private static final int LAYOUT_LOGACTIVITY = 1;

  private static final int LAYOUT_LOGLISTENTRY = 2;

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(LogIds.log_activity, LAYOUT_LOGACTIVITY);
    layoutIds.put(LogIds.log_list_entry, LAYOUT_LOGLISTENTRY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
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
      // For example, LogIds.log_list_entry maps to 2. A view tagged layout/log_list_entry_0 then
      // yields a TextItemBindingImpl, while any other non-null tag throws
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_LOGACTIVITY: {
          if ("layout/log_activity_0".equals(tag)) {
            return new ToolbarListBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for log_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGLISTENTRY: {
          if ("layout/log_list_entry_0".equals(tag)) {
            return new TextItemBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for log_list_entry is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper,
      View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Even for the two mapped layouts, this overload only checks that the first view has a tag and
    // then returns null.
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
    if ("layout/log_activity_0".equals(tag)) {
      return LogIds.log_activity;
    }
    if ("layout/log_list_entry_0".equals(tag)) {
      return LogIds.log_list_entry;
    }
    // Tags are matched exactly, so any other string, or null, gives 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
