/*
 * Function1 adapter holding a PathBuilder and an Argument array; invoke reads its argument as a
 * Number, truncates it to an int index, and returns SignatureParts.indexedArrayFunction of all
 * three.
 */
package app.reflect;

class IndexedArrayFunction implements kotlin.jvm.functions.Function1 {
    private final PathBuilder receiver;
    private final Argument[] arguments;

    public IndexedArrayFunction(PathBuilder receiver, Argument[] arguments) {
        this.receiver = receiver;
        this.arguments = arguments;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureParts.indexedArrayFunction(this.receiver, this.arguments, ((Number) obj).intValue());
    }
}
