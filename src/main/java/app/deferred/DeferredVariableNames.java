/*
 * Stateless adapter that casts its argument to MemberScope and passes it to
 * TimerWeeklyFragment.collectVariableNames; one shared instance serves all callers.
 */
package app.deferred;

import descriptors.MemberScope;
import kotlin.jvm.functions.Function1;

class DeferredVariableNames implements Function1 {
   public static final DeferredVariableNames instance = new DeferredVariableNames();

   public DeferredVariableNames() {
   }

   @Override
   public Object invoke(Object value) {
      return TimerWeeklyFragment.collectVariableNames((MemberScope)value);
   }
}
