package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionT implements function.Callback {
    private final String name;

    public StringArgFunctionT(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionT(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
