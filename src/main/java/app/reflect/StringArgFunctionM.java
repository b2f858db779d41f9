package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionM implements function.Callback {
    private final String name;

    public StringArgFunctionM(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionM(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
