/*
 * One-argument Kotlin function bound to a ContainerReader; it casts its argument to Transport and
 * returns ContainerReader.read.
 */
package protocol;

import kotlin.jvm.functions.Function1;

class ReaderFunction implements Function1 {

    private final ContainerReader delegate;

    public ReaderFunction(ContainerReader delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object p1) {
        return ContainerReader.read(delegate, (Transport) p1);
    }
}
