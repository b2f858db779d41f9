/*
 * Binds a DashboardItemData and a ResolverContext; invoke casts its argument to Name and passes
 * all three, owner first, to DashboardItemData.findNestedClass, searching anew on every call.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import names.Name;
import resolver.ResolverContext;

class DeferredNestedClass implements Function1 {
   private final DashboardItemData owner;
   private final ResolverContext argument;

   public DeferredNestedClass(DashboardItemData owner, ResolverContext argument) {
      this.owner = owner;
      this.argument = argument;
   }

   @Override
   public Object invoke(Object value) {
      return DashboardItemData.findNestedClass(this.owner, this.argument, (Name)value);
   }
}
