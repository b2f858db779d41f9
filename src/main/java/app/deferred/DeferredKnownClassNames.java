/*
 * Defers PackageScope.computeKnownClassNames, passing the ResolverContext first and the
 * PackageScope second; despite the field names, owner holds the context and argument holds the
 * scope.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;
import resolver.ResolverContext;

class DeferredKnownClassNames implements Function0 {
   private final ResolverContext owner;
   private final PackageScope argument;

   public DeferredKnownClassNames(ResolverContext owner, PackageScope argument) {
      this.owner = owner;
      this.argument = argument;
   }

   @Override
   public Object invoke() {
      return PackageScope.computeKnownClassNames(this.owner, this.argument);
   }
}
