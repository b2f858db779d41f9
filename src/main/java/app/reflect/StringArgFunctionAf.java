package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionAf implements function.Callback {
    private final String name;

    public StringArgFunctionAf(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionAf(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
