package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionZ implements function.Callback {
    private final String name;

    public StringArgFunctionZ(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionZ(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
