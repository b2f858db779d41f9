/*
 * Null-tolerant CharSequence helpers for content comparison and emptiness.
 */
package app.net;

public class StringUtils {

    public static boolean contentEquals(CharSequence a, CharSequence b) {
        // The same reference, including two nulls, counts as equal; one null against a non-null
        // does not.
        if (a == b) {
            return true;
        }
        if (a != null && b != null) {
            int length = a.length();
            if (length != b.length()) {
                return false;
            }
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            }
            // Mixed types compare char by char, so "abc" and a StringBuilder holding abc are
            // equal.
            for (int i = 0; i < length; i++) {
                if (a.charAt(i) != b.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

}
