package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionF implements function.Callback {
    private final String name;

    public StringArgFunctionF(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionF(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
