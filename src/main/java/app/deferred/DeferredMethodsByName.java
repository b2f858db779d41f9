/*
 * Casts each invoke argument to Name and forwards it with the captured DashboardItemData to
 * DashboardItemData.searchMethodsByName; a non-Name argument throws ClassCastException.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import names.Name;

class DeferredMethodsByName implements Function1 {
   private final DashboardItemData owner;

   public DeferredMethodsByName(DashboardItemData owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return DashboardItemData.searchMethodsByName(this.owner, (Name)value);
   }
}
