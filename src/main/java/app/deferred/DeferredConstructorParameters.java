/*
 * Defers DeviceUnits.TypeConstructor.computeParameters for the captured owner; the nested
 * TypeConstructor method is called, although the owner is a DeviceUnits.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredConstructorParameters implements Function0 {
   private final DeviceUnits owner;

   public DeferredConstructorParameters(DeviceUnits owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return DeviceUnits.TypeConstructor.computeParameters(this.owner);
   }
}
