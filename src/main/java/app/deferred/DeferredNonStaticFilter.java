/*
 * Stateless filter adapter that casts its argument to JavaMember and passes it to
 * DashboardItemData.isNonStaticMember; with no fields, the shared instance suffices.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import structure.JavaMember;

class DeferredNonStaticFilter implements Function1 {
   public static final DeferredNonStaticFilter instance = new DeferredNonStaticFilter();

   public DeferredNonStaticFilter() {
   }

   @Override
   public Object invoke(Object value) {
      return DashboardItemData.isNonStaticMember((JavaMember)value);
   }
}
