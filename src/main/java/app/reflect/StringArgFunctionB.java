package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionB implements function.Callback {
    private final String name;

    public StringArgFunctionB(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionB(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
