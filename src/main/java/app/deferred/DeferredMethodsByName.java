package app.deferred;

import functions.Callback;
import names.Name;

/**
 * invoke casts its value to Name and searches the held owner's methods by that name.
 */
class DeferredMethodsByName implements Callback {
   private final DashboardItemData owner;

   public DeferredMethodsByName(DashboardItemData owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object value) {
      return DashboardItemData.searchMethodsByName(this.owner, (Name)value);
   }
}
