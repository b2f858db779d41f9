/*
 * Binds a PackageScope and a ResolverContext; invoke casts its argument to
 * PackageScope.ClassRequest and passes it with both to PackageScope.findClass, so one instance
 * serves many requests.
 */
package app.deferred;

import kotlin.jvm.functions.Function1;
import resolver.ResolverContext;

class DeferredHandleWithArg implements Function1 {
   private final PackageScope owner;
   private final ResolverContext argument;

   public DeferredHandleWithArg(PackageScope owner, ResolverContext argument) {
      this.owner = owner;
      this.argument = argument;
   }

   @Override
   public Object invoke(Object value) {
      return PackageScope.findClass(this.owner, this.argument, (PackageScope.ClassRequest)value);
   }
}
