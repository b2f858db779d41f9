package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionA implements function.Callback {
    private final String name;

    public StringArgFunctionA(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionA(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
