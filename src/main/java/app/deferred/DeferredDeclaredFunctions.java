/*
 * Casts each invoke argument to Name and forwards it with the captured JavaScope to
 * JavaScope.findDeclaredFunctions; a non-Name argument throws ClassCastException.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import names.Name;

class DeferredDeclaredFunctions implements Function1 {
   private final JavaScope owner;

   public DeferredDeclaredFunctions(JavaScope owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return JavaScope.findDeclaredFunctions(this.owner, (Name)value);
   }
}
