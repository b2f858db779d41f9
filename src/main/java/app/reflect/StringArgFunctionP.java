package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionP implements function.Callback {
    private final String name;

    public StringArgFunctionP(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionP(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
