package app.deferred;

import functions.Callback;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

/**
 * invoke casts its value to KotlinTypeRefiner and builds a member scope for the held owner with
 * it.
 */
class DeferredMemberScope implements Callback {
   private final DeviceUnits owner;

   public DeferredMemberScope(DeviceUnits owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return DeviceUnits.createMemberScope(this.owner, (KotlinTypeRefiner)value);
   }
}
