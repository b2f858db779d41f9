/*
 * Function1 adapter binding one String; invoke casts its argument to Outline.GenericOutline.Entry
 * and returns SignatureRules.stringArgFunctionAk(name, entry).
 */
package app.reflect;

class StringArgFunctionAk implements kotlin.jvm.functions.Function1 {
    private final String name;

    public StringArgFunctionAk(String name) {
        this.name = name;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionAk(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
