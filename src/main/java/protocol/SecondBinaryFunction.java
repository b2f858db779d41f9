/*
 * Two-argument Kotlin function that casts its arguments to EntryContainer and MemberKey and
 * returns ContainerReader.resolveSecondary; other argument types throw ClassCastException.
 */
package protocol;

import kotlin.jvm.functions.Function2;

class SecondBinaryFunction implements Function2 {

    public static final SecondBinaryFunction INSTANCE = new SecondBinaryFunction();

    public SecondBinaryFunction() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ContainerReader.resolveSecondary((EntryContainer) p1, (MemberKey) p2);
    }
}
