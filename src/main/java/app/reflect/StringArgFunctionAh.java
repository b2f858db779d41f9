package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionAh implements function.Callback {
    private final String name;

    public StringArgFunctionAh(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionAh(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
