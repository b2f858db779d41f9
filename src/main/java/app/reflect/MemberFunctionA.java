/*
 * Function1 adapter binding a SignatureParts instance and a SignatureParts.Descriptor; invoke
 * passes both, with its argument uncast, to SignatureParts.memberFunctionA and returns that
 * result.
 */
package app.reflect;

class MemberFunctionA implements kotlin.jvm.functions.Function1 {
    private final SignatureParts member;
    private final SignatureParts.Descriptor descriptor;

    public MemberFunctionA(SignatureParts member, SignatureParts.Descriptor descriptor) {
        this.member = member;
        this.descriptor = descriptor;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureParts.memberFunctionA(this.member, this.descriptor, obj);
    }
}
