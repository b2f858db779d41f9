/*
 * Defers DeviceUnits.computeAnnotations for the captured owner; every invoke forwards the call
 * anew, with no caching here.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredAnnotations implements Function0 {
   private final DeviceUnits owner;

   public DeferredAnnotations(DeviceUnits owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return DeviceUnits.computeAnnotations(this.owner);
   }
}
