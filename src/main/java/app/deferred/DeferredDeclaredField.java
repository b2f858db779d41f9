/*
 * Looks up a declared field by name: invoke casts its argument to Name and forwards it with the
 * captured JavaScope to JavaScope.findDeclaredField.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import names.Name;

class DeferredDeclaredField implements Function1 {
   private final JavaScope owner;

   public DeferredDeclaredField(JavaScope owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return JavaScope.findDeclaredField(this.owner, (Name)value);
   }
}
