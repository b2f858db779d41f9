/*
 * Function1 adapter binding two Strings; invoke casts its argument to Outline.GenericOutline.Entry
 * and returns SignatureRules.twoStringArgFunctionC(first, second, entry), passing the strings in
 * that order.
 */
package app.reflect;

class TwoStringArgFunctionC implements kotlin.jvm.functions.Function1 {
    private final String first;
    private final String second;

    public TwoStringArgFunctionC(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureRules.twoStringArgFunctionC(this.first, this.second, (Outline.GenericOutline.Entry) obj);
    }
}
