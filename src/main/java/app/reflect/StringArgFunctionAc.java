package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionAc implements function.Callback {
    private final String name;

    public StringArgFunctionAc(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionAc(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
