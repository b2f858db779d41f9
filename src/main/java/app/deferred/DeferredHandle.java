/*
 * Casts its argument to JavaMethod and forwards it, with the captured MemberIndex, to
 * MemberIndex.isMethodIncluded, returning that result unchanged.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import structure.JavaMethod;

class DeferredHandle implements Function1 {
   private final MemberIndex owner;

   public DeferredHandle(MemberIndex owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return MemberIndex.isMethodIncluded(this.owner, (JavaMethod)value);
   }
}
