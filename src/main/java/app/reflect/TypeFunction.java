/*
 * Function1 adapter binding a spec.TypeSpec; invoke casts its argument to
 * Outline.GenericOutline.Entry and returns SignatureRules.typeFunction(type, entry).
 */
package app.reflect;

class TypeFunction implements kotlin.jvm.functions.Function1 {
    private final spec.TypeSpec type;

    public TypeFunction(spec.TypeSpec type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureRules.typeFunction(this.type, (Outline.GenericOutline.Entry) obj);
    }
}
