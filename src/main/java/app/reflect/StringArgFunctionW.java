package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionW implements function.Callback {
    private final String name;

    public StringArgFunctionW(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionW(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
