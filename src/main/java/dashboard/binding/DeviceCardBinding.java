/*
 * Binds a scenario card's views to a ScenarioItemViewModel. The title, subtitle, icon, tint and
 * card colours come from the scenario LiveData, and the action button's enabled state comes from
 * online state plus whether the scenario has items. The progress bar, success image and a Group
 * follow the loading and success indicators. Each change, whether from setItem or from
 * onFieldChange for one of six observed LiveData slots, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits and recomputes only the views whose
 * mask they hit, while clicks come back through onClick by source id.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.automation.Scenario;
import binding.TextBindingAdapter;
import callback.ActionListeners;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.CardViewExtensionsKt;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.ScenarioItemViewModel;
import app.resourceids.ScalarConstants;
import app.resources.VisibilityUtils;
import app.thermostat2.ImageTintKt;

/**
 * Serves as the ButtonClickCallback for its own two ActionListeners, so both clicks end up in
 * onClick with their source id.
 */
public class DeviceCardBinding
        extends ButtonTileBinding
        implements ActionListeners.ButtonClickCallback {
  /**
   * Both this and sViewsWithIds are null, so mapBindings locates the nine views, slots 0 to 8,
   * without an id table.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * The Group from slot 8; its visibility follows viewModel.isIdle and it is the one view held
   * here beyond the inherited ones.
   */
  private final Group mboundView8;

  /**
   * Source id 2, attached to actionButton; a click applies the current scenario.
   */
  private final View.OnClickListener mOnToggleClick;

  /**
   * Source id 1, attached to imageView; a click resets the success indicator.
   */
  private final View.OnClickListener mOnDetailClick;

  /**
   * Pending-work bits: 0x1 to 0x20 for LiveData slots 0 to 5, 0x40 for a new view model and 0x80
   * for a full invalidate. The -1 start value is replaced by 0x80 in the constructor's
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public DeviceCardBinding(DataBindingComponent bindingComponent, View root) {
    // Nine views are mapped, matching the indices 0 to 8 read by the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DeviceCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 6 is the number of local LiveData slots, ids 0 to 5, that onFieldChange dispatches on.
    super(bindingComponent, root, 6
        , (CardView) bindings[0]
        , (AvmButton) bindings[7]
        , (AppCompatImageView) bindings[2]
        , (CardView) bindings[1]
        , (ProgressBar) bindings[5]
        , (TextView) bindings[4]
        , (ImageView) bindings[6]
        , (TextView) bindings[3]
        );
    // Each view's tag is cleared once it has been captured from the bindings array.
    this.cardRoot.setTag(null);
    this.actionButton.setTag(null);
    this.iconView.setTag(null);
    this.cardSecondary.setTag(null);
    this.progressBar.setTag(null);
    this.titleView.setTag(null);
    this.imageView.setTag(null);
    this.subtitleView.setTag(null);
    this.mboundView8 = (Group) bindings[8];
    this.mboundView8.setTag(null);
    setRootTag(root);
    // listeners
    mOnToggleClick = new ActionListeners(this, 2);
    mOnDetailClick = new ActionListeners(this, 1);
    // invalidate target
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only 0x80 is needed: every mask tested in executeBindings includes 0x80, so this one bit
      // recomputes and rewrites every view.
      mDirtyFlags = 128;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration. The loading indicator is
    // registered under 0 and 1 and the success indicator under 4 and 5, so one change to either
    // marks two bits and refreshes both views that depend on it.
    switch (localFieldId) {
      case 0 :
        return onPowerChanged((androidx.lifecycle.LiveData) object, fieldId);
      case 1 :
        return onEnabledChanged((androidx.lifecycle.LiveData) object, fieldId);
      case 2 :
        return onItemChanged((androidx.lifecycle.LiveData) object, fieldId);
      case 3 :
        return onBusyChanged((androidx.lifecycle.LiveData) object, fieldId);
      case 4 :
        return onVisibleChanged((androidx.lifecycle.LiveData) object, fieldId);
      case 5 :
        return onAvailableChanged((androidx.lifecycle.LiveData) object, fieldId);
    }
    // Unknown slots report no change.
    return false;
  }
  /**
   * Slot 0, the loading indicator; its bit 0x1 drives progressBar.
   */
  private boolean onPowerChanged(androidx.lifecycle.LiveData<Boolean> status, int fieldId) {
    // Only a notification whose fieldId equals ScalarConstants.ZERO_VALUE marks the slot dirty;
    // any other fieldId returns false and leaves the flags as they were, and the same rule holds
    // in the five handlers below.
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 1, the loading indicator's second registration; bit 0x2 re-evaluates the Group.
   */
  private boolean onEnabledChanged(androidx.lifecycle.LiveData<Boolean> status, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2, the scenario; bit 0x4 refreshes texts, icon and colours as well as the button state.
   */
  private boolean onItemChanged(androidx.lifecycle.LiveData<Scenario> entry, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 3 holds viewModel.getOnlineState(); bit 0x8 only re-evaluates the action button's enabled
   * state.
   */
  private boolean onBusyChanged(androidx.lifecycle.LiveData<Boolean> status, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 4, the success indicator; bit 0x10 re-evaluates the Group through isIdle.
   */
  private boolean onVisibleChanged(androidx.lifecycle.LiveData<Boolean> status, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 5, the success indicator again; bit 0x20 toggles imageView.
   */
  private boolean onAvailableChanged(androidx.lifecycle.LiveData<Boolean> status, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only the variable id ScalarConstants.MAX_VALUE is accepted; any other id returns false to
    // tell the caller it was not bound here.
    if (ScalarConstants.MAX_VALUE == variableId) {
      setItem((ScenarioItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * Stores the model in the inherited viewModel field and marks 0x40, which every mask in
   * executeBindings includes, so all LiveData are re-read from the new model and re-registered.
   */
  public void setItem(ScenarioItemViewModel Item) {
    this.viewModel = Item;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(ScalarConstants.MAX_VALUE);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits under the lock means a change arriving during binding sets
    // fresh bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ScenarioItemViewModel viewModel = this.viewModel;
    boolean viewModelLoadingIndicatorGetValue;
    int mboundView8Visibility;
    String viewModelScenarioGetValueName;
    Scenario.ScenarioIconAndColors viewModelScenarioGetValueAction;
    String viewModelScenarioSummary;
    int viewModelScenarioGetValueActionIconResId;
    boolean viewModelIsTemplateAvailable;
    boolean viewModelSuccessIndicatorGetValue;

    // 0xff covers all eight flag bits; with none set every value takes its default, and no view is
    // written because each write below is gated by the same masks.
    if ((dirtyFlags & 0xffL) != 0) {

        // 0xc1 is invalidate, new model or slot 0: recompute whether the progress bar shows.
        if ((dirtyFlags & 0xc1L) != 0) {
                androidx.lifecycle.LiveData<Boolean> viewModelLoadingIndicator = null;
                if (viewModel != null) {
                    // read viewModel.loadingIndicator
                    viewModelLoadingIndicator = viewModel.getLoadingIndicator();
                }
            // Registering even a null LiveData keeps slot 0 tied to the current model's indicator
            // rather than a previous model's.
            updateLiveDataRegistration(0, viewModelLoadingIndicator);

                // read safeUnbox(viewModel.loadingIndicator.getValue())
                viewModelLoadingIndicatorGetValue = ViewDataBinding.safeUnbox(viewModelLoadingIndicator != null ? viewModelLoadingIndicator.getValue() : null);
        } else {
            viewModelLoadingIndicatorGetValue = false;
        }
        // 0xd2 is invalidate, new model, slot 1 or slot 4: both indicators feed isIdle, which
        // decides the Group.
        if ((dirtyFlags & 0xd2L) != 0) {
                androidx.lifecycle.LiveData<Boolean> viewModelLoadingIndicator = null;
                androidx.lifecycle.LiveData<Boolean> viewModelSuccessIndicator = null;
                if (viewModel != null) {
                    // read viewModel.loadingIndicator
                    viewModelLoadingIndicator = viewModel.getLoadingIndicator();
                    // read viewModel.successIndicator
                    viewModelSuccessIndicator = viewModel.getSuccessIndicator();
                }
            updateLiveDataRegistration(1, viewModelLoadingIndicator);
            updateLiveDataRegistration(4, viewModelSuccessIndicator);

                Boolean loadingValue = viewModelLoadingIndicator != null ? viewModelLoadingIndicator.getValue() : null;
                Boolean successValue = viewModelSuccessIndicator != null ? viewModelSuccessIndicator.getValue() : null;
                boolean loading = ViewDataBinding.safeUnbox(loadingValue);
                boolean success = ViewDataBinding.safeUnbox(successValue);
                // Without a view model isIdle counts as false, so the Group becomes INVISIBLE.
                boolean viewModelIsIdle = false;
                if (viewModel != null) {
                    // read viewModel.isIdle(loading, success)
                    viewModelIsIdle = viewModel.isIdle(loading, success);
                }
            if((dirtyFlags & 0xd2L) != 0) {
                if(viewModelIsIdle) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // the group is only shown while the view model is idle
                mboundView8Visibility = viewModelIsIdle ? View.VISIBLE : View.INVISIBLE;
        } else {
            // Default only; the Group is written below under the same 0xd2 test, so this value is
            // never applied.
            mboundView8Visibility = 0;
        }
        // 0xcc is invalidate, new model, scenario slot 2 or online-state slot 3.
        if ((dirtyFlags & 0xccL) != 0) {
                androidx.lifecycle.LiveData<Scenario> viewModelScenario = null;
                androidx.lifecycle.LiveData<Boolean> viewModelTemplateAvailable = null;
                if (viewModel != null) {
                    // read viewModel.scenario
                    viewModelScenario = viewModel.getScenario();
                    // read viewModel.onlineState
                    viewModelTemplateAvailable = viewModel.getOnlineState();
                }
            updateLiveDataRegistration(2, viewModelScenario);
            updateLiveDataRegistration(3, viewModelTemplateAvailable);

                Scenario viewModelScenarioGetValue = null;
                if (viewModelScenario != null) {
                    // read viewModel.scenario.getValue()
                    viewModelScenarioGetValue = viewModelScenario.getValue();
                }
                Boolean viewModelTemplateAvailableGetValue = viewModelTemplateAvailable != null ? viewModelTemplateAvailable.getValue() : null;

                // The nested 0xc4 test leaves out slot 3: an online-state change alone (dirty 0x8)
                // passes 0xcc but not 0xc4, so only the button's enabled state is recomputed and
                // the texts and icon stay as bound.
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModelScenarioGetValue != null) {
                        // read viewModel.scenario.getValue().getName()
                        viewModelScenarioGetValueName = viewModelScenarioGetValue.getName();
                        // read viewModel.scenario.getValue().getIconAndColors()
                        viewModelScenarioGetValueAction = viewModelScenarioGetValue.getIconAndColors();
                    } else {
                        viewModelScenarioGetValueName = null;
                        viewModelScenarioGetValueAction = null;
                    }
                    // read viewModel.getScenarioSummary(viewModel.scenario.getValue(), context)
                    viewModelScenarioSummary = viewModel != null ? viewModel.getScenarioSummary(viewModelScenarioGetValue, getRoot().getContext()) : null;
                    // read safeUnbox(viewModel.scenario.getValue().getIconAndColors().getIcon())
                    viewModelScenarioGetValueActionIconResId = ViewDataBinding.safeUnbox(viewModelScenarioGetValueAction != null ? viewModelScenarioGetValueAction.getIcon() : null);
                } else {
                    viewModelScenarioGetValueName = null;
                    viewModelScenarioGetValueAction = null;
                    viewModelScenarioSummary = null;
                    viewModelScenarioGetValueActionIconResId = 0;
                }

                // read viewModel.scenario.getValue().hasItems()
                boolean viewModelScenarioGetValueHasItems = viewModelScenarioGetValue != null ? viewModelScenarioGetValue.getHasItems() : false;
                boolean templateAvailable = ViewDataBinding.safeUnbox(viewModelTemplateAvailableGetValue);
                // read viewModel.isTemplateAvailable(templateAvailable, hasItems)
                viewModelIsTemplateAvailable = viewModel != null ? viewModel.isTemplateAvailable(templateAvailable, Boolean.valueOf(viewModelScenarioGetValueHasItems)) : false;
        } else {
            viewModelScenarioGetValueName = null;
            viewModelScenarioGetValueAction = null;
            viewModelScenarioSummary = null;
            viewModelIsTemplateAvailable = false;
            viewModelScenarioGetValueActionIconResId = 0;
        }
        // 0xe0 is invalidate, new model or slot 5: recompute imageView's visibility.
        if ((dirtyFlags & 0xe0L) != 0) {
                androidx.lifecycle.LiveData<Boolean> viewModelSuccessIndicator = null;
                if (viewModel != null) {
                    // read viewModel.successIndicator
                    viewModelSuccessIndicator = viewModel.getSuccessIndicator();
                }
            updateLiveDataRegistration(5, viewModelSuccessIndicator);

                // read safeUnbox(viewModel.successIndicator.getValue())
                viewModelSuccessIndicatorGetValue = ViewDataBinding.safeUnbox(viewModelSuccessIndicator != null ? viewModelSuccessIndicator.getValue() : null);
        } else {
            viewModelSuccessIndicatorGetValue = false;
        }
    } else {
        viewModelScenarioGetValueName = null;
        viewModelScenarioGetValueAction = null;
        viewModelScenarioSummary = null;
        viewModelIsTemplateAvailable = false;
        viewModelLoadingIndicatorGetValue = false;
        mboundView8Visibility = 0;
        viewModelScenarioGetValueActionIconResId = 0;
        viewModelSuccessIndicatorGetValue = false;
    }
        // Only a full invalidate attaches the listeners; since invalidateAll runs in the
        // constructor they are set on the first bind and not again on later data changes.
        if ((dirtyFlags & 0x80L) != 0) {
            this.actionButton.setOnClickListener(mOnToggleClick);
            this.imageView.setOnClickListener(mOnDetailClick);
        }
        if ((dirtyFlags & 0xccL) != 0) {
            AvmBindings.setEnabledFlag(this.actionButton, viewModelIsTemplateAvailable);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Tint and card colours both receive the same iconAndColors value, which may be null.
            ImageTintKt.setSecondaryScenarioTint(this.iconView, viewModelScenarioGetValueAction);
            this.iconView.setImageResource(viewModelScenarioGetValueActionIconResId);
            CardViewExtensionsKt.setScenarioCardColors(this.cardSecondary, viewModelScenarioGetValueAction);
            TextBindingAdapter.bindText(this.titleView, viewModelScenarioSummary);
            TextBindingAdapter.bindText(this.subtitleView, viewModelScenarioGetValueName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.progressBar.setVisibility(VisibilityUtils.toViewVisibility(viewModelLoadingIndicatorGetValue));
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.imageView.setVisibility(VisibilityUtils.toViewVisibility(viewModelSuccessIndicatorGetValue));
        }
        if ((dirtyFlags & 0xd2L) != 0) {
            this.mboundView8.setVisibility(mboundView8Visibility);
        }
    }
    // callback impls

    @Override
  public final void onClick(int sourceId , View callbackArg_0) {
      // sourceId is the id given to ActionListeners in the constructor; any other id does nothing.
      switch(sourceId) {
        case 1: {
            ScenarioItemViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                // read viewModel.resetSuccessIndicator()
                viewModel.resetSuccessIndicator();
            }
            break;
        }
        case 2: {
            ScenarioItemViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                // read viewModel.scenario
                androidx.lifecycle.LiveData<Scenario> viewModelScenario = viewModel.getScenario();
                // The scenario's value itself may still be null and is passed to applyScenario as
                // it is.
                if (viewModelScenario != null) {
                    // read viewModel.applyScenario(viewModel.scenario.getValue())
                    viewModel.applyScenario(viewModelScenario.getValue());
                }
            }
            break;
        }
    }
  }
}
