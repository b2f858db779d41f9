package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionL implements function.Callback {
    private final String name;

    public StringArgFunctionL(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionL(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
