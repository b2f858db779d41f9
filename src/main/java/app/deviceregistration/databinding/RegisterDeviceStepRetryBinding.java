/*
 * Binds a layout whose scroll view root holds a content layout with three included bindings and
 * three views located by id, and feeds them from a StepStateViewModel and a
 * RegisterDeviceViewModel. Setters and change callbacks set bits in pendingFlags under the lock
 * and request a rebind. executeBindings takes and clears the bits, writes titles and icons from
 * the step state into stepBase and stepErrorRetry, writes the view model into errorDeviceBox, and
 * then lets all three includes run their own pending work. Those three fields, together with
 * mStepState, mViewModel and rootLayout, are inherited from RegisterDeviceHeaderBinding.
 */
package app.deviceregistration.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.ui2.BindingVariables;
import app.ui2.LayoutIds;
import app.ui2.ViewIds;
import app.buttonbar.ButtonBarBinding;
import stepstate.StepStateViewModel;

public class RegisterDeviceStepRetryBinding extends RegisterDeviceHeaderBinding {
  private static final IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    // There are eight slots. Slot 1, the content layout, hosts three included layouts at slots 5,
    // 6 and 7: two of the step base layout and one of the error retry layout.
    INCLUDES = new IncludedLayouts(8);
    INCLUDES.setIncludes(1,
      new String[] {"register_device_step_base", "register_device_step_base", "register_device_step_error_retry"},
      new int[] {5, 6, 7},
      new int[] {LayoutIds.registerDeviceStepBase, LayoutIds.registerDeviceStepBase, LayoutIds.registerDeviceStepErrorRetry});
    // The header and the two button bars are found by id in slots 2 to 4. Each is wrapped by bind
    // only when present, otherwise passed as null.
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(ViewIds.header, 2);
    VIEWS_WITH_IDS.put(ViewIds.buttonBar, 3);
    VIEWS_WITH_IDS.put(ViewIds.secondaryButtonBar, 4);
  }
  private final ScrollView scrollRoot;

  public RegisterDeviceStepRetryBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
  }
  private RegisterDeviceStepRetryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the local field count, matching the three onFieldChange cases.
    super(bindingComponent, root, 3
      , bindings[2] != null ? RootTextBinding.bind((View) bindings[2]) : null
      , bindings[3] != null ? ButtonBarBinding.bind((View) bindings[3]) : null
      , bindings[4] != null ? ButtonBarBinding.bind((View) bindings[4]) : null
      , (StepItemBinding) bindings[5]
      , (StepItemBinding) bindings[6]
      , (StepErrorRetryBinding) bindings[7]
      , (ConstraintLayout) bindings[1]
      );
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    setContainedBinding(stepBase);
    setContainedBinding(stepErrorRetry);
    setContainedBinding(errorDeviceBox);
    rootLayout.setTag(null);
    setRootTag(root);
    // This runs after the field initializer has set pendingFlags to -1 and replaces it with 0x20,
    // so the first pass writes every value and the constants.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (pendingFlags != 0) {
            return true;
        }
    }
    // Any included binding with pending work makes this one report pending. The includes are
    // checked outside the lock.
    if (stepBase.hasPendingBindings()) {
        return true;
    }
    if (stepErrorRetry.hasPendingBindings()) {
        return true;
    }
    if (errorDeviceBox.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites earlier bits with 0x20, which every mask in executeBindings includes, and then
      // invalidates each include as well.
      pendingFlags = 0x20l;
    }
    stepBase.invalidateAll();
    stepErrorRetry.invalidateAll();
    errorDeviceBox.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BindingVariables.stepState == variableId) {
      setStepState((StepStateViewModel) variable);
      return true;
    }
    if (BindingVariables.viewModel == variableId) {
      setViewModel((RegisterDeviceViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setStepState(StepStateViewModel stepState) {
    this.mStepState = stepState;
    synchronized(this) {
      pendingFlags |= 0x8l;
    }
    notifyPropertyChanged(BindingVariables.stepState);
    super.requestRebind();
  }

  @Override
  public void setViewModel(RegisterDeviceViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      pendingFlags |= 0x10l;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 sets 0x1, 1 sets 0x2 and 2 sets 0x4, each only for the all field id. No mask
    // in executeBindings contains these bits, so a pass triggered by them alone only runs the
    // includes' own work.
    switch (localFieldId) {
      case 0 :
        return onChangeFooterBase((StepItemBinding) object, fieldId);
      case 1 :
        return onChangeHeaderBase((StepItemBinding) object, fieldId);
      case 2 :
        return onChangeErrorRetry((StepErrorRetryBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFooterBase(StepItemBinding FooterBase, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        pendingFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHeaderBase(StepItemBinding HeaderBase, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        pendingFlags |= 0x2l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeErrorRetry(StepErrorRetryBinding ErrorRetry, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        pendingFlags |= 0x4l;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Forwards the owner to all three includes so that anything they observe follows the same
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    stepBase.setLifecycleOwner(lifecycleOwner);
    stepErrorRetry.setLifecycleOwner(lifecycleOwner);
    errorDeviceBox.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags under the lock lets setters that run during a pass schedule
      // another pass.
      dirtyFlags = pendingFlags;
      pendingFlags = 0;
    }
    String stepBaseTitle = null;
    Drawable stepBaseIcon = null;
    String stepErrorRetryTitle = null;
    StepStateViewModel stepState = this.mStepState;
    Drawable stepErrorRetryIcon = null;
    RegisterDeviceViewModel viewModel = this.mViewModel;

    long dirtyFlagsAny28 = (dirtyFlags & 0x28l);
    if (dirtyFlagsAny28 != 0) {

        // Example: setStepState(null) gives 0x8, which passes 0x28, so both titles and both icons
        // stay null and are written as null into stepBase and stepErrorRetry.
        if (stepState != null) {
          // read stepState.getPrimaryTitle(getRoot().getContext())
          stepBaseTitle = stepState.getPrimaryTitle(getRoot().getContext());
          // read stepState.getPrimaryIcon(getRoot().getContext())
          stepBaseIcon = stepState.getPrimaryIcon(getRoot().getContext());
          // read stepState.getSecondaryTitle(getRoot().getContext())
          stepErrorRetryTitle = stepState.getSecondaryTitle(getRoot().getContext());
          // read stepState.getSecondaryIcon(getRoot().getContext())
          stepErrorRetryIcon = stepState.getSecondaryIcon(getRoot().getContext());
        }
    }

    // These constants are written only on full invalidation, that is at construction and on each
    // invalidateAll.
    if ((dirtyFlags & 0x20l) != 0) {
        stepBase.setIconResource(1);
        stepErrorRetry.setIconResource(2);
        errorDeviceBox.setStepIndex(3);
    }
    if (dirtyFlagsAny28 != 0) {
        stepBase.setTitle(stepBaseTitle);
        stepBase.setIcon(stepBaseIcon);
        stepErrorRetry.setTitle(stepErrorRetryTitle);
        stepErrorRetry.setIcon(stepErrorRetryIcon);
    }
    // A step state change alone (0x8) does not pass 0x30, so errorDeviceBox keeps its current view
    // model.
    if ((dirtyFlags & 0x30l) != 0) {
        errorDeviceBox.setRegistrationViewModel(viewModel);
    }
    // The included bindings run their own pending work on every pass, after the values above have
    // been pushed.
    ViewDataBinding.executeBindingsOn(stepBase);
    ViewDataBinding.executeBindingsOn(stepErrorRetry);
    ViewDataBinding.executeBindingsOn(errorDeviceBox);
  }
  // dirty flag
  private  long pendingFlags = -1L;
}
