/*
 * Deferred value whose b() returns q_2.j applied to the q_2 given at construction.
 */
package descriptors;

class QualifierProvider implements gq.a_2 {
   private final q_2 source;

   public QualifierProvider(q_2 source) {
      this.source = source;
   }

   @Override
   public Object b() {
      return q_2.j(this.source);
   }
}
