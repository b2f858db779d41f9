/*
 * Defers JavaScope.computeAllDescriptors for the captured owner; each invoke calls it again, since
 * this class keeps no result.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredAllDescriptors implements Function0 {
   private final JavaScope owner;

   public DeferredAllDescriptors(JavaScope owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return JavaScope.computeAllDescriptors(this.owner);
   }
}
