/*
 * Function1 adapter binding a SignatureParts instance and a param.Parameter; invoke casts its
 * argument to SignatureParts.Descriptor and returns SignatureParts.memberFunctionB of all three.
 */
package app.reflect;

class MemberFunctionB implements kotlin.jvm.functions.Function1 {
    private final SignatureParts member;
    private final param.Parameter parameter;

    public MemberFunctionB(SignatureParts member, param.Parameter parameter) {
        this.member = member;
        this.parameter = parameter;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return SignatureParts.memberFunctionB(this.member, this.parameter, (SignatureParts.Descriptor) obj);
    }
}
