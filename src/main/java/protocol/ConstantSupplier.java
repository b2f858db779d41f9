/*
 * Zero-argument Kotlin function returning DefaultValues.create() on each call; INSTANCE is shared.
 */
package protocol;

import kotlin.jvm.functions.Function0;

class ConstantSupplier implements Function0 {

    public static final ConstantSupplier INSTANCE = new ConstantSupplier();

    public ConstantSupplier() {
    }

    @Override
    public Object invoke() {
        return DefaultValues.create();
    }
}
