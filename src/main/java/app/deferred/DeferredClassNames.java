/*
 * Defers JavaScope.computeClassNames for the captured owner; each invoke forwards again, as this
 * class keeps no result.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredClassNames implements Function0 {
   private final JavaScope owner;

   public DeferredClassNames(JavaScope owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return JavaScope.computeClassNames(this.owner);
   }
}
