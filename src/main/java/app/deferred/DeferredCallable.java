/*
 * Stateless adapter that passes its argument, cast to FunctionDescriptor, to JavaScope.toCallable;
 * any other argument type throws ClassCastException.
 */
package app.deferred;

import declarations.FunctionDescriptor;
import kotlin.jvm.functions.Function1;

class DeferredCallable implements Function1 {
   public static final DeferredCallable instance = new DeferredCallable();

   public DeferredCallable() {
   }

   @Override
   public Object invoke(Object value) {
      return JavaScope.toCallable((FunctionDescriptor)value);
   }
}
