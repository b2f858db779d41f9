package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionAg implements function.Callback {
    private final String name;

    public StringArgFunctionAg(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionAg(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
