/*
 * Defers Resource.computePartsToFacades for the captured owner; every invoke forwards the call,
 * with no caching here.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredPartsToFacades implements Function0 {
   private final Resource owner;

   public DeferredPartsToFacades(Resource owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return Resource.computePartsToFacades(this.owner);
   }
}
