package app.deferred;

import descriptors.MemberScope;
import functions.Callback;

/**
 * Holds no state; the shared instance casts its value to MemberScope and collects variable names.
 */
class DeferredVariableNames implements Callback {
   public static final DeferredVariableNames instance = new DeferredVariableNames();

   public DeferredVariableNames() {
   }

   @Override
   public Object invoke(Object value) {
      return TimerWeeklyFragment.collectVariableNames((MemberScope)value);
   }
}
