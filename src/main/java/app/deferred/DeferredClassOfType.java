package app.deferred;

import functions.Callback;
import types.KotlinType;

/**
 * Holds no state; the shared instance maps a KotlinType to a class descriptor.
 */
class DeferredClassOfType implements Callback {
   public static final DeferredClassOfType instance = new DeferredClassOfType();

   public DeferredClassOfType() {
   }

   @Override
   public Object invoke(Object value) {
      return TimerWeeklyFragment.toClassDescriptor((KotlinType)value);
   }
}
