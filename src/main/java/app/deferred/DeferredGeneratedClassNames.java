/*
 * Holds a ResolverContext and a DashboardItemData and hands them, context first, to
 * DashboardItemData.computeGeneratedClassNames on each invoke; DeferredConstructors passes the
 * same two types in the opposite order.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;
import resolver.ResolverContext;

class DeferredGeneratedClassNames implements Function0 {
   private final ResolverContext argument;
   private final DashboardItemData owner;

   public DeferredGeneratedClassNames(ResolverContext argument, DashboardItemData owner) {
      this.argument = argument;
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return DashboardItemData.computeGeneratedClassNames(this.argument, this.owner);
   }
}
