package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionAi implements function.Callback {
    private final String name;

    public StringArgFunctionAi(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionAi(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
