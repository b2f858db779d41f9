/*
 * Casts each invoke argument to KotlinTypeRefiner and passes it with the captured DeviceUnits to
 * DeviceUnits.createMemberScope, so one instance can be asked for many refiners.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

class DeferredMemberScope implements Function1 {
   private final DeviceUnits owner;

   public DeferredMemberScope(DeviceUnits owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return DeviceUnits.createMemberScope(this.owner, (KotlinTypeRefiner)value);
   }
}
