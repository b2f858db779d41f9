/*
 * Function1 adapter binding one String; invoke casts its argument to Outline.GenericOutline.Entry
 * and returns SignatureRules.stringArgFunctionD(name, entry).
 */
package app.reflect;

class StringArgFunctionD implements kotlin.jvm.functions.Function1 {
    private final String name;

    public StringArgFunctionD(String name) {
        this.name = name;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionD(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
