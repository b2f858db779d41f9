/*
 * Defers DashboardItemData.computeNestedClassNames for the captured owner; nothing runs until
 * invoke, and every invoke calls through again.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

class DeferredNestedClassNames implements Function0 {
   private final DashboardItemData owner;

   public DeferredNestedClassNames(DashboardItemData owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return DashboardItemData.computeNestedClassNames(this.owner);
   }
}
