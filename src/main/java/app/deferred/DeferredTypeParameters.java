/*
 * Defers DeviceUnits.computeTypeParameters for the captured owner; nothing runs until invoke, and
 * each invoke calls through again.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredTypeParameters implements Function0 {
   private final DeviceUnits owner;

   public DeferredTypeParameters(DeviceUnits owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return DeviceUnits.computeTypeParameters(this.owner);
   }
}
