/*
 * Casts each invoke argument to Name and passes it with the captured JavaScope to
 * JavaScope.findFunctions; a non-Name argument throws ClassCastException.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import names.Name;

class DeferredFunctions implements Function1 {
   private final JavaScope owner;

   public DeferredFunctions(JavaScope owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return JavaScope.findFunctions(this.owner, (Name)value);
   }
}
