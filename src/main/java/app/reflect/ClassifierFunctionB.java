package app.reflect;

/**
 * Stateless, so the shared INSTANCE can be reused; argument must be a Classifier.
 */
class ClassifierFunctionB implements function.Callback {
    public static final ClassifierFunctionB INSTANCE = new ClassifierFunctionB();

    public ClassifierFunctionB() {
    }

    @Override // function.Callback
    public Object invoke(Object obj) {
        return TypeEnhancement.classifierFunctionB((descriptor.Classifier) obj);
    }
}
