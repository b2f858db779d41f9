package app.reflect;

/**
 * Binds a type spec so a rule over entries fits the one-argument callback.
 */
class TypeFunction implements function.Callback {
    private final spec.TypeSpec type;

    public TypeFunction(spec.TypeSpec type) {
        this.type = type;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.typeFunction(this.type, (Outline.GenericOutline.Entry) obj);
    }
}
