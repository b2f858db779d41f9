package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionAj implements function.Callback {
    private final String name;

    public StringArgFunctionAj(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionAj(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
