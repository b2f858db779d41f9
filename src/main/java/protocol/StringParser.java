package protocol;

import functions.Callback;

/**
 * Stateless; the argument must be a String, else a ClassCastException follows.
 */
class StringParser implements Callback {

    public static final StringParser INSTANCE = new StringParser();

    public StringParser() {
    }

    @Override
    public Object invoke(Object p1) {
        return SignatureParser.parse((String) p1);
    }
}
