/*
 * Function1 adapter binding one String; invoke casts its argument to Outline.GenericOutline.Entry
 * and returns SignatureRules.stringArgFunctionP(name, entry).
 */
package app.reflect;

class StringArgFunctionP implements kotlin.jvm.functions.Function1 {
    private final String name;

    public StringArgFunctionP(String name) {
        this.name = name;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionP(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
