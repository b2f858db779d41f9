/*
 * Defers JavaScope.computeDeclaredMemberIndex for the captured owner; each invoke calls through
 * again, as no result is kept.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredMemberIndex implements Function0 {
   private final JavaScope owner;

   public DeferredMemberIndex(JavaScope owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return JavaScope.computeDeclaredMemberIndex(this.owner);
   }
}
