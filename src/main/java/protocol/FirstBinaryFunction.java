/*
 * Two-argument Kotlin function that casts its arguments to EntryContainer and MemberKey and
 * returns ContainerReader.resolvePrimary; other argument types throw ClassCastException.
 */
package protocol;

import kotlin.jvm.functions.Function2;

class FirstBinaryFunction implements Function2 {

    public static final FirstBinaryFunction INSTANCE = new FirstBinaryFunction();

    public FirstBinaryFunction() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ContainerReader.resolvePrimary((EntryContainer) p1, (MemberKey) p2);
    }
}
