/*
 * Marker interface with no methods; its nested Instance exposes one shared object, built in a
 * static block behind a private constructor.
 */
package state;

public interface Markers {
    final class Instance implements Markers {
        public static final Markers.Instance instance;

        private Instance() {
        }

        static {
            instance = new Markers.Instance();
        }
    }
}
