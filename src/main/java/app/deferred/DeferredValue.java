/*
 * Defers Device2.computeValue for the captured owner; each invoke forwards the call anew.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredValue implements Function0 {
   private final Device2 owner;

   public DeferredValue(Device2 owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return Device2.computeValue(this.owner);
   }
}
