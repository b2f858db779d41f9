package app.acm

import de.zalriza.android.smarthome.R

/**
 * The certificate the push relay client trusts.
 */
object CertificateResources {
    @JvmField val certificate = R.raw.acm_relay_certificate
}
