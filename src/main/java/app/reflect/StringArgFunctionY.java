package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionY implements function.Callback {
    private final String name;

    public StringArgFunctionY(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionY(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
