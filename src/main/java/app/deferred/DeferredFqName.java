/*
 * Defers ThermostatConfig.computeFqName for the captured owner; every invoke forwards the call,
 * with no caching here.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredFqName implements Function0 {
   private final ThermostatConfig owner;

   public DeferredFqName(ThermostatConfig owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return ThermostatConfig.computeFqName(this.owner);
   }
}
