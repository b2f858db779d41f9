/*
 * Casts each invoke argument to Name and forwards it with the captured JavaScope to
 * JavaScope.findProperties; a non-Name argument throws ClassCastException.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import names.Name;

class DeferredProperties implements Function1 {
   private final JavaScope owner;

   public DeferredProperties(JavaScope owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return JavaScope.findProperties(this.owner, (Name)value);
   }
}
