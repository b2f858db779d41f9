/*
 * Binds a FunctionDescriptor and a DashboardItemData; invoke casts its argument to Name and passes
 * all three, descriptor first, to DashboardItemData.searchFunctionsByName. Each call searches
 * again, as nothing is cached here.
 */
package app.deferred;

import declarations.FunctionDescriptor;
import kotlin.jvm.functions.Function1;
import names.Name;

class DeferredFunctionsByName implements Function1 {
   private final FunctionDescriptor owner;
   private final DashboardItemData argument;

   public DeferredFunctionsByName(FunctionDescriptor owner, DashboardItemData argument) {
      this.owner = owner;
      this.argument = argument;
   }

   @Override
   public Object invoke(Object value) {
      return DashboardItemData.searchFunctionsByName(this.owner, this.argument, (Name)value);
   }
}
