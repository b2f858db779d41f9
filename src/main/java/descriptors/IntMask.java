/*
 * Base type for singleton objects that each report a fixed int mask, with toString giving the
 * simple class name, such as "Empty" or "Masked". Empty always reports 0. Masked computes its
 * value once, during class initialization, from the kind bits that d_2.c reports, and returns that
 * same value on every call.
 */
package descriptors;

public abstract class IntMask {
    public abstract int mask();

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public static final class Empty extends IntMask {
        public static final Empty instance;

        private Empty() {
        }

        @Override
        public int mask() {
            return 0;
        }

        static {
            instance = new Empty();
        }
    }

    public static final class Masked extends IntMask {
        public static final Masked instance;
        /**
         * Assigned only in the static block below, so it never changes after class initialization.
         */
        private static final int mask;

        private Masked() {
        }

        @Override
        public int mask() {
            return mask;
        }

        static {
            instance = new Masked();
            // Example: with base bits 0b1111 and excluded bits 0b0001 and 0b0100, the result is
            // 0b1010.
            d_2.a_2 kinds = d_2.c;
            int base = kinds.b();
            int excludedFirst = kinds.d();
            int excludedSecond = kinds.i();
            // Keep the base bits without the two excluded ones
            mask = ~(excludedSecond | excludedFirst) & base;
        }
    }
}
