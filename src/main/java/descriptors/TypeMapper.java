/*
 * Function object that casts its argument to f1_2 and returns the result of x_2.o for it.
 */
package descriptors;

import vq.f1_2;

class TypeMapper implements gq.l_2 {
   public static final TypeMapper instance = new TypeMapper();

   public TypeMapper() {
   }

   @Override
   public Object c(Object value) {
      return x_2.o((f1_2) value);
   }
}
