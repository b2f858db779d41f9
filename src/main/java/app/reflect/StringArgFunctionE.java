package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionE implements function.Callback {
    private final String name;

    public StringArgFunctionE(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionE(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
