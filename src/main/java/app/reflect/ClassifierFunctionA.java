package app.reflect;

/**
 * Stateless, so the shared INSTANCE can be reused; argument must be a Classifier.
 */
class ClassifierFunctionA implements function.Callback {
    public static final ClassifierFunctionA INSTANCE = new ClassifierFunctionA();

    public ClassifierFunctionA() {
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return TypeEnhancement.classifierFunctionA((descriptor.Classifier) obj);
    }
}
