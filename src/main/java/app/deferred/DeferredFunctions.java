package app.deferred;

import functions.Callback;
import names.Name;

/**
 * invoke casts its value to Name and returns JavaScope.findFunctions for it.
 */
class DeferredFunctions implements Callback {
   private final JavaScope owner;

   public DeferredFunctions(JavaScope owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return JavaScope.findFunctions(this.owner, (Name)value);
   }
}
