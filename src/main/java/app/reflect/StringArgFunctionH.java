package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionH implements function.Callback {
    private final String name;

    public StringArgFunctionH(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionH(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
