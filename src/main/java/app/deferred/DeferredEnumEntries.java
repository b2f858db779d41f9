/*
 * Defers DashboardItemData.computeEnumEntries for the captured owner; the call happens on each
 * invoke, not at construction.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredEnumEntries implements Function0 {
   private final DashboardItemData owner;

   public DeferredEnumEntries(DashboardItemData owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return DashboardItemData.computeEnumEntries(this.owner);
   }
}
