package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p4_2;

/**
 * ML Kit proto message without fields.
 */
public final class DefaultProto extends k3_2 implements p4_2 {

    static final DefaultProto DEFAULT_INSTANCE;

    static {
        DefaultProto proto = new DefaultProto();
        DEFAULT_INSTANCE = proto;
        k3_2.z(DefaultProto.class, proto);
    }

    private DefaultProto() {}

    // Dispatches the generated message operations by their index.
    @Override
    protected final Object I(int method, Object input, Object extra) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return k3_2.v(DEFAULT_INSTANCE, "\u0001\0", null);
            case 3:
                return new DefaultProto();
            case 4:
                return new DashboardItem(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
