/*
 * Deferred value whose b() passes the wrapped gq.a_2 to i_2.k, so each call runs i_2.k again.
 */
package descriptors;

class WrappedValueProvider implements gq.a_2 {
   private final gq.a_2 source;

   public WrappedValueProvider(gq.a_2 source) {
      this.source = source;
   }

   @Override
   public Object b() {
      return i_2.k(this.source);
   }
}
