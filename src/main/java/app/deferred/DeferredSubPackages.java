/*
 * Defers Resource.computeSubPackages for the captured owner; every invoke forwards the call, with
 * no caching here.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredSubPackages implements Function0 {
   private final Resource owner;

   public DeferredSubPackages(Resource owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return Resource.computeSubPackages(this.owner);
   }
}
