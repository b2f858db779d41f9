/*
 * Function1 adapter binding one String; invoke casts its argument to Outline.GenericOutline.Entry
 * and returns SignatureRules.stringArgFunctionAe(name, entry).
 */
package app.reflect;

class StringArgFunctionAe implements kotlin.jvm.functions.Function1 {
    private final String name;

    public StringArgFunctionAe(String name) {
        this.name = name;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionAe(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
