/*
 * Exposes one read-only Int number for implementers to supply.
 */
package app.provider

interface NumberProvider {
    val number: Int
}
