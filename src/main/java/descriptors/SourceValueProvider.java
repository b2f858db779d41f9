/*
 * Deferred value whose b() returns f_2.i applied to the f_2 given at construction.
 */
package descriptors;

class SourceValueProvider implements gq.a_2 {
   private final f_2 source;

   public SourceValueProvider(f_2 source) {
      this.source = source;
   }

   @Override
   public Object b() {
      return f_2.i(this.source);
   }
}
