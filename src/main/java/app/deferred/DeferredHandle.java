package app.deferred;

import functions.Callback;
import structure.JavaMethod;

/**
 * invoke casts its value to JavaMethod and returns MemberIndex.isMethodIncluded for it.
 */
class DeferredHandle implements Callback {
   private final MemberIndex owner;

   public DeferredHandle(MemberIndex owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return MemberIndex.isMethodIncluded(this.owner, (JavaMethod)value);
   }
}
