/*
 * Defers DashboardItemData.computeFieldNames for the captured owner; nothing is computed until
 * invoke runs, and each invoke calls through again.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredFieldNames implements Function0 {
   private final DashboardItemData owner;

   public DeferredFieldNames(DashboardItemData owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return DashboardItemData.computeFieldNames(this.owner);
   }
}
