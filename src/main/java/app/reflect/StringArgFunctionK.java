package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionK implements function.Callback {
    private final String name;

    public StringArgFunctionK(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionK(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
