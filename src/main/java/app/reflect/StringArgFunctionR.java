package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionR implements function.Callback {
    private final String name;

    public StringArgFunctionR(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionR(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
