package app.deferred;

import functions.Callback;
import names.Name;

/**
 * invoke casts its value to Name and searches supertype methods of the held owner.
 */
class DeferredSupertypeMethods implements Callback {
   private final DashboardItemData owner;

   public DeferredSupertypeMethods(DashboardItemData owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return DashboardItemData.searchMethodsInSupertypes(this.owner, (Name)value);
   }
}
