package app.reflect;

/**
 * Binds a name so a rule over entries fits the one-argument callback.
 */
class StringArgFunctionD implements function.Callback {
    private final String name;

    public StringArgFunctionD(String name) {
        this.name = name;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.stringArgFunctionD(this.name, (Outline.GenericOutline.Entry) obj);
    }
}
