/*
 * One-argument Kotlin function that casts its argument to String and returns
 * SignatureParser.parse.
 */
package protocol;

import kotlin.jvm.functions.Function1;

class StringParser implements Function1 {

    public static final StringParser INSTANCE = new StringParser();

    public StringParser() {
    }

    @Override
    public Object invoke(Object p1) {
        return SignatureParser.parse((String) p1);
    }
}
