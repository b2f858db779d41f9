/*
 * Function1 adapter binding one String; invoke casts its argument to Outline.GenericOutline.Entry
 * and returns SignatureRules.stringArgFunctionT(name, entry).
 */
package app.reflect;

class StringArgFunctionT implements kotlin.jvm.functions.Function1 {
    private final String name;

    public StringArgFunctionT(String name) {
        this.name = name;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionT(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
