/*
 * Stateless filter adapter that passes its argument, cast to JavaMember, to
 * TimerWeeklyFragment.isStaticMember, unlike DeferredNonStaticFilter, which calls into
 * DashboardItemData.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import structure.JavaMember;

class DeferredStaticFilter implements Function1 {
   public static final DeferredStaticFilter instance = new DeferredStaticFilter();

   public DeferredStaticFilter() {
   }

   @Override
   public Object invoke(Object value) {
      return TimerWeeklyFragment.isStaticMember((JavaMember)value);
   }
}
