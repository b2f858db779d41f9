/*
 * Function object that casts its argument to vq.a_2 and returns the result of x_2.n for it; the
 * static instance can be shared since it holds no state.
 */
package descriptors;

class ClassifierMapper implements gq.l_2 {
   public static final ClassifierMapper instance = new ClassifierMapper();

   public ClassifierMapper() {
   }

   @Override
   public Object c(Object value) {
      return x_2.n((vq.a_2) value);
   }
}
