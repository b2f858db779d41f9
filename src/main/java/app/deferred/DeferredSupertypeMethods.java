/*
 * Casts each invoke argument to Name and forwards it with the captured DashboardItemData to
 * DashboardItemData.searchMethodsInSupertypes, searching again on every call.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import names.Name;

class DeferredSupertypeMethods implements Function1 {
   private final DashboardItemData owner;

   public DeferredSupertypeMethods(DashboardItemData owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return DashboardItemData.searchMethodsInSupertypes(this.owner, (Name)value);
   }
}
