/*
 * Declares a lookup of descriptors filtered by kind and by name, and a classifier lookup by
 * identifier and origin. DefaultImpls lets callers leave out either filter: a bit mask says which
 * arguments were omitted, and the helper fills those in before calling the scope's own method.
 */
package descriptors;

import java.util.Collection;

public interface ContributedDescriptors {
    final class DefaultImpls {
        // Fills in the default filters for the arguments flagged in the mask
        public static Collection getContributedDescriptors$default(ContributedDescriptors scope, d_2 kindFilter, gq.l_2 nameFilter, int mask, Object marker) {
            // A non-null marker means a super call, which this helper refuses outright.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContributedDescriptors");
            } else {
                // Bit 1 replaces kindFilter with d_2.o and bit 2 replaces nameFilter with
                // k_2.a.c(); e.g. mask 3 replaces both, while mask 0 keeps both caller values.
                if ((mask & 1) != 0) {
                    kindFilter = d_2.o;
                }

                if ((mask & 2) != 0) {
                    nameFilter = k_2.a.c();
                }

                return scope.getContributedDescriptors(kindFilter, nameFilter);
            }
        }
    }

    Collection<vq.m_2> getContributedDescriptors(d_2 kindFilter, gq.l_2<? super tr.f_2, Boolean> nameFilter);

    vq.h_2 getContributedClassifier(tr.f_2 identifier, cr.b_2 origin);
}
