/*
 * Function object that casts its argument to tr.f_2 and returns the result of k_2.a_2.a for it.
 */
package descriptors;

class ContributionMapper implements gq.l_2 {
    public static final ContributionMapper instance = new ContributionMapper();

    public ContributionMapper() {
    }

    @Override
    public Object c(Object object) {
        return k_2.a_2.a((tr.f_2) object);
    }
}
