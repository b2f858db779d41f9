/*
 * Sorts the characters of a StringSpec's value into four buckets, lowercase, uppercase, digits and
 * everything else, once in the constructor, keeping input order within each bucket. Later calls
 * only read the buckets: join concatenates all four, and select builds a string from a chosen
 * subset, always ordered lower, upper, digits, other.
 */
package app.text;

import boxapi.StringSpec;

public class CharClassSplitter {

    private StringBuilder lowercase;
    private StringBuilder number;
    private StringBuilder uppercase;
    private StringBuilder symbols;

    public CharClassSplitter(StringSpec device2) {
        number = new StringBuilder();
        lowercase = new StringBuilder();
        uppercase = new StringBuilder();
        symbols = new StringBuilder();
        // Tests run lower, then upper, then digit, so any character matching none, such as a space
        // or punctuation, lands in symbols. Example: "aB3!c" gives lower "ac", upper "B", digits
        // "3", other "!".
        for (char ch : device2.getValue().toCharArray()) {
            if (Character.isLowerCase(ch)) {
                lowercase.append(ch);
            } else {
                if (Character.isUpperCase(ch)) {
                    uppercase.append(ch);
                } else if (Character.isDigit(ch)) {
                    number.append(ch);
                } else {
                    symbols.append(ch);
                }
            }
        }
    }

    public String join() {
        // The empty literal makes the first + a String concatenation of two StringBuilders; for
        // "aB3!c" the result is "acB3!".
        return this.lowercase + "" + this.uppercase + this.number + this.symbols;
    }

    public String select(boolean includeLower, boolean includeUpper, boolean includeDigits, boolean includeOther) {
        String string = "";
        if (includeLower) {
            string = lowercase + "";
        }
        if (includeUpper) {
            string = string + uppercase;
        }
        if (includeDigits) {
            string = string + number;
        }
        return includeOther ? string + symbols : string;
    }

    public String getLower() {
        return this.lowercase.toString();
    }

    public String getUpper() {
        return this.uppercase.toString();
    }

    public String getDigits() {
        return this.number.toString();
    }

    public String getOther() {
        return this.symbols.toString();
    }

    public boolean hasLower() {
        return this.lowercase.length() > 0;
    }

    public boolean hasDigits() {
        return this.number.length() > 0;
    }

    public boolean hasOther() {
        return this.symbols.length() > 0;
    }

    public boolean hasUpper() {
        return this.uppercase.length() > 0;
    }
}
