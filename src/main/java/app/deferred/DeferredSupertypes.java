/*
 * Supplies neighbors for DepthFirstSearch: each node is cast to ClassDescriptor, and its neighbors
 * are whatever TimerWeeklyFragment.getSupertypeClasses returns, so the search follows those links.
 */
package app.deferred;

import declarations.ClassDescriptor;
import graph.DepthFirstSearch;

class DeferredSupertypes implements DepthFirstSearch.Neighbors {
   public static final DeferredSupertypes instance = new DeferredSupertypes();

   public DeferredSupertypes() {
   }

   @Override
   public Iterable getNeighbors(Object value) {
      return TimerWeeklyFragment.getSupertypeClasses((ClassDescriptor)value);
   }
}
