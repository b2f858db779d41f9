/*
 * Defers ThermostatConfig.computeType for the captured owner; every invoke forwards the call, with
 * no caching here.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredType implements Function0 {
   private final ThermostatConfig owner;

   public DeferredType(ThermostatConfig owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return ThermostatConfig.computeType(this.owner);
   }
}
