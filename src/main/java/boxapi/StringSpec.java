package boxapi;

/**
 * The characters a box allows in a user name or password, and the length (0: any length).
 */
public class StringSpec {
    private final String value;
    private final int length;

    public StringSpec(String value, int length) {
        this.value = value == null ? "" : value;
        this.length = length;
    }

    public String getValue() {
        return value;
    }

    public int getLength() {
        return length;
    }

    /**
     * The input with each character the box does not allow replaced, cut to the length.
     */
    public String transform(String input, char replacement) {
        StringBuilder b = new StringBuilder();
        for (char c : input.toCharArray()) {
            b.append(value.isEmpty() || value.indexOf(c) >= 0 ? c : replacement);
        }
        if (length > 0 && b.length() > length) {
            b.setLength(length);
        }
        return b.toString();
    }
}
