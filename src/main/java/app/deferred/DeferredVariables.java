package app.deferred;

import descriptors.MemberScope;
import functions.Callback;
import names.Name;

/**
 * Holds the Name to find. invoke casts its value to MemberScope and searches that scope.
 */
class DeferredVariables implements Callback {
   private final Name owner;

   public DeferredVariables(Name owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return TimerWeeklyFragment.findVariables(this.owner, (MemberScope)value);
   }
}
