/*
 * Deferred value whose b() returns t_2.h applied to the t_2 given at construction.
 */
package descriptors;

class NamedProvider implements gq.a_2 {
   private final t_2 source;

   public NamedProvider(t_2 source) {
      this.source = source;
   }

   @Override
   public Object b() {
      return t_2.h(this.source);
   }
}
