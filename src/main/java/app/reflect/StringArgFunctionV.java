package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionV implements function.Callback {
    private final String name;

    public StringArgFunctionV(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionV(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
