package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionC implements function.Callback {
    private final String name;

    public StringArgFunctionC(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionC(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
