/*
 * Defers ThermostatConfig.computeArguments for the captured owner, so the work runs only when
 * invoke is called, and again on each call.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredArguments implements Function0 {
   private final ThermostatConfig owner;

   public DeferredArguments(ThermostatConfig owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return ThermostatConfig.computeArguments(this.owner);
   }
}
