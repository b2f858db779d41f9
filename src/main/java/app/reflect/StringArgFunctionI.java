package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionI implements function.Callback {
    private final String name;

    public StringArgFunctionI(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionI(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
