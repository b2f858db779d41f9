/*
 * Binds a layout whose scroll view root holds a content layout with three included bindings and
 * two views located by id, and feeds them from a TextProvider step state and a
 * RegisterDeviceViewModel. Setters and change callbacks set bits in pendingFlags under the object
 * lock and request a rebind. executeBindings takes and clears those bits, pushes only the values
 * whose bits are set into the includes, then runs each include's own pending work. Full
 * invalidation, hasPendingBindings and setLifecycleOwner each cover this binding and its three
 * includes.
 */
package app.deviceregistration.databinding;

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
import app.registration.TextProvider;

public class RegisterDeviceErrorDeviceBoxBinding extends RegisterDeviceDeviceBoxBinding {
  private static final IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEWS_WITH_IDS;
  static {
    // There are seven slots in total. Slot 1, the content layout, hosts three included layouts at
    // slots 4, 5 and 6 in that order, and the private constructor casts them to the step item,
    // image base and error retry bindings.
    INCLUDES = new IncludedLayouts(7);
    INCLUDES.setIncludes(1,
      new String[] {"register_device_step_base", "register_device_error_device_box", "register_device_step_error_retry"},
      new int[] {4, 5, 6},
      new int[] {LayoutIds.registerDeviceStepBase, LayoutIds.registerDeviceErrorDeviceBox, LayoutIds.registerDeviceStepErrorRetry});
    // Views found by id land in slots 2 and 3. If a view is missing, its slot stays null.
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(ViewIds.errorHeader, 2);
    VIEWS_WITH_IDS.put(ViewIds.errorButtonBar, 3);
  }
  private final ScrollView scrollRoot;

  public RegisterDeviceErrorDeviceBoxBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
  }
  private RegisterDeviceErrorDeviceBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the local field count, one for each onFieldChange case. Slot 3 becomes errorCard
    // and slot 2 becomes deviceBox, and each is wrapped by bind only when its view was found,
    // otherwise passed as null.
    super(bindingComponent, root, 3
      , (StepItemBinding) bindings[4]
      , (ImageBaseBinding) bindings[5]
      , (StepErrorRetryBinding) bindings[6]
      , (ConstraintLayout) bindings[1]
      , bindings[3] != null ? ButtonBarBinding.bind((View) bindings[3]) : null
      , bindings[2] != null ? RootTextBinding.bind((View) bindings[2]) : null
      );
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    setContainedBinding(barrierFirst);
    setContainedBinding(iconHolder);
    setContainedBinding(barrierSecond);
    contentLayout.setTag(null);
    setRootTag(root);
    // This runs after the field initializer has set pendingFlags to -1 and replaces that value
    // with 0x20, so the first pass applies every value and the constants.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (pendingFlags != 0) {
            return true;
        }
    }
    // The included bindings are checked outside the lock, and any one with pending work makes this
    // binding report pending too.
    if (barrierFirst.hasPendingBindings()) {
        return true;
    }
    if (iconHolder.hasPendingBindings()) {
        return true;
    }
    if (barrierSecond.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment, not an OR, so earlier bits are dropped. 0x20 alone satisfies every
      // mask that executeBindings tests.
      pendingFlags = 0x20l;
    }
    barrierFirst.invalidateAll();
    iconHolder.invalidateAll();
    barrierSecond.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BindingVariables.stepState == variableId) {
      setStepState((TextProvider) variable);
      return true;
    }
    if (BindingVariables.viewModel == variableId) {
      setViewModel((RegisterDeviceViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setStepState(TextProvider stepState) {
    this.stepState = stepState;
    synchronized(this) {
      pendingFlags |= 0x8l;
    }
    notifyPropertyChanged(BindingVariables.stepState);
    super.requestRebind();
  }

  @Override
  public void setViewModel(RegisterDeviceViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      pendingFlags |= 0x10l;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps each local field id to its change bit: 0 sets 0x1, 1 sets 0x2 and 2 sets 0x4. Unknown
    // ids return false and trigger nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeDeviceBox((ImageBaseBinding) object, fieldId);
      case 1 :
        return onChangeErrorCard((StepErrorRetryBinding) object, fieldId);
      case 2 :
        return onChangeErrorHeader((StepItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDeviceBox(ImageBaseBinding DeviceBox, int fieldId) {
    // Only a whole-object change, reported with the all id, marks the bit. Any other field id
    // returns false.
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        pendingFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeErrorCard(StepErrorRetryBinding ErrorCard, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        pendingFlags |= 0x2l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeErrorHeader(StepItemBinding ErrorHeader, int fieldId) {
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
    super.setLifecycleOwner(lifecycleOwner);
    barrierFirst.setLifecycleOwner(lifecycleOwner);
    iconHolder.setLifecycleOwner(lifecycleOwner);
    barrierSecond.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a setter that runs during this pass
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = pendingFlags;
      pendingFlags = 0;
    }
    String barrierFirstTitle = null;
    TextProvider stepState = this.stepState;
    RegisterDeviceViewModel viewModel = this.viewModel;

    long dirtyFlagsAny40 = (dirtyFlags & 0x28l);
    // Example: after setStepState alone, dirtyFlags is 0x8, and 0x8 & 0x28 is nonzero, so the
    // title is resolved with the root view's context. A null stepState leaves the title null, and
    // barrierFirst then receives null.
    if (dirtyFlagsAny40 != 0) {

        if (stepState != null) {
          // read stepState.resolveText(getRoot().getContext())
          barrierFirstTitle = stepState.resolveText(getRoot().getContext());
        }
    }

    if ((dirtyFlags & 0x20l) != 0) {
        // These constants are applied only when 0x20 is set, that is at construction and on each
        // invalidateAll.
        barrierFirst.setIconResource(1);
        barrierSecond.setStepIndex(2);
    }
    if (dirtyFlagsAny40 != 0) {
        barrierFirst.setTitle(barrierFirstTitle);
    }
    // Example: setViewModel alone gives 0x10, which passes 0x30 but not 0x28, so both includes get
    // the new view model and the title is left as it is.
    if ((dirtyFlags & 0x30l) != 0) {
        iconHolder.setViewModel(viewModel);
        barrierSecond.setRegistrationViewModel(viewModel);
    }
    // Each included binding runs its own pending work on every pass, whether or not any bit here
    // was set.
    ViewDataBinding.executeBindingsOn(barrierFirst);
    ViewDataBinding.executeBindingsOn(iconHolder);
    ViewDataBinding.executeBindingsOn(barrierSecond);
  }
  // dirty flag
  private  long pendingFlags = -1L;
}
