package app.reflect;

/**
 * Binds two strings so a two-name rule over entries fits the one-argument callback.
 */
class TwoStringArgFunctionD implements function.Callback {
    private final String first;
    private final String second;

    public TwoStringArgFunctionD(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return SignatureRules.twoStringArgFunctionD(this.first, this.second, (Outline.GenericOutline.Entry) obj);
    }
}
