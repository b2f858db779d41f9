/*
 * Builds TemperatureConfig messages, starting from that type's shared default instance.
 */
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p4_2;

/**
 * Builder for {@link TemperatureConfig}.
 */
public final class ProtoBuilder extends f3_2 implements p4_2 {

    /**
     * The sentinel argument is not used.
     */
    ProtoBuilder(ProtoSentinel sentinel) {
        super(TemperatureConfig.DEFAULT_INSTANCE);
    }

}
