/*
 * Defers Resource.computeBinaryClasses for the captured owner; this class holds no state besides
 * the owner and forwards every call.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredBinaryClasses implements Function0 {
   private final Resource owner;

   public DeferredBinaryClasses(Resource owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return Resource.computeBinaryClasses(this.owner);
   }
}
