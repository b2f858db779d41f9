package proto;

/**
 * Marker type for package-private constructors.
 */
final class ProtoSentinel {
}
