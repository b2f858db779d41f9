package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionAb implements function.Callback {
    private final String name;

    public StringArgFunctionAb(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionAb(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
