package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionO implements function.Callback {
    private final String name;

    public StringArgFunctionO(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionO(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
