/*
 * Function1 adapter binding a descriptor.ModuleInfo; invoke casts its argument to
 * descriptor.Classifier and returns TypeEnhancement.moduleFunction(module, classifier).
 */
package app.reflect;

class ModuleFunction implements kotlin.jvm.functions.Function1 {
    private final descriptor.ModuleInfo module;

    public ModuleFunction(descriptor.ModuleInfo module) {
        this.module = module;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return TypeEnhancement.moduleFunction(this.module, (descriptor.Classifier) obj);
    }
}
