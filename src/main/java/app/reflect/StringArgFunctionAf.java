/*
 * Function1 adapter binding one String; invoke casts its argument to Outline.GenericOutline.Entry
 * and returns SignatureRules.stringArgFunctionAf(name, entry).
 */
package app.reflect;

class StringArgFunctionAf implements kotlin.jvm.functions.Function1 {
    private final String name;

    public StringArgFunctionAf(String name) {
        this.name = name;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionAf(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
