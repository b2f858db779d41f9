package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionS implements function.Callback {
    private final String name;

    public StringArgFunctionS(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionS(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
