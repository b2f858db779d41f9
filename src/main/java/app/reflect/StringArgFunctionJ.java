package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionJ implements function.Callback {
    private final String name;

    public StringArgFunctionJ(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionJ(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
