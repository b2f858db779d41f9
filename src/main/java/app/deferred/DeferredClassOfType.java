/*
 * Stateless adapter that casts its argument to KotlinType and passes it to
 * TimerWeeklyFragment.toClassDescriptor; having no fields, one shared instance serves all callers.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import types.KotlinType;

class DeferredClassOfType implements Function1 {
   public static final DeferredClassOfType instance = new DeferredClassOfType();

   public DeferredClassOfType() {
   }

   @Override
   public Object invoke(Object value) {
      return TimerWeeklyFragment.toClassDescriptor((KotlinType)value);
   }
}
