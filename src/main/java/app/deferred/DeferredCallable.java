package app.deferred;

import declarations.FunctionDescriptor;
import functions.Callback;

/**
 * Holds no state, so the single shared instance serves every caller.
 */
class DeferredCallable implements Callback {
   public static final DeferredCallable instance = new DeferredCallable();

   public DeferredCallable() {
   }

   @Override
   public Object invoke(Object value) {
      return JavaScope.toCallable((FunctionDescriptor)value);
   }
}
