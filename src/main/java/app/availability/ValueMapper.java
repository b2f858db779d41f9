/*
 * Turns a zero-based ordinal into a one-based value by scanning a fixed table.
 */
package app.availability;

public final class ValueMapper {
    // Maps 0, 1 and 2 to 1, 2 and 3; any other value maps to 1.
    static int resolveValue(int value) {
        int[] values = {1, 2, 3};
        for (int index = 0; index < 3; index++) {
            int mapped = values[index];
            int ordinal = mapped - 1;
            if (mapped == 0) {
                throw null;
            }
            // The first entry whose ordinal, the entry minus one, equals the input is returned.
            if (ordinal == value) {
                return mapped;
            }
        }
        return 1;
    }
}
