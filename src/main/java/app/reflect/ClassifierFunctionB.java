/*
 * Stateless Function1 adapter, shared as INSTANCE, that casts its argument to
 * descriptor.Classifier and returns TypeEnhancement.classifierFunctionB of it.
 */
package app.reflect;

class ClassifierFunctionB implements kotlin.jvm.functions.Function1 {
    public static final ClassifierFunctionB INSTANCE = new ClassifierFunctionB();

    public ClassifierFunctionB() {
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return TypeEnhancement.classifierFunctionB((descriptor.Classifier) obj);
    }
}
