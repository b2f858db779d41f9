/*
 * Lazily builds one Simple XML RegistryMatcher that binds each class in transforms to the
 * transform paired with it. It covers Date with a fixed pattern and three model types.
 */
package app.net;

import de.zalriza.efa.api.models.smarthome.ColorControl;
import de.zalriza.efa.api.models.wanconfiguration.PhysicalLinkStatus;
import de.zalriza.efa.api.models.wanconfiguration.WanAccessType;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.transform.RegistryMatcher;
import org.simpleframework.xml.transform.Transform;

public class SerializerRegistry {
    private static volatile RegistryMatcher matcher = null;

    private static final Pair[] transforms = {
            new Pair<>(Date.class, new transform.DateTransform(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"))),
            new Pair<>(WanAccessType.class, new transform.EnumTransform(WanAccessType.class)),
            new Pair<>(PhysicalLinkStatus.class, new transform.EnumTransform(PhysicalLinkStatus.class)),
            new Pair<>(ColorControl.ColorMode.class, new transform.ColorModeTransform())
    };

    public static RegistryMatcher getMatcher() {
        RegistryMatcher m = matcher;
        // There is no lock, so concurrent first calls may each build a matcher from the same
        // transforms. The volatile write publishes a fully bound matcher, and the local copy reads
        // the field only once.
        if (m == null) {
            m = new RegistryMatcher();
            for (Pair p : transforms) {
                m.bind((Class) p.first, (Transform) p.second);
            }
            matcher = m;
        }
        return m;
    }
}
