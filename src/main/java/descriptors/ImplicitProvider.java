/*
 * Deferred value whose b() returns t_2.n applied to the i2_2 held since construction.
 */
package descriptors;

import js.i2_2;

class ImplicitProvider implements gq.a_2 {
   private final i2_2 source;

   public ImplicitProvider(i2_2 source) {
      this.source = source;
   }

   @Override
   public Object b() {
      return t_2.n(this.source);
   }
}
