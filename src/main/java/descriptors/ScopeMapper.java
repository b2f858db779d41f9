/*
 * Function object that casts its argument to y0_2 and returns the result of x_2.p for it.
 */
package descriptors;

import vq.y0_2;

class ScopeMapper implements gq.l_2 {
   public static final ScopeMapper instance = new ScopeMapper();

   public ScopeMapper() {
   }

   @Override
   public Object c(Object value) {
      return x_2.p((y0_2) value);
   }
}
