/*
 * Resolves this module's data-binding layouts to their generated binding classes. A static
 * SparseIntArray turns each LayoutIds value into a local index from 1 to 22; getDataBinder
 * switches on that index and checks the root view's tag, which names the layout file and its
 * variant, before creating the binding. Two layouts, box_login_fragment and
 * box_search_error_fragment, have a layout-land variant, and the tag decides which binding class
 * is built. getLayoutId maps tags back to LayoutIds values, and collectDependencies returns the
 * mappers of four other modules.
 */
package de.zalriza.fundamentals;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalriza.fundamentals.databinding.BoxListItemBinding;
import de.zalriza.fundamentals.databinding.BoxLoginDialogBinding;
import de.zalriza.fundamentals.databinding.BoxLoginFormBinding;
import de.zalriza.fundamentals.databinding.BoxLoginFragmentBinding;
import de.zalriza.fundamentals.databinding.BoxLoginFragmentLandBinding;
import de.zalriza.fundamentals.databinding.BoxSearchErrorFragmentBinding;
import de.zalriza.fundamentals.databinding.BoxSearchErrorFragmentLandBinding;
import de.zalriza.fundamentals.databinding.FeedbackFragmentBinding;
import de.zalriza.fundamentals.databinding.S4SwitchWithProgressCycleBinding;
import de.zalriza.fundamentals.databinding.TimelineEntryAppMessageBinding;
import de.zalriza.fundamentals.databinding.TimelineEntryBoxMessageBinding;
import de.zalriza.fundamentals.databinding.TimelineEntryDateBinding;
import de.zalriza.fundamentals.databinding.TimelineEntryGenericBinding;
import de.zalriza.fundamentals.databinding.TimelineEntryIconBinding;
import de.zalriza.fundamentals.databinding.TimelineEntryShowOldEntriesButtonBinding;
import de.zalriza.fundamentals.databinding.ListItemSwitchWithLabelBigBinding;
import de.zalriza.fundamentals.databinding.TimelineEntryTamAugmentationBinding;
import de.zalriza.fundamentals.databinding.ListItemSwitchWithLabelBinding;
import de.zalriza.fundamentals.databinding.TimelineEntryWelcomeBinding;
import de.zalriza.fundamentals.databinding.LogActivityBinding;
import de.zalriza.fundamentals.databinding.TimelineFilterEntryBinding;
import de.zalriza.fundamentals.databinding.LogListEntryBinding;
import de.zalriza.fundamentals.databinding.MessageBarFragmentBinding;
import de.zalriza.fundamentals.databinding.S3SwitchWithProgressCycleBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Capacity 22 matches the number of entries put below. SparseIntArray.get returns 0 for a
     * missing key, and both getDataBinder overloads read 0 as a layout outside this module, since
     * the local indices start at 1.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(22);

    static {
        // Each local index here must match a case in getDataBinder; adding a layout needs a put
        // here, a matching case with its tag check, and an entry in getLayoutId. A layout with a
        // put but no case falls through to null.
        layoutIds.put(LayoutIds.box_list_item, 1);
        layoutIds.put(LayoutIds.box_login_dialog, 2);
        layoutIds.put(LayoutIds.box_login_form, 3);
        layoutIds.put(LayoutIds.box_login_fragment, 4);
        layoutIds.put(LayoutIds.box_search_error_fragment, 5);
        layoutIds.put(LayoutIds.feedback_fragment, 6);
        layoutIds.put(LayoutIds.list_item_switch_with_label, 7);
        layoutIds.put(LayoutIds.list_item_switch_with_label_big, 8);
        layoutIds.put(LayoutIds.log_activity, 9);
        layoutIds.put(LayoutIds.log_list_entry, 10);
        layoutIds.put(LayoutIds.message_bar_fragment, 11);
        layoutIds.put(LayoutIds.s3_switch_with_progress_cycle, 12);
        layoutIds.put(LayoutIds.s4_switch_with_progress_cycle, 13);
        layoutIds.put(LayoutIds.timeline_entry_app_message, 14);
        layoutIds.put(LayoutIds.timeline_entry_box_message, 15);
        layoutIds.put(LayoutIds.timeline_entry_date, 16);
        layoutIds.put(LayoutIds.timeline_entry_generic, 17);
        layoutIds.put(LayoutIds.timeline_entry_icon, 18);
        layoutIds.put(LayoutIds.timeline_entry_show_old_entries_button, 19);
        layoutIds.put(LayoutIds.timeline_entry_tam_augmentation, 20);
        layoutIds.put(LayoutIds.timeline_entry_welcome, 21);
        layoutIds.put(LayoutIds.timeline_filter_entry, 22);
    }

    /**
     * Builds a new list on every call holding the base adapters mapper and the mappers of three
     * other modules; capacity 4 matches the four entries.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.actioncard.DataBinderMapperImpl());
        result.add(new de.zalriza.android.adc.molecules.DataBinderMapperImpl());
        result.add(new de.zalriza.android.networkdevicecard.DataBinderMapperImpl());
        return result;
    }

    /**
     * Worked path: layoutId LayoutIds.feedback_fragment gives index 6, the view's tag must equal
     * "layout/feedback_fragment_0", and a FeedbackFragmentBinding is returned. A layoutId not in
     * the map gives null, while a known layout with a missing or unexpected tag throws instead of
     * returning null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            Object tag = view.getTag();
            // The tag is what picks the binding class, so a known layout whose root view has no
            // tag fails here with a RuntimeException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares against exact tag strings only; anything else throws
            // IllegalArgumentException naming the layout and the tag received.
            switch (id) {
                case 1: {
                    if ("layout/box_list_item_0".equals(tag)) {
                        return new BoxListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for box_list_item is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/box_login_dialog_0".equals(tag)) {
                        return new BoxLoginDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for box_login_dialog is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/box_login_form_0".equals(tag)) {
                        return new BoxLoginFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for box_login_form is invalid. Received: " + tag);
                }
                case 4: {
                    // The tag picks between the two variants: "layout-land/box_login_fragment_0"
                    // builds BoxLoginFragmentLandBinding and "layout/box_login_fragment_0" builds
                    // BoxLoginFragmentBinding. The checks are exact matches, so their order does
                    // not change the result; case 5 tests them in the other order with the same
                    // effect.
                    if ("layout-land/box_login_fragment_0".equals(tag)) {
                        return new BoxLoginFragmentLandBinding(bindingComponent, view);
                    }
                    if ("layout/box_login_fragment_0".equals(tag)) {
                        return new BoxLoginFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for box_login_fragment is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/box_search_error_fragment_0".equals(tag)) {
                        return new BoxSearchErrorFragmentBinding(bindingComponent, view);
                    }
                    if ("layout-land/box_search_error_fragment_0".equals(tag)) {
                        return new BoxSearchErrorFragmentLandBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for box_search_error_fragment is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/feedback_fragment_0".equals(tag)) {
                        return new FeedbackFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for feedback_fragment is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/list_item_switch_with_label_0".equals(tag)) {
                        return new ListItemSwitchWithLabelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_switch_with_label is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/list_item_switch_with_label_big_0".equals(tag)) {
                        return new ListItemSwitchWithLabelBigBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_switch_with_label_big is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/log_activity_0".equals(tag)) {
                        return new LogActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for log_activity is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/log_list_entry_0".equals(tag)) {
                        return new LogListEntryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for log_list_entry is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/message_bar_fragment_0".equals(tag)) {
                        return new MessageBarFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for message_bar_fragment is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/s3_switch_with_progress_cycle_0".equals(tag)) {
                        return new S3SwitchWithProgressCycleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for s3_switch_with_progress_cycle is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/s4_switch_with_progress_cycle_0".equals(tag)) {
                        return new S4SwitchWithProgressCycleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for s4_switch_with_progress_cycle is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/timeline_entry_app_message_0".equals(tag)) {
                        return new TimelineEntryAppMessageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for timeline_entry_app_message is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/timeline_entry_box_message_0".equals(tag)) {
                        return new TimelineEntryBoxMessageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for timeline_entry_box_message is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/timeline_entry_date_0".equals(tag)) {
                        return new TimelineEntryDateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for timeline_entry_date is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/timeline_entry_generic_0".equals(tag)) {
                        return new TimelineEntryGenericBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for timeline_entry_generic is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/timeline_entry_icon_0".equals(tag)) {
                        // The view is passed wrapped in a one-element array, the same constructor
                        // form the array overload below calls with all its views; index 18 is the
                        // only layout both overloads build.
                        return new TimelineEntryIconBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for timeline_entry_icon is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/timeline_entry_show_old_entries_button_0".equals(tag)) {
                        return new TimelineEntryShowOldEntriesButtonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for timeline_entry_show_old_entries_button is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/timeline_entry_tam_augmentation_0".equals(tag)) {
                        return new TimelineEntryTamAugmentationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for timeline_entry_tam_augmentation is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/timeline_entry_welcome_0".equals(tag)) {
                        return new TimelineEntryWelcomeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for timeline_entry_welcome is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/timeline_filter_entry_0".equals(tag)) {
                        return new TimelineFilterEntryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for timeline_filter_entry is invalid. Received: " + tag);
                }
            }
        }
        // Reached when the layoutId is not in layoutIds, so the lookup yields 0; no exception is
        // thrown in that case.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if (views == null || views.length == 0) {
            return null;
        }
        int id = layoutIds.get(layoutId);
        if (id > 0) {
            // Only the first view's tag is checked; the rest of the array is passed to the binding
            // as given.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only index 18 has an array form; any other layout of this module falls through to
            // null here even when its tag is valid, and gets no binding from this overload.
            if (id == 18) {
                if ("layout/timeline_entry_icon_0".equals(tag)) {
                    return new TimelineEntryIconBinding(bindingComponent, views);
                }
                throw new IllegalArgumentException("The tag for timeline_entry_icon is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The reverse of the tags getDataBinder checks; unknown tags give 0.
        if (tag == null) {
            return 0;
        }
        // The null check above is needed because switching on a null String throws
        // NullPointerException. The mapping is many-to-one: both
        // "layout-land/box_search_error_fragment_0" and "layout/box_search_error_fragment_0" give
        // LayoutIds.box_search_error_fragment, so the variant cannot be recovered from the result.
        switch (tag) {
            case "layout/box_list_item_0":
                return LayoutIds.box_list_item;
            case "layout/box_login_dialog_0":
                return LayoutIds.box_login_dialog;
            case "layout/box_login_form_0":
                return LayoutIds.box_login_form;
            case "layout-land/box_login_fragment_0":
            case "layout/box_login_fragment_0":
                return LayoutIds.box_login_fragment;
            case "layout-land/box_search_error_fragment_0":
            case "layout/box_search_error_fragment_0":
                return LayoutIds.box_search_error_fragment;
            case "layout/feedback_fragment_0":
                return LayoutIds.feedback_fragment;
            case "layout/list_item_switch_with_label_0":
                return LayoutIds.list_item_switch_with_label;
            case "layout/list_item_switch_with_label_big_0":
                return LayoutIds.list_item_switch_with_label_big;
            case "layout/log_activity_0":
                return LayoutIds.log_activity;
            case "layout/log_list_entry_0":
                return LayoutIds.log_list_entry;
            case "layout/message_bar_fragment_0":
                return LayoutIds.message_bar_fragment;
            case "layout/s3_switch_with_progress_cycle_0":
                return LayoutIds.s3_switch_with_progress_cycle;
            case "layout/s4_switch_with_progress_cycle_0":
                return LayoutIds.s4_switch_with_progress_cycle;
            case "layout/timeline_entry_app_message_0":
                return LayoutIds.timeline_entry_app_message;
            case "layout/timeline_entry_box_message_0":
                return LayoutIds.timeline_entry_box_message;
            case "layout/timeline_entry_date_0":
                return LayoutIds.timeline_entry_date;
            case "layout/timeline_entry_generic_0":
                return LayoutIds.timeline_entry_generic;
            case "layout/timeline_entry_icon_0":
                return LayoutIds.timeline_entry_icon;
            case "layout/timeline_entry_show_old_entries_button_0":
                return LayoutIds.timeline_entry_show_old_entries_button;
            case "layout/timeline_entry_tam_augmentation_0":
                return LayoutIds.timeline_entry_tam_augmentation;
            case "layout/timeline_entry_welcome_0":
                return LayoutIds.timeline_entry_welcome;
            case "layout/timeline_filter_entry_0":
                return LayoutIds.timeline_filter_entry;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id, so this mapper translates no binding-variable id into a name.
        return null;
    }
}
