/*
 * Binds a DashboardItemData owner and a ResolverContext at construction and passes both, owner
 * first, to DashboardItemData.computeConstructors each time invoke runs.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;
import resolver.ResolverContext;

class DeferredConstructors implements Function0 {
   private final DashboardItemData owner;
   private final ResolverContext argument;

   public DeferredConstructors(DashboardItemData owner, ResolverContext argument) {
      this.owner = owner;
      this.argument = argument;
   }

   @Override
   public Object invoke() {
      return DashboardItemData.computeConstructors(this.owner, this.argument);
   }
}
