/*
 * Function1 adapter binding one String; invoke casts its argument to Outline.GenericOutline.Entry
 * and returns SignatureRules.stringArgFunctionZ(name, entry).
 */
package app.reflect;

class StringArgFunctionZ implements kotlin.jvm.functions.Function1 {
    private final String name;

    public StringArgFunctionZ(String name) {
        this.name = name;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionZ(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
