package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionG implements function.Callback {
    private final String name;

    public StringArgFunctionG(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionG(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
