/*
 * Argument checks that throw IllegalArgumentException, plus a degree normalizer. Each message
 * starts with "Argument", followed by the given name when that name is non-empty. Each check
 * returns normally when the argument is acceptable. StringUtils.isEmpty decides emptiness for both
 * the checked text and the name.
 */
package app.net;

import java.util.List;

public class Preconditions {

    /**
     * Maps any int into 0..359. The remainder is taken before 360 is added, so even
     * Integer.MIN_VALUE cannot overflow. Examples: -30 gives 330, -720 gives 0 and 725 gives 5.
     */
    public static int normalizeDegrees(int degrees) {
        if (degrees < 0) {
            return ((degrees % 360) + 360) % 360;
        }
        return degrees % 360;
    }

    public static void checkNotEmpty(CharSequence reference, String errorMessageTemplate) {
        if (StringUtils.isEmpty(reference)) {
            StringBuilder message = new StringBuilder("Argument ");
            // With a null or empty name the message leaves it out: "Argument must not be null or
            // empty".
            if (StringUtils.isEmpty(errorMessageTemplate)) {
                message.append("must not be null or empty");
            } else {
                message.append(errorMessageTemplate).append(" must not be null or empty");
            }
            throw new IllegalArgumentException(message.toString());
        }
    }

    public static void checkNotEmptyList(List list, String errorMessageTemplate) {
        // A null list fails the same way as an empty one, with IllegalArgumentException rather
        // than NullPointerException.
        if (null == list || list.isEmpty()) {
            StringBuilder message = new StringBuilder("Argument ");
            if (StringUtils.isEmpty(errorMessageTemplate)) {
                message.append("must not be null or empty");
            } else {
                message.append(errorMessageTemplate).append(" must not be null or empty");
            }
            throw new IllegalArgumentException(message.toString());
        }
    }

    public static void checkNotNull(Object reference, String errorMessageTemplate) {
        if (null == reference) {
            StringBuilder message = new StringBuilder("Argument ");
            if (StringUtils.isEmpty(errorMessageTemplate)) {
                message.append("must not be null");
            } else {
                message.append(errorMessageTemplate).append(" must not be null");
            }
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * Both bounds are inclusive and min is checked first, so when min exceeds max every value
     * fails. For example, checkRange(5, "count", 1, 3) throws "Argument count must be at most 3
     * but is 5".
     */
    public static void checkRange(int reference, String errorMessageTemplate, int min, int max) {
        if (reference < min) {
            StringBuilder message = new StringBuilder("Argument ");
            if (StringUtils.isEmpty(errorMessageTemplate)) {
                message.append("must be at least ").append(min).append(" but is ").append(reference);
            } else {
                message.append(errorMessageTemplate)
                        .append(" must be at least ").append(min).append(" but is ")
                        .append(reference);
            }
            throw new IllegalArgumentException(message.toString());
        }

        if (reference > max) {
            StringBuilder message = new StringBuilder("Argument ");
            if (StringUtils.isEmpty(errorMessageTemplate)) {
                message.append("must be at most ").append(max).append(" but is ").append(reference);
            } else {
                message.append(errorMessageTemplate)
                        .append(" must be at most ").append(max).append(" but is ")
                        .append(reference);
            }
            throw new IllegalArgumentException(message.toString());
        }
    }
}
