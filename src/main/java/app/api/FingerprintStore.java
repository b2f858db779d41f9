package app.api;

import de.zalriza.efa.api.models.Fingerprint;

import java.util.List;

/**
 * The fingerprints a box client trusts: the stored certificate fingerprint and the pinned ones.
 */
public interface FingerprintStore {
    Fingerprint.Type getFingerprintType();

    void setFingerprint(Fingerprint fingerprint);

    List<Fingerprint> getFingerprints();

    Fingerprint getFingerprint();
}
