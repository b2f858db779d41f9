/*
 * Binds the login dialog layout, whose root FrameLayout includes the box login form as a nested
 * binding. Construction maps the two views, invalidates everything and requests a first rebind.
 * Later changes set bits in dirtyFlags, and executeBindings clears them and rebinds the included
 * form. The lifecycle owner and full invalidation are passed on to the form, so both layers
 * refresh together.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.boxlogin.binding.IncludedLayoutBinding;
import app.resourceids.BR;
import de.zalriza.android.adc.boxlogin.LoginFormViewModel;
import de.zalriza.android.smarthome.R;

/**
 * Data binding of LoginDialog's content (layout login_dialog): the included box login form, bound
 * to the dialog's LoginFormViewModel. Written from LoginDialog's calls.
 */
public class LoginDialogBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds = null;
  static {
    // Two binding slots: index 0 is the root and index 1 the included box_login_form, which is why
    // the constructor casts bindings[1] to IncludedLayoutBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0,
        new String[] {"box_login_form"},
        new int[] {1},
        new int[] {R.layout.box_login_form});
  }

  public final IncludedLayoutBinding loginForm;

  private final FrameLayout rootLayout;

  protected LoginFormViewModel viewModel;

  /**
   * Bit 0x1 marks a field change, 0x2 a new view model and 0x4 a full invalidation; any nonzero
   * value means a rebind is pending.
   */
  private long dirtyFlags = -1L;

  public LoginDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private LoginDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The last argument reserves one observed local field, the one onFieldChange checks as id 0.
    super(bindingComponent, root, 1);
    this.loginForm = (IncludedLayoutBinding) bindings[1];
    setContainedBinding(this.loginForm);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets 0x4 and requests a rebind, so the first binding pass covers everything, including the
    // included form.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    loginForm.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // With none of its own flags set, a pending rebind inside the included form still counts as
    // pending here.
    return loginForm.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((LoginFormViewModel) variable);
      return true;
    }
    return false;
  }

  public void setViewModel(LoginFormViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  public LoginFormViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    loginForm.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared under the lock before binding, so a change arriving during
      // executeBindingsOn sets its bit again and triggers another pass.
      dirtyFlags = 0L;
    }
    executeBindingsOn(loginForm);
  }

  public static LoginDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.login_dialog, root, attachToRoot, component);
  }
}
