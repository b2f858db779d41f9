/*
 * Captures a Name; each invoke casts its argument to MemberScope and passes both, name first, to
 * TimerWeeklyFragment.findVariables.
 */
package app.deferred;

import descriptors.MemberScope;
import kotlin.jvm.functions.Function1;
import names.Name;

class DeferredVariables implements Function1 {
   private final Name owner;

   public DeferredVariables(Name owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return TimerWeeklyFragment.findVariables(this.owner, (MemberScope)value);
   }
}
