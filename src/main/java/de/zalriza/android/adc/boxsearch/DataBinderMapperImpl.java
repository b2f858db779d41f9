/*
 * Resolves the box search and box login layouts to their binding classes. The static table maps
 * each layout resource id to a small local constant. getDataBinder looks the layout up, demands
 * that the view carries a tag, and creates the binding only when the tag is that layout's _0 tag.
 * getLayoutId runs the reverse lookup from tag to layout id, and the base adapters mapper is
 * declared as its single dependency.
 */
package de.zalriza.android.adc.boxsearch;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.boxlogin.binding.BoxLoginBinding;
import app.boxlogin.binding2.BoxLoginFormBinding;
import app.boxlogin.binding2.BoxSearchItemBindingImpl;
import app.boxlogin.binding2.BoxSearchItemGuidelineBinding;
import databinding.LoginDialogBinding;
import de.zalriza.android.smarthome.R;

/**
 * Maps the layouts of the box search and box login screens to their binding classes: the box list
 * row, the search's error screen, the login screen, the login form and the login dialog.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a layout that is not in the
   * table.
   */
  private static final int LAYOUT_BOXSEARCHITEM = 1;

  private static final int LAYOUT_BOXLOGINFORM = 2;

  private static final int LAYOUT_LOGINDIALOG = 3;

  private static final int LAYOUT_CONTENTBOXSEARCH = 4;

  private static final int LAYOUT_BOXSEARCHFOOTER = 5;

  /**
   * Initial capacity 5, one slot per mapped layout.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.box_search_item, LAYOUT_BOXSEARCHITEM);
    layoutIds.put(R.layout.box_login_form, LAYOUT_BOXLOGINFORM);
    layoutIds.put(R.layout.login_dialog, LAYOUT_LOGINDIALOG);
    layoutIds.put(R.layout.content_box_search, LAYOUT_CONTENTBOXSEARCH);
    layoutIds.put(R.layout.box_search_footer, LAYOUT_BOXSEARCHFOOTER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Capacity 1 matches the one dependency added.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an unrelated layout id yields 0, skips the switch and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout inflated without its tag is a hard error rather than a null result.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_BOXSEARCHITEM: {
          // Only the _0 variant of each tag is accepted; a different tag on a known layout throws
          // instead of falling back.
          if ("layout/box_search_item_0".equals(tag)) {
            return new BoxSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for box_search_item is invalid. Received: " + tag);
        }
        case LAYOUT_BOXLOGINFORM: {
          if ("layout/box_login_form_0".equals(tag)) {
            return new BoxLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for box_login_form is invalid. Received: " + tag);
        }
        case LAYOUT_LOGINDIALOG: {
          if ("layout/login_dialog_0".equals(tag)) {
            return new LoginDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_CONTENTBOXSEARCH: {
          if ("layout/content_box_search_0".equals(tag)) {
            return new BoxLoginFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_box_search is invalid. Received: " + tag);
        }
        case LAYOUT_BOXSEARCHFOOTER: {
          if ("layout/box_search_footer_0".equals(tag)) {
            return new BoxSearchItemGuidelineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for box_search_footer is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Bindings spanning several root views are not handled here; null is returned for every
    // layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Checked in the same order as the table; a tag matching none of them, or a null tag, returns
    // 0.
    if ("layout/box_search_item_0".equals(tag)) {
      return R.layout.box_search_item;
    }
    if ("layout/box_login_form_0".equals(tag)) {
      return R.layout.box_login_form;
    }
    if ("layout/login_dialog_0".equals(tag)) {
      return R.layout.login_dialog;
    }
    if ("layout/content_box_search_0".equals(tag)) {
      return R.layout.content_box_search;
    }
    if ("layout/box_search_footer_0".equals(tag)) {
      return R.layout.box_search_footer;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
