/*
 * Stateless Function1 adapter, shared as INSTANCE, that casts its argument to
 * descriptor.Classifier and returns TypeEnhancement.classifierFunctionA of it.
 */
package app.reflect;

class ClassifierFunctionA implements kotlin.jvm.functions.Function1 {
    public static final ClassifierFunctionA INSTANCE = new ClassifierFunctionA();

    public ClassifierFunctionA() {
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return TypeEnhancement.classifierFunctionA((descriptor.Classifier) obj);
    }
}
